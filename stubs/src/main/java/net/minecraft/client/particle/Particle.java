// Stand-in for Minecraft 1.20.1's Particle: a client-side particle that moves by its speed, slows, falls by its gravity and ages out.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    public double x;
    public double y;
    public double z;
    protected double f_107215_;
    protected double f_107216_;
    protected double f_107217_;
    protected float f_172258_ = 0.98F;
    protected float f_107226_;
    protected boolean f_172259_;
    protected float f_107230_ = 1.0F;
    protected int f_107224_;
    protected int f_107225_;
    protected boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    protected Particle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        this(level, x, y, z);
        this.f_107215_ = xSpeed;
        this.f_107216_ = ySpeed;
        this.f_107217_ = zSpeed;
    }

    /** One tick: ages (removed once past its lifetime), falls by 0.04 times its gravity, moves, slows by its friction. */
    public void m_5989_() {
        if (this.f_107224_++ >= this.f_107225_) {
            this.removed = true;
            return;
        }
        this.f_107216_ -= 0.04 * this.f_107226_;
        this.x += this.f_107215_;
        this.y += this.f_107216_;
        this.z += this.f_107217_;
        this.f_107215_ *= this.f_172258_;
        this.f_107216_ *= this.f_172258_;
        this.f_107217_ *= this.f_172258_;
    }

    public abstract ParticleRenderType m_7556_();

    /** Packed light; the stand-in has no lighting engine, so full light. */
    public int m_6355_(float partialTick) {
        return 15728880;
    }

    public boolean m_107276_() {
        return !this.removed;
    }

    public int getAge() {
        return this.f_107224_;
    }

    public float getAlpha() {
        return this.f_107230_;
    }
}
