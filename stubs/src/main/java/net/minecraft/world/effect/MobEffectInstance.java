// Stand-in for Minecraft 1.20.1's MobEffectInstance: an effect with its remaining duration (ticks) and amplifier.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffect m_19544_() {
        return this.effect;
    }

    public int m_19557_() {
        return this.duration;
    }

    public int m_19564_() {
        return this.amplifier;
    }

    /** Takes the stronger (then the longer) of this and another instance of the same effect; true if it changed. */
    public boolean update(MobEffectInstance other) {
        boolean changed = false;
        if (other.amplifier > this.amplifier) {
            this.amplifier = other.amplifier;
            this.duration = other.duration;
            changed = true;
        } else if (other.amplifier == this.amplifier && other.duration > this.duration) {
            this.duration = other.duration;
            changed = true;
        }
        return changed;
    }

    /** Counts one tick down; false once the effect has run out. */
    public boolean tick() {
        if (this.duration > 0) this.duration--;
        return this.duration > 0;
    }

    @Override
    public String toString() {
        return this.effect + " x " + (this.amplifier + 1) + ", Duration: " + this.duration;
    }
}
