/*
 * Declares the items of the "poppa" namespace in ITEMS, the same deferred register that
 * ModBlocks.registerBlock fills with block items. Entries here are plain Item instances, custom
 * classes such as HandItem and GrabPackItem, and BlockItems built by hand for blocks that
 * ModBlocks registers without one. Each BlockItem supplier reads its block through a ModBlocks
 * RegistryObject only when item registration runs, after blocks. Unlike the other register
 * classes, this one has no register(IEventBus) helper; ITEMS is public and has to be attached to
 * the mod bus for both these items and ModBlocks' block items to be created.
 */
package com.example.poppa;

import com.example.poppa.item.CassetteItem;
import com.example.poppa.item.EnvelopeItem;
import com.example.poppa.item.GlowbyItem;
import com.example.poppa.item.HandItem;
import com.example.poppa.item.MagneticRingsItem;
import com.example.poppa.item.NoteItem;
import com.example.poppa.item.UVMarkerItem;
import com.example.poppa.item.WireItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {

    /**
     * Holds both the entries below and the block items queued by ModBlocks.registerBlock, so no
     * name here may repeat a block name passed through registerBlock; DeferredRegister rejects the
     * duplicate.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "poppa");

    /**
     * m_41487_(1) here and on many items below is one shared builder call. Items built with a bare
     * new Item.Properties(), such as GEAR and WIRE_ITEM, keep the defaults.
     */
    public static final RegistryObject<Item> GRABPACK =
            ITEMS.register("grabpack", () -> new GrabPackItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> HUGGY_MORPH =
            ITEMS.register("huggy_morph", () -> new Item(new Item.Properties().m_41487_(1))) ;

    public static final RegistryObject<Item> INVISIBLE_PLACEHOLDER = ITEMS.register("invisible_placeholder",
        () -> new Item(new Item.Properties())
    );
    
    /**
     * Supplies the item for ModBlocks.LEMON, which ModBlocks registers without one. It shares the
     * path "lemon" with the block, which is allowed because blocks and items sit in separate
     * registries. LemonItem receives the block itself, so the lemon block must be registered
     * before this supplier runs.
     */
    public static final RegistryObject<Item> LEMON_ITEM =
                ITEMS.register("lemon", () -> new LemonItem(ModBlocks.LEMON.get(), new Item.Properties()));

        /**
         * One of seven paint buckets, all plain Items with m_41487_(1); only this orange one is
         * declared apart from the other six further down.
         */
        public static final RegistryObject<Item> ORANGE_PAINT_BUCKET =
                ITEMS.register("orange_paint_bucket", () -> new Item(new Item.Properties().m_41487_(1)));

        // Registrasi UV Marker
        public static final RegistryObject<Item> UV_MARKER = ITEMS.register("uv_marker",
        () -> new UVMarkerItem(new Item.Properties()));

        public static final RegistryObject<Item> GLOWBY_ITEM = ITEMS.register("glowby_item",
        () -> new GlowbyItem(new Item.Properties().m_41487_(1)));

        public static final RegistryObject<Item> MAGNETIC_RINGS =
                ITEMS.register("magnetic_rings", () -> new MagneticRingsItem(new Item.Properties().m_41487_(1)));

        // ✅ GRAPPLE POINT BLOCK ITEM
        public static final RegistryObject<Item> GRAPPLE_POINT = ITEMS.register("grapple_point",
                () -> new net.minecraft.world.item.BlockItem(ModBlocks.GRAPPLE_POINT.get(),
                        new net.minecraft.world.item.Item.Properties()));
            // ✅ SWING POINT BLOCK ITEM
        public static final RegistryObject<Item> SWING_POINT = ITEMS.register("swing_point",
                () -> new net.minecraft.world.item.BlockItem(ModBlocks.SWING_POINT.get(),
                        new net.minecraft.world.item.Item.Properties()));

            // ✅ HAND ITEMS
        // Blue Hand
        public static final RegistryObject<Item> BLUE_HAND = ITEMS.register("blue_hand",
            () -> new HandItem(new Item.Properties().m_41487_(1), HandColor.BLUE, true));
        
        // Red Hand
        public static final RegistryObject<Item> RED_HAND = ITEMS.register("red_hand",
            () -> new HandItem(new Item.Properties().m_41487_(1), HandColor.RED, false));

        // Green Hand
        public static final RegistryObject<Item> GREEN_HAND = ITEMS.register("green_hand",
            () -> new HandItem(new Item.Properties().m_41487_(1), HandColor.GREEN, false));
        
        // Purple Hand
        public static final RegistryObject<Item> PURPLE_HAND = ITEMS.register("purple_hand",
            () -> new HandItem(new Item.Properties().m_41487_(1), HandColor.PURPLE, false));
            
        // Limon Hand
        public static final RegistryObject<Item> LIMON_HAND = ITEMS.register("limon_hand",
            () -> new HandItem(new Item.Properties().m_41487_(1), HandColor.LIMON, false));

        // Omni Hand
        public static final RegistryObject<Item> OMNI_HAND = ITEMS.register("omni_hand",
            () -> new HandItem(new Item.Properties().m_41487_(1), HandColor.OMNI, false));

        /**
         * HandItem takes the item properties, a HandColor and a boolean. Of the hands declared
         * here, only BLUE_HAND passes true; every other one passes false.
         */
        public static final RegistryObject<Item> ORANGE_HAND = ITEMS.register("orange_hand",
            () -> new HandItem(new Item.Properties().m_41487_(1), HandColor.ORANGE, false));

        // ========== WORLD MANIPULATION ZONE BLOCKS ==========
        
        public static final RegistryObject<Item> ZONE_DEATH = ITEMS.register("zone_death",
                () -> new net.minecraft.world.item.BlockItem(ModBlocks.ZONE_DEATH.get(),
                        new net.minecraft.world.item.Item.Properties()));
        
        /**
         * The four zone items wrap the zone blocks that ModBlocks registers without items. Each
         * item name equals its block name, for example zone_nograb for ModBlocks.ZONE_NOGRAB.
         */
        public static final RegistryObject<Item> ZONE_NOGRAB = ITEMS.register("zone_nograb",
                () -> new net.minecraft.world.item.BlockItem(ModBlocks.ZONE_NOGRAB.get(),
                        new net.minecraft.world.item.Item.Properties()));
        
        public static final RegistryObject<Item> ZONE_CHECKPOINT = ITEMS.register("zone_checkpoint",
                () -> new net.minecraft.world.item.BlockItem(ModBlocks.ZONE_CHECKPOINT.get(),
                        new net.minecraft.world.item.Item.Properties()));
        
        public static final RegistryObject<Item> ZONE_RED_SMOKE = ITEMS.register("zone_red_smoke",
                () -> new net.minecraft.world.item.BlockItem(ModBlocks.ZONE_RED_SMOKE.get(),
                        new net.minecraft.world.item.Item.Properties()));

        /**
         * The id says conductive, but the colour passed is HandColor.YELLOW, so any code checking
         * the colour sees YELLOW and not the item name; no other hand here uses YELLOW.
         */
        public static final RegistryObject<Item> CONDUCTIVE_HAND =
                ITEMS.register("conductive_hand", () -> new HandItem(new Item.Properties().m_41487_(1), HandColor.YELLOW, false));

        /**
         * Likewise passes HandColor.GRAY, a colour no other hand here uses.
         */
        public static final RegistryObject<Item> PRESSURIZED_HAND =
                ITEMS.register("pressurized_hand", () -> new HandItem(new Item.Properties().m_41487_(1), HandColor.GRAY, false));

        // Envelope
        public static final RegistryObject<Item> ENVELOPE =
                ITEMS.register("envelope", () -> new EnvelopeItem(new Item.Properties().m_41487_(1)));

        // Cassette
        public static final RegistryObject<Item> CASSETTE =
                ITEMS.register("cassette", () -> new CassetteItem(new Item.Properties().m_41487_(1)));

        // ✅ NOTE ITEM
        public static final RegistryObject<Item> NOTE =
                ITEMS.register("note", () -> new NoteItem(new Item.Properties().m_41487_(1)));

        /**
         * The only item here built with m_41499_(2); it does not call m_41487_.
         */
        public static final RegistryObject<Item> BATTERY =
                ITEMS.register("battery", () -> new Item(new Item.Properties().m_41499_(2)));

        public static final RegistryObject<Item> GEAR =
                ITEMS.register("gear", () -> new Item(new Item.Properties()));

        public static final RegistryObject<Item> RED_PAINT_BUCKET =
                ITEMS.register("red_paint_bucket", () -> new Item(new Item.Properties().m_41487_(1)));

        public static final RegistryObject<Item> BLUE_PAINT_BUCKET =
                ITEMS.register("blue_paint_bucket", () -> new Item(new Item.Properties().m_41487_(1)));

        public static final RegistryObject<Item> GREEN_PAINT_BUCKET =
                ITEMS.register("green_paint_bucket", () -> new Item(new Item.Properties().m_41487_(1)));

        public static final RegistryObject<Item> PURPLE_PAINT_BUCKET =
                ITEMS.register("purple_paint_bucket", () -> new Item(new Item.Properties().m_41487_(1)));

        public static final RegistryObject<Item> YELLOW_PAINT_BUCKET =
                ITEMS.register("yellow_paint_bucket", () -> new Item(new Item.Properties().m_41487_(1)));

        public static final RegistryObject<Item> GRAY_PAINT_BUCKET =
                ITEMS.register("gray_paint_bucket", () -> new Item(new Item.Properties().m_41487_(1)));

        /**
         * Unlike the coloured hands, this is a plain Item rather than a HandItem, so it carries no
         * HandColor and none of HandItem's behaviour.
         */
        public static final RegistryObject<Item> COLORLESS_HAND =
                ITEMS.register("colorless_hand", () -> new Item(new Item.Properties().m_41487_(1)));

        /**
         * Provides the item for ModBlocks.HAND_CRAFTER_BLOCK under the same name
         * "hand_crafter_block". That block is registered without registerBlock, so this is its
         * only item.
         */
        public static final RegistryObject<Item> HAND_CRAFTER_BLOCK_ITEM =
                ITEMS.register("hand_crafter_block", () -> new net.minecraft.world.item.BlockItem(ModBlocks.HAND_CRAFTER_BLOCK.get(), new net.minecraft.world.item.Item.Properties()));
                
        // ✅ WIRE ITEM
        public static final RegistryObject<Item> WIRE_ITEM = ITEMS.register("wire_item", () -> new WireItem(new Item.Properties()));


    
}
