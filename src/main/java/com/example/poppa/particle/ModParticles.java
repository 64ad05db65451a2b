/*
 * Registers three particle types, ice_dust, fire_spark and green_energy, under the poppa namespace
 * through a deferred register. Each is a SimpleParticleType built with true. The RegistryObject
 * fields resolve only after register has attached the deferred register to an event bus and the
 * entries have been created.
 */
package com.example.poppa.particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModParticles {

    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "poppa");

    public static final RegistryObject<SimpleParticleType> ICE_DUST =
            PARTICLE_TYPES.register("ice_dust", () -> new SimpleParticleType(true));

    public static final RegistryObject<SimpleParticleType> FIRE_SPARK =
            PARTICLE_TYPES.register("fire_spark", () -> new SimpleParticleType(true));

    public static final RegistryObject<SimpleParticleType> GREEN_ENERGY =
            PARTICLE_TYPES.register("green_energy", () -> new SimpleParticleType(true));

    /**
     * Attaches the deferred register to the given bus; until this is called, none of the three
     * entries are created.
     */
    public static void register(IEventBus eventBus) {
        PARTICLE_TYPES.register(eventBus);
    }
}
