/*
 * Registers sprite-based providers for three mod particle types on the mod event bus, client side
 * only. Each provider constructor receives the sprite set loaded for its particle type. The game
 * can then render ICE_DUST, FIRE_SPARK and GREEN_ENERGY particles.
 */
package com.example.poppa.client;

import com.example.poppa.particle.FireSparkParticle;
import com.example.poppa.particle.GreenEnergyParticle;
import com.example.poppa.particle.IceDustParticle;
import com.example.poppa.particle.ModParticles;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "poppa", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientModEvents {

    @SubscribeEvent
    public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(ModParticles.ICE_DUST.get(), IceDustParticle.Provider::new);
        event.registerSpriteSet(ModParticles.FIRE_SPARK.get(), FireSparkParticle.Provider::new);
        event.registerSpriteSet(ModParticles.GREEN_ENERGY.get(), GreenEnergyParticle.Provider::new);
    }
}
