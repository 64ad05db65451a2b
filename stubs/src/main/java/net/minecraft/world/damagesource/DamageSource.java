// Stand-in for Minecraft 1.20.1's DamageSource: what hurt an entity (its damage type's name), and by whom.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public class DamageSource {
    private final String msgId;
    @Nullable
    private final Entity directEntity;
    @Nullable
    private final Entity causingEntity;
    private final boolean bypassesInvulnerability;

    public DamageSource(String msgId, @Nullable Entity directEntity, @Nullable Entity causingEntity, boolean bypassesInvulnerability) {
        this.msgId = msgId;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
        this.bypassesInvulnerability = bypassesInvulnerability;
    }

    /** The damage type's name, e.g. {@code thrown}, {@code magic}, {@code outOfWorld}. */
    public String m_19385_() {
        return this.msgId;
    }

    /** The entity that did the damage (a projectile, say). */
    @Nullable
    public Entity m_7640_() {
        return this.directEntity;
    }

    /** The entity responsible (a projectile's owner, say). */
    @Nullable
    public Entity m_7639_() {
        return this.causingEntity;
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
