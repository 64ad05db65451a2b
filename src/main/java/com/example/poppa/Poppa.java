/*
 * Sets up the mod. The constructor binds each registry to the mod event bus and adds a
 * common-setup listener that registers the network handlers. It also subscribes this instance to
 * the game event bus, which delivers server-start and per-player tick events to it. The tick
 * handler clears the persistent PurpleJumpUsed flag under the condition checked there. A nested
 * client-only class, found through its annotation on the mod bus, sets block render layers, the
 * crafter screen, an entity renderer and an item property. It also registers the tooltip factory
 * and the entity and block entity renderers.
 */
package com.example.poppa;

import com.example.poppa.client.renderer.ElectricPoleRenderer;
import com.example.poppa.client.renderer.GrapplePointRenderer;
import com.example.poppa.client.renderer.LemonBoxRenderer;
import com.example.poppa.client.renderer.LemonRenderer;
import com.example.poppa.client.renderer.OrangeBallRenderer;
import com.example.poppa.client.renderer.PhysicsCubeRenderer;
import com.example.poppa.client.renderer.ThrownLemonRenderer;
import com.example.poppa.client.renderer.UniversalHandRenderer;
import com.example.poppa.network.ModMessages;
import com.example.poppa.network.PoppaPacketHandler;
import com.example.poppa.particle.ModParticles;
import com.mojang.logging.LogUtils;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod("poppa")
public class Poppa {
    public static final String MODID = "poppa";
    private static final Logger LOGGER = LogUtils.getLogger();

    public Poppa() {
        // The registries are bound to this bus inside the constructor so that they are attached
        // before the bus fires its registration events.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        
        ModItems.ITEMS.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModEntities.ENTITY_TYPES.register(modEventBus);
        ModSounds.register(modEventBus);
        ModMenuTypes.register(modEventBus);
        ModParticles.register(modEventBus);
        com.example.poppa.init.ModBlockEntities.register(modEventBus);
        
        // Setup goes on the mod bus, while register(this) on the game bus picks up the instance's
        // non-static @SubscribeEvent methods below.
        modEventBus.addListener(this::commonSetup);
        com.example.poppa.init.ModCreativeModeTabs.register(modEventBus);
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // The work is deferred to the main thread after parallel setup, and the packet handler
        // registers before the messages.
        event.enqueueWork(() -> {
            PoppaPacketHandler.register();
            ModMessages.register();
        });
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("Poppa Mod: Server Starting");
    }

    @SubscribeEvent
    public void onPlayerTick(net.minecraftforge.event.TickEvent.PlayerTickEvent event) {
        // Returns unless the tick is in END phase and the boolean field on the m_9236_() result is
        // false, so the rest runs at most once per player per tick.
        if (event.phase != net.minecraftforge.event.TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;
        
        // Reset Purple Jump if on ground
        if (event.player.m_20096_()) {
            // Writes only when the stored flag reads true, so a player whose flag is already false
            // leaves persistent data unchanged.
            if (event.player.getPersistentData().m_128471_("PurpleJumpUsed")) {
                event.player.getPersistentData().m_128379_("PurpleJumpUsed", false);
            }
        }
    }

    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // All three blocks share the render type returned by m_110463_().
            net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(com.example.poppa.ModBlocks.ELECTRIC_POLE.get(), net.minecraft.client.renderer.RenderType.m_110463_());
            net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(com.example.poppa.ModBlocks.POWER_SOURCE.get(), net.minecraft.client.renderer.RenderType.m_110463_());
            net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(com.example.poppa.ModBlocks.POWER_RECEIVER.get(), net.minecraft.client.renderer.RenderType.m_110463_());

            // On the main thread: these registries are shared with the other mods setting up in parallel
            event.enqueueWork(() -> {
                // The cast fixes the menu and screen type arguments so the lambda matches the
                // registered menu type.
                net.minecraft.client.gui.screens.MenuScreens.m_96206_(com.example.poppa.ModMenuTypes.HAND_CRAFTER_MENU.get(), (net.minecraft.client.gui.screens.MenuScreens.ScreenConstructor<com.example.poppa.inventory.HandCrafterMenu, com.example.poppa.client.screen.HandCrafterScreen>) (menu, playerInv, title) -> {
                    return new com.example.poppa.client.screen.HandCrafterScreen(menu, playerInv, title);
                });

                net.minecraft.client.renderer.entity.EntityRenderers.m_174036_(com.example.poppa.ModEntities.THROWN_LEMON.get(), ThrownLemonRenderer::new);

                // Glowby "active" item property
                net.minecraft.client.renderer.item.ItemProperties.register(com.example.poppa.ModItems.GLOWBY_ITEM.get(), 
                    new net.minecraft.resources.ResourceLocation(Poppa.MODID, "active"), 
                    (stack, world, living, seed) -> {
                        // When no entity is supplied, the property is 0.
                        if (living == null) return 0.0F;
                        // Compares by reference, so the result is 1 only when this exact stack
                        // instance is returned by either m_21205_ or m_21206_; an equal but
                        // separate stack gives 0.
                        if (living.m_21205_() == stack || living.m_21206_() == stack) {
                            return 1.0F;
                        }
                        return 0.0F;
                    });
            });
        }

        @SubscribeEvent
        public static void registerTooltip(net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent event) {
            // Pairs the tooltip data class with the client component built from it, so that data
            // produces the custom tooltip.
            event.register(com.example.poppa.inventory.GrabPackTooltipData.class, com.example.poppa.client.screen.ClientGrabPackTooltip::new);
        }

        @SubscribeEvent
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(ModEntities.HAND_PROJECTILE.get(), HandProjectileRenderer::new);
            // Register hands with the HAND renderer (Universal)
            event.registerEntityRenderer(ModEntities.HAND_PROJECTILE.get(), UniversalHandRenderer::new);
            // The blue and purple hand projectiles share the same hand renderer, built from the
            // renderer context.
            event.registerEntityRenderer(ModEntities.BLUE_HAND_PROJECTILE.get(), UniversalHandRenderer::new);
            event.registerEntityRenderer(ModEntities.PURPLE_HAND_PROJECTILE.get(), UniversalHandRenderer::new);
            event.registerEntityRenderer(ModEntities.ORANGE_BALL.get(), OrangeBallRenderer::new);
            event.registerEntityRenderer(ModEntities.PHYSICS_CUBE.get(), PhysicsCubeRenderer::new);
            
            // Block entity rendering
            event.registerBlockEntityRenderer(com.example.poppa.init.ModBlockEntities.LEMON_BE.get(), ctx -> new LemonRenderer());
            // These block entity renderers ignore the context argument, whereas
            // ElectricPoleRenderer below receives it through its constructor.
            event.registerBlockEntityRenderer(com.example.poppa.init.ModBlockEntities.LEMON_BOX_BE.get(), ctx -> new LemonBoxRenderer());
            event.registerBlockEntityRenderer(com.example.poppa.init.ModBlockEntities.GRAPPLE_POINT.get(), ctx -> new GrapplePointRenderer());
            event.registerBlockEntityRenderer(com.example.poppa.init.ModBlockEntities.ELECTRIC_POLE_BE.get(), ElectricPoleRenderer::new);
        }
    }
}
