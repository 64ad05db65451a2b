/*
 * Checks after mod loading that each registration list and client hook is in place, mostly by
 * reflection, so new entries are covered without editing the test. Registry holder classes are
 * walked field by field through registeredUnderPoppa. Packet classes are found by listing the
 * network package directory at run time and loading each one by name. Renderers, key mappings, the
 * HUD overlay, particle providers and the tooltip component factory are then queried on the test
 * client. The packet scan needs the classes to sit in a plain directory, since it turns a resource
 * URL into a Path.
 */
package com.example.poppa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import com.example.poppa.client.ClientEvents;
import com.example.poppa.client.screen.ClientGrabPackTooltip;
import com.example.poppa.client.screen.PressureOverlay;
import com.example.poppa.event.KeyInputHandler;
import com.example.poppa.init.ModBlockEntities;
import com.example.poppa.init.ModCreativeModeTabs;
import com.example.poppa.inventory.GrabPackTooltipData;
import com.example.poppa.network.LightTogglePacket;
import com.example.poppa.network.ModMessages;
import com.example.poppa.network.PoppaPacketHandler;
import com.example.poppa.particle.FireSparkParticle;
import com.example.poppa.particle.GreenEnergyParticle;
import com.example.poppa.particle.IceDustParticle;
import com.example.poppa.particle.ModParticles;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.gui.ClientTooltipComponentManager;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

/** J1: the loader's construction, registration, common and client setup leave every part of the mod in place. */
class ModLoadsTest extends GameTestBase {
    @Test
    void everyPartIsRegistered() throws Exception {
        registeredUnderPoppa(ModItems.class, ForgeRegistries.ITEMS);
        registeredUnderPoppa(ModBlocks.class, ForgeRegistries.BLOCKS);
        registeredUnderPoppa(ModBlockEntities.class, ForgeRegistries.BLOCK_ENTITY_TYPES);
        registeredUnderPoppa(ModEntities.class, ForgeRegistries.ENTITY_TYPES);
        registeredUnderPoppa(ModSounds.class, ForgeRegistries.SOUND_EVENTS);
        registeredUnderPoppa(ModMenuTypes.class, ForgeRegistries.MENU_TYPES);
        registeredUnderPoppa(ModParticles.class, ForgeRegistries.PARTICLE_TYPES);
        // Creative tabs have no ForgeRegistries constant here, so their registry is looked up by
        // its key.
        registeredUnderPoppa(ModCreativeModeTabs.class, ForgeRegistry.of(Registries.f_279569_));

        // Every packet of the network package travels on one of the two channels; the light toggle has its own.
        Path dir = Path.of(PoppaPacketHandler.class.getResource("").toURI());
        try (Stream<Path> files = Files.list(dir)) {
            // Only names ending in Packet.class count, so nested classes such as FooPacket$Handler
            // are skipped. Exactly 16 are expected, and adding a packet means raising this number.
            List<Path> packets = files.filter(f -> f.toString().endsWith("Packet.class")).toList();
            assertEquals(16, packets.size());
            for (Path file : packets) {
                // Files.list does not descend, so only classes directly in the network package are
                // found, and each file name becomes a class name there.
                Class<?> packet = Class.forName("com.example.poppa.network." + file.getFileName().toString().replace(".class", ""));
                // Comparing the two booleans with != is an exclusive or: a packet registered on
                // both channels or on neither fails.
                assertTrue(PoppaPacketHandler.INSTANCE.isRegistered(packet) != ModMessages.INSTANCE.isRegistered(packet), packet.getName());
            }
        }
        // The light toggle must be on ModMessages, not on the other channel.
        assertTrue(ModMessages.INSTANCE.isRegistered(LightTogglePacket.class));

        // Client: renderers for every entity and the animated block entities, keys, the HUD overlay, particles, tooltip.
        for (Field field : ModEntities.class.getFields()) {
            // getFields sees public fields only; each one holding a RegistryObject must have a
            // renderer provider, and a failure is labeled with the field name.
            if (field.get(null) instanceof RegistryObject<?> type) assertNotNull(EntityRenderers.getProvider((EntityType<?>) type.get()), field.getName());
        }
        // Only these four block entity types are required to have renderers.
        for (var type : List.of(ModBlockEntities.LEMON_BE, ModBlockEntities.LEMON_BOX_BE, ModBlockEntities.GRAPPLE_POINT, ModBlockEntities.ELECTRIC_POLE_BE)) {
            assertNotNull(BlockEntityRenderers.getProvider(type.get()), type.get().toString());
        }
        assertTrue(mc.f_91066_.keyMappings.containsAll(List.of(KeyInputHandler.FLASHLIGHT_KEY, KeyInputHandler.UV_KEY, ClientEvents.EMOTE_KEY)));
        assertTrue(mc.f_91065_.overlays.contains(new NamedGuiOverlay(new ResourceLocation("poppa", "pressure_arc"), PressureOverlay.HUD_PRESSURE)));
        // Spawning through the particle engine at 0,1,0 with zero speed shows which class each
        // provider builds.
        assertInstanceOf(IceDustParticle.class, mc.f_91061_.m_107370_(ModParticles.ICE_DUST.get(), mc.f_91073_, 0, 1, 0, 0, 0, 0));
        assertInstanceOf(FireSparkParticle.class, mc.f_91061_.m_107370_(ModParticles.FIRE_SPARK.get(), mc.f_91073_, 0, 1, 0, 0, 0, 0));
        assertInstanceOf(GreenEnergyParticle.class, mc.f_91061_.m_107370_(ModParticles.GREEN_ENERGY.get(), mc.f_91073_, 0, 1, 0, 0, 0, 0));
        ItemStack hand = new ItemStack(ModItems.RED_HAND.get());
        // Tooltip data with one spare hand and empty stacks elsewhere must map to the client
        // tooltip class.
        assertInstanceOf(ClientGrabPackTooltip.class, ClientTooltipComponentManager.createClientTooltipComponent(
                new GrabPackTooltipData(ItemStack.f_41583_, List.of(hand), ItemStack.f_41583_, ItemStack.f_41583_)));
    }

    /** Each RegistryObject the class declares holds a value the registry knows under a poppa: name. */
    private static <V> void registeredUnderPoppa(Class<?> holder, ForgeRegistry<V> registry) throws IllegalAccessException {
        int count = 0;
        for (Field field : holder.getDeclaredFields()) {
            // Only static fields whose declared type is exactly RegistryObject qualify; fields of
            // other types are skipped.
            if (!Modifier.isStatic(field.getModifiers()) || field.getType() != RegistryObject.class) continue;
            // Needed for private holder fields, which getDeclaredFields returns, unlike getFields.
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            ResourceLocation key = registry.getKey(((RegistryObject<V>) field.get(null)).get());
            assertNotNull(key, holder.getSimpleName() + "." + field.getName());
            assertEquals("poppa", key.m_135827_(), field.getName());
            count++;
        }
        // Guards against a holder class with no matching fields, which would otherwise pass
        // without checking anything.
        assertTrue(count > 0, holder.getSimpleName());
    }
}
