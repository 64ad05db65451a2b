// Stand-in for Minecraft 1.20.1's DamageSources: makes the damage sources the mod and the stand-in use.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

/**
 * Returns one shared source per name, except the thrown source, which is made anew on each call.
 */
public class DamageSources {
    private final DamageSource fellOutOfWorld = new DamageSource("outOfWorld", true);
    private final DamageSource magic = new DamageSource("magic", false);
    private final DamageSource lightningBolt = new DamageSource("lightningBolt", false);
    private final DamageSource onFire = new DamageSource("onFire", false);
    private final DamageSource freeze = new DamageSource("freeze", false);
    private final DamageSource fall = new DamageSource("fall", false);

    /** Hit by a thrown thing that {@code thrower} threw. */
    public DamageSource m_269390_(Entity projectile, @Nullable Entity thrower) {
        // Projectile and thrower are ignored, unlike Minecraft, whose thrown source records them
        // as the direct and causing entity.
        return new DamageSource("thrown", false);
    }

    public DamageSource m_269341_() {
        return this.fellOutOfWorld;
    }

    public DamageSource m_269425_() {
        return this.magic;
    }

    public DamageSource m_269548_() {
        return this.lightningBolt;
    }

    public DamageSource onFire() {
        return this.onFire;
    }

    public DamageSource freeze() {
        return this.freeze;
    }

    public DamageSource fall() {
        return this.fall;
    }
}
