// Stand-in for Minecraft 1.20.1's TextureSheetParticle: a particle drawn as one quad of a sprite (the sprite is kept by name).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;

public abstract class TextureSheetParticle extends Particle {
    protected float f_107663_;
    protected ResourceLocation sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
        this.f_107663_ = 0.1F * (this.f_107223_.m_188501_() * 0.5F + 0.5F) * 2.0F;
    }

    public void m_108339_(SpriteSet sprites) {
        if (!this.removed) this.sprite = sprites.m_5819_(this.f_107224_, this.f_107225_);
    }

    public void m_108335_(SpriteSet sprites) {
        this.sprite = sprites.m_213979_(this.f_107223_);
    }

    public ResourceLocation getSprite() {
        return this.sprite;
    }

    public float getQuadSize() {
        return this.f_107663_;
    }
}
