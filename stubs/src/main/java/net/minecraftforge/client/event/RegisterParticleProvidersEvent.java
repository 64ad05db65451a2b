// Stand-in for Forge's RegisterParticleProvidersEvent: providers registered here make the client level's particles.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.registries.ForgeRegistries;

public class RegisterParticleProvidersEvent extends Event {
    private final ParticleEngine engine;

    public RegisterParticleProvidersEvent() {
        this.engine = Minecraft.m_91087_().f_91061_;
    }

    /** Registers a provider made with the type's sprites (one sprite, named as the type). */
    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, ParticleEngine.SpriteParticleRegistration<T> registration) {
        this.engine.register(type, registration.create(SpriteSet.of(List.of(ForgeRegistries.PARTICLE_TYPES.getKey(type)))));
    }
}
