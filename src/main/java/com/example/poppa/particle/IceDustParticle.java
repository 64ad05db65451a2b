/*
 * Client-only falling dust particles: the nested Provider builds each particle and then sets its
 * sprite once more. On every tick, each particle recomputes its transparency from its age, so it
 * fades linearly to nothing at the end of its life.
 */
package com.example.poppa.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Ice dust particles that slowly fall
 * and fade out over their lifetime.
 */
@OnlyIn(Dist.CLIENT)
public class IceDustParticle extends TextureSheetParticle {

    protected IceDustParticle(ClientLevel level, double x, double y, double z,
                               double xSpeed, double ySpeed, double zSpeed, SpriteSet spriteSet) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
        this.f_172258_ = 0.96f;
        this.f_172259_ = true;
        // Positive here, against the spark's negative value, so dust sinks instead of rising.
        this.f_107226_ = 0.03f;
        this.f_107215_ = xSpeed;
        this.f_107216_ = ySpeed;
        this.f_107217_ = zSpeed;
        // Dust is drawn at 30% of the base size, with no random spread.
        this.f_107663_ *= 0.3f;
        // Lifetime is 20 divided by a value from 0.2 to 1.0: a random value of 0 gives 100, 0.5
        // gives about 33, and values near 1 give about 20.
        this.f_107225_ = (int)(20.0 / (this.f_107223_.m_188500_() * 0.8 + 0.2));
        this.m_108339_(spriteSet);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public void m_5989_() {
        // The parent update runs first, and the fade below then uses age over lifetime: at age 10
        // of 40 the value is 0.75, and it falls toward 0 at the last tick.
        super.m_5989_();
        // Fade out gradually
        this.f_107230_ = 1.0f - ((float)this.f_107224_ / this.f_107225_);
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet spriteSet) {
            this.sprites = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level,
                                        double x, double y, double z,
                                        double xSpeed, double ySpeed, double zSpeed) {
            IceDustParticle particle = new IceDustParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, this.sprites);
            // Sets the sprite again on the finished particle before it is returned.
            particle.m_108335_(this.sprites);
            return particle;
        }
    }
}
