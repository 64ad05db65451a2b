/*
 * Client-only particle that starts from the given speed, gets a random nudge each tick and
 * shrinks, re-picking its sprite from a shared SpriteSet every tick. Provider builds one per spawn
 * request and hands every instance the SpriteSet it was given.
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
 * Green energy wisps.
 * Electric-looking particles with brief lifetime.
 */
@OnlyIn(Dist.CLIENT)
public class GreenEnergyParticle extends TextureSheetParticle {

    private final SpriteSet sprites;

    protected GreenEnergyParticle(ClientLevel level, double x, double y, double z,
                                   double xSpeed, double ySpeed, double zSpeed, SpriteSet spriteSet) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
        this.sprites = spriteSet;
        this.f_172258_ = 0.90f;
        this.f_107226_ = 0f;
        // The speeds passed by the spawner are assigned directly after the super constructor.
        this.f_107215_ = xSpeed;
        this.f_107216_ = ySpeed;
        this.f_107217_ = zSpeed;
        // The starting size is scaled by 0.4 plus up to 0.3, a random factor between 0.4 and 0.7.
        this.f_107663_ *= 0.4f + this.f_107223_.m_188501_() * 0.3f;
        // Lifetime is 8 divided by a value in [0.2, 1.0): a roll of 0 gives 40 ticks, and a roll
        // near 1 gives 8.
        this.f_107225_ = (int)(8.0 / (this.f_107223_.m_188500_() * 0.8 + 0.2));
        this.m_108339_(spriteSet);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public int m_6355_(float partialTick) {
        return 15728880;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // The sprite is re-picked from sprites after the base update on every tick.
        this.m_108339_(this.sprites);
        // Jitter velocity for electric feel
        this.f_107215_ += (this.f_107223_.m_188500_() - 0.5) * 0.08;
        this.f_107216_ += (this.f_107223_.m_188500_() - 0.5) * 0.08;
        this.f_107217_ += (this.f_107223_.m_188500_() - 0.5) * 0.08;
        // Shrink size
        this.f_107663_ *= 0.85f;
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
            // Every particle shares this provider's SpriteSet.
            return new GreenEnergyParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, this.sprites);
        }
    }
}
