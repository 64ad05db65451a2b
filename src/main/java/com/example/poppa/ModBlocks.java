/*
 * Declares the blocks of the "poppa" namespace in one deferred block register. Each block passed
 * through registerBlock also gets a same-named BlockItem in ModItems.ITEMS. Blocks added with
 * BLOCKS.register directly get no item here, and ModItems builds some of those by hand, such as
 * the grapple point, swing point, zone, lemon and hand crafter items. Suppliers run only when
 * Forge fires block registration, so the blocks are constructed then, not when this class loads.
 * Invoking register(IEventBus) loads the class first, so every static field below has queued its
 * entry before the bus can fire.
 */
package com.example.poppa;

import com.example.poppa.block.ElectricPoleBlock;
import com.example.poppa.block.ElectricPolePartBlock;
import com.example.poppa.block.GrapplePointBlock;
import com.example.poppa.block.GreenPowerReceiverBlock;
import com.example.poppa.block.GreenPowerSourceBlock;
import com.example.poppa.block.HandCrafterBlock;
import com.example.poppa.block.LemonBlock;
import com.example.poppa.block.LemonBoxBlock;
import com.example.poppa.block.MagneticAnchorBlock;
import com.example.poppa.block.PoppyGelBlock;
import com.example.poppa.block.PowerReceiverBlock;
import com.example.poppa.block.PowerSourceBlock;
import com.example.poppa.block.PurplePlatformBlock;
import com.example.poppa.block.ScannerBlock;
import com.example.poppa.block.SwingPointBlock;
import com.example.poppa.block.UVSecretBlock;
import com.example.poppa.block.YellowPowerReceiverBlock;
import com.example.poppa.block.YellowPowerSourceBlock;
import com.example.poppa.block.ZoneBlock;
import com.example.poppa.block.ZoneType;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    /**
     * "poppa" is the same namespace ModItems.ITEMS uses, so a block and its item share an id:
     * "lemon_box" becomes poppa:lemon_box in both registries.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "poppa");

    // Example block
    public static final RegistryObject<Block> BLOCK_TEST = registerBlock("block_test",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)));

    /**
     * PowerSourceBlock, like the other blocks constructed here with no arguments, receives no
     * properties from this file; whatever it uses comes from its own class.
     */
    public static final RegistryObject<Block> POWER_SOURCE = registerBlock("power_source",
            () -> new PowerSourceBlock());

    /**
     * ELECTRIC_POLE_PART is registered below with BLOCKS.register and gets no item from this file
     * or from ModItems, so of the pair only this block gets an item.
     */
    public static final RegistryObject<Block> ELECTRIC_POLE = registerBlock("electric_pole",
            () -> new ElectricPoleBlock());

    public static final RegistryObject<Block> POWER_RECEIVER = registerBlock("power_receiver",
            () -> new PowerReceiverBlock());

    public static final RegistryObject<Block> UV_SECRET_BLOCK = registerBlock("uv_secret_block",
            () -> new UVSecretBlock());

    /**
     * Starts from BlockBehaviour.Properties.m_284310_() instead of m_60926_(...) like most blocks
     * here; the four zone blocks start the same way.
     */
    public static final RegistryObject<Block> MAGNETIC_ANCHOR = registerBlock("magnetic_anchor",
            () -> new MagneticAnchorBlock(BlockBehaviour.Properties.m_284310_()));

    // Grapple Point Block
    public static final RegistryObject<Block> GRAPPLE_POINT = BLOCKS.register("grapple_point",
            () -> new GrapplePointBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60955_()));

    // Purple Temporary Platform
    public static final RegistryObject<Block> PURPLE_PLATFORM = registerBlock("purple_platform",
            () -> new PurplePlatformBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60955_()));
    
    // Swing Point (anchor for swinging)
    public static final RegistryObject<Block> SWING_POINT = BLOCKS.register("swing_point",
            () -> new SwingPointBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60955_()));
    
    // Electric Pole Part
    public static final RegistryObject<Block> ELECTRIC_POLE_PART = BLOCKS.register("electric_pole_part",
            () -> new ElectricPolePartBlock());
            
    // Hand Crafter Block
    public static final RegistryObject<Block> HAND_CRAFTER_BLOCK = BLOCKS.register("hand_crafter_block",
            () -> new HandCrafterBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60999_().m_60913_(5.0F, 6.0F)));

    // Scanner Block
    public static final RegistryObject<Block> SCANNER_BLOCK = registerBlock("scanner",
            () -> new ScannerBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60955_()));
    
    // ============================================================
    // WORLD MANIPULATION ZONES
    // ============================================================
    
    // DEATH ZONE
    public static final RegistryObject<Block> ZONE_DEATH = BLOCKS.register("zone_death",
            () -> new ZoneBlock(ZoneType.DEATH,
                    BlockBehaviour.Properties.m_284310_()
                            .m_60913_(-1.0f, 3600000.0f) // Unbreakable
                            .m_222994_())); // No loot
    
    // NO-GRAB ZONE
    public static final RegistryObject<Block> ZONE_NOGRAB = BLOCKS.register("zone_nograb",
            () -> new ZoneBlock(ZoneType.NOGRAB,
                    BlockBehaviour.Properties.m_284310_()
                            .m_60913_(-1.0f, 3600000.0f) // Unbreakable
                            .m_222994_())); // No loot
    
    // CHECKPOINT ZONE
    public static final RegistryObject<Block> ZONE_CHECKPOINT = BLOCKS.register("zone_checkpoint",
            () -> new ZoneBlock(ZoneType.CHECKPOINT,
                    BlockBehaviour.Properties.m_284310_()
                            .m_60913_(-1.0f, 3600000.0f) // Unbreakable
                            .m_222994_())); // No loot
    
    // RED SMOKE ZONE
    public static final RegistryObject<Block> ZONE_RED_SMOKE = BLOCKS.register("zone_red_smoke",
            () -> new ZoneBlock(ZoneType.RED_SMOKE,
                    BlockBehaviour.Properties.m_284310_()
                            .m_60913_(-1.0f, 3600000.0f) // Unbreakable
                            .m_222994_())); // No loot

    // Emits light level 15 while powered
    public static final RegistryObject<Block> YELLOW_POWER_SOURCE = registerBlock("yellow_power_source",
        () -> new YellowPowerSourceBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60955_().m_60953_(state -> 
            state.m_61143_(YellowPowerSourceBlock.POWERED) ? 15 : 0
        )));

    public static final RegistryObject<Block> POPPY_GEL = registerBlock("poppy_gel",
        () -> new PoppyGelBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50374_).m_60955_()));
    
    /**
     * Paired by name with YELLOW_POWER_SOURCE, whose light value depends on its POWERED state, but
     * this receiver gets no light function from this file.
     */
    public static final RegistryObject<Block> YELLOW_POWER_RECEIVER = registerBlock("yellow_power_receiver",
        () -> new YellowPowerReceiverBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60955_()));

    // 1. Blok Lemon
    public static final RegistryObject<Block> LEMON = BLOCKS.register("lemon",
            () -> new LemonBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50098_).m_60955_()));

    // 2. Blok Kotak Lemon
    public static final RegistryObject<Block> LEMON_BOX = registerBlock("lemon_box",
            () -> new LemonBoxBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_).m_60955_()));

    // ==========================================
    // GREEN FACTORY MACHINES
    // ==========================================
    public static final RegistryObject<Block> GREEN_POWER_SOURCE = registerBlock("green_power_source",
            () -> new GreenPowerSourceBlock());

    public static final RegistryObject<Block> GREEN_POWER_RECEIVER = registerBlock("green_power_receiver",
            () -> new GreenPowerReceiverBlock());

    /**
     * Registers the block, queues a BlockItem of the same name in ModItems.ITEMS and returns the
     * block's RegistryObject. Use it only for blocks that have no hand-written item in ModItems.
     * DeferredRegister rejects a second entry with the same name, so routing grapple_point through
     * here would clash with ModItems.GRAPPLE_POINT.
     */
    private static <T extends Block> RegistryObject<T> registerBlock(String name, Supplier<T> block) {
        RegistryObject<T> toReturn = BLOCKS.register(name, block);
        // This touches ModItems, so ModItems' static initializer runs in the middle of this
        // class's own. That works because every ModBlocks reference inside ModItems sits in a
        // supplier and is read only at item registration.
        registerBlockItem(name, toReturn);
        return toReturn;
    }

    private static <T extends Block> void registerBlockItem(String name, RegistryObject<T> block) {
        // block.get() stays inside the supplier because the block does not exist until block
        // registration has run. Forge registers blocks before items, so the RegistryObject is
        // filled by the time this supplier is called, whereas calling get() during class loading
        // would fail.
        ModItems.ITEMS.register(name, () -> new net.minecraft.world.item.BlockItem(block.get(),
                new net.minecraft.world.item.Item.Properties()));
    }

    /**
     * Attaches BLOCKS to the mod event bus; call it once during mod construction. It does not
     * attach ModItems.ITEMS, which also has to reach the bus for the block items queued by
     * registerBlock to be created.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
