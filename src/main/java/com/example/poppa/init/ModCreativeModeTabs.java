/*
 * Registers one creative mode tab, poppa_tab, whose icon is a grab pack and whose contents come
 * from a lambda run each time the tab's display items are built. The lambda first emits nine
 * placeholder stacks, then the hands, tools, paint buckets, zone items and blocks. The order of
 * these output calls is the order the tab shows them in. Nothing exists until register attaches
 * the deferred register to a mod event bus.
 */
package com.example.poppa.init;

import com.example.poppa.ModBlocks;
import com.example.poppa.ModItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeModeTabs {
    /**
     * Keyed to the creative mode tab registry under the "poppa" namespace.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "poppa");

    /**
     * The builder sets the icon from a fresh grab pack stack, the title from translation key
     * creativetab.poppa_tab and the contents generator, then builds. The icon supplier is only
     * evaluated later, after items are registered.
     */
    public static final RegistryObject<CreativeModeTab> POPPA_TAB = CREATIVE_MODE_TABS.register("poppa_tab",
            () -> CreativeModeTab.builder()
                    .m_257737_(() -> new ItemStack(ModItems.GRABPACK.get()))
                    .m_257941_(Component.m_237115_("creativetab.poppa_tab"))
                    .m_257501_((parameters, output) -> {

                        // Nine invisible placeholders, each tagged with its slot index
                        for (int i = 0; i < 9; i++) {
                            // The creative grid has nine columns, so these nine placeholders fill
                            // the whole first row and the real items start on the second.
                            ItemStack fake = new ItemStack(ModItems.INVISIBLE_PLACEHOLDER.get());
                            // Writes an int tag FakeSlotIndex from 0 to 8. Besides telling the
                            // placeholders apart for whatever reads the tag, it keeps the nine
                            // stacks from being identical, which the tab output refuses as
                            // duplicates.
                            fake.m_41784_().m_128405_("FakeSlotIndex", i);
                            output.m_246342_(fake);
                        }

                        // --- STANDARD ITEMS ---
                        output.m_246326_(ModItems.GRABPACK.get());

                        // Each accept call adds one default stack of the item, so moving a line
                        // here moves that item within the tab.
                        output.m_246326_(ModItems.COLORLESS_HAND.get());
                        output.m_246326_(ModItems.RED_HAND.get());
                        output.m_246326_(ModItems.BLUE_HAND.get());
                        output.m_246326_(ModItems.GREEN_HAND.get());
                        output.m_246326_(ModItems.PURPLE_HAND.get());
                        output.m_246326_(ModItems.OMNI_HAND.get());
                        output.m_246326_(ModItems.LIMON_HAND.get());
                        output.m_246326_(ModItems.ORANGE_HAND.get());

                        // Combo hands (placed after Orange)
                        output.m_246326_(ModItems.CONDUCTIVE_HAND.get());
                        output.m_246326_(ModItems.PRESSURIZED_HAND.get());

                        output.m_246326_(ModItems.GLOWBY_ITEM.get());
                        output.m_246326_(ModItems.UV_MARKER.get());
                        // A block can be passed directly among the items because the output takes
                        // any item-like, which resolves to the block's item.
                        output.m_246326_(ModBlocks.UV_SECRET_BLOCK.get());
                        output.m_246326_(ModItems.MAGNETIC_RINGS.get());

                        output.m_246326_(ModItems.WIRE_ITEM.get());
                        output.m_246326_(ModItems.LEMON_ITEM.get());
                        output.m_246326_(ModBlocks.LEMON_BOX.get());
                        output.m_246326_(ModItems.ENVELOPE.get());
                        output.m_246326_(ModItems.NOTE.get());
                        output.m_246326_(ModItems.CASSETTE.get());
                        output.m_246326_(ModItems.BATTERY.get());
                        output.m_246326_(ModItems.GEAR.get());

                        output.m_246326_(ModItems.RED_PAINT_BUCKET.get());
                        output.m_246326_(ModItems.BLUE_PAINT_BUCKET.get());
                        output.m_246326_(ModItems.GREEN_PAINT_BUCKET.get());
                        output.m_246326_(ModItems.PURPLE_PAINT_BUCKET.get());
                        output.m_246326_(ModItems.YELLOW_PAINT_BUCKET.get());
                        output.m_246326_(ModItems.ORANGE_PAINT_BUCKET.get());
                        output.m_246326_(ModItems.GRAY_PAINT_BUCKET.get());

                        // These zone entries are items; the zone blocks that hold ZoneBlockEntity
                        // are separate entries in ModBlocks.
                        output.m_246326_(ModItems.ZONE_CHECKPOINT.get());
                        output.m_246326_(ModItems.ZONE_DEATH.get());
                        output.m_246326_(ModItems.ZONE_NOGRAB.get());

                        // BLOCKS
                        output.m_246326_(ModBlocks.SWING_POINT.get());
                        output.m_246326_(ModBlocks.PURPLE_PLATFORM.get());

                        output.m_246326_(ModBlocks.POWER_SOURCE.get());
                        output.m_246326_(ModBlocks.POWER_RECEIVER.get());
                        output.m_246326_(ModBlocks.ELECTRIC_POLE.get());

                        // Scanner right after the poles
                        output.m_246326_(ModBlocks.SCANNER_BLOCK.get());

                        // GREEN SIGNALS
                        output.m_246326_(ModBlocks.GREEN_POWER_SOURCE.get());
                        output.m_246326_(ModBlocks.GREEN_POWER_RECEIVER.get());

                        // YELLOW SIGNALS
                        output.m_246326_(ModBlocks.YELLOW_POWER_SOURCE.get());
                        output.m_246326_(ModBlocks.YELLOW_POWER_RECEIVER.get());

                        output.m_246326_(ModBlocks.POPPY_GEL.get());
                        output.m_246326_(ModBlocks.MAGNETIC_ANCHOR.get());
                        output.m_246326_(ModBlocks.HAND_CRAFTER_BLOCK.get());

                    })
                    .m_257652_());

    /**
     * Call this once with the mod event bus; without it POPPA_TAB never resolves and the tab is
     * not listed.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
