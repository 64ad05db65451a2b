// Stand-in for Minecraft 1.20.1's DamageSource: what hurt an entity (its damage type's name) and whether it hurts the invulnerable too.
package net.minecraft.world.damagesource;

public class DamageSource {
    private final String msgId;
    private final boolean bypassesInvulnerability;

    public DamageSource(String msgId, boolean bypassesInvulnerability) {
        this.msgId = msgId;
        this.bypassesInvulnerability = bypassesInvulnerability;
    }

    /** Whether creative players and other invulnerable entities are hurt too (falling out of the world). */
    public boolean bypassesInvulnerability() {
        return this.bypassesInvulnerability;
    }

    @Override
    public String toString() {
        return "DamageSource (" + this.msgId + ")";
    }
}
