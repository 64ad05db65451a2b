/*
 * Declares a deferred registry of block entity types under the "poppa" namespace, with one entry
 * per type that pairs a block entity constructor with the blocks allowed to carry it. The entries
 * are held as suppliers, so no type is built when the class loads. A type is built only after
 * register hands the deferred registry to a mod event bus and the registry event fires. Calling
 * get on any of these fields before then fails.
 */
package com.example.poppa.init;

import com.example.poppa.ModBlocks;
import com.example.poppa.block.entity.ElectricPoleBlockEntity;
import com.example.poppa.block.entity.GrapplePointBlockEntity;
import com.example.poppa.block.entity.GreenPowerReceiverBlockEntity;
import com.example.poppa.block.entity.LemonBlockEntity;
import com.example.poppa.block.entity.LemonBoxBlockEntity;
import com.example.poppa.block.entity.PowerReceiverBlockEntity;
import com.example.poppa.block.entity.PowerSourceBlockEntity;
import com.example.poppa.block.entity.PurplePlatformBlockEntity;
import com.example.poppa.block.entity.ScannerBlockEntity;
import com.example.poppa.block.entity.UVSecretBlockEntity;
import com.example.poppa.block.entity.YellowPowerReceiverBlockEntity;
import com.example.poppa.block.entity.ZoneBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    /**
     * Every type below is queued on this one register. The string given to each register call
     * becomes the path of the saved ID, so renaming one would leave block entities saved under the
     * old ID unmatched.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "poppa");

    /**
     * The block is looked up inside the supplier because ModBlocks entries only hold values once
     * block registration has run, and Forge runs that before block entity types are built. The
     * trailing null is the builder's data-fixer argument.
     */
    public static final RegistryObject<BlockEntityType<ElectricPoleBlockEntity>> ELECTRIC_POLE_BE =
            BLOCK_ENTITIES.register("electric_pole_be", () ->
                    BlockEntityType.Builder.m_155273_(ElectricPoleBlockEntity::new, ModBlocks.ELECTRIC_POLE.get()).m_58966_(null));

    /**
     * The IDs are not uniform: this one, purple_platform and grapple_point carry no _be suffix, so
     * an ID cannot be derived from its field name.
     */
    public static final RegistryObject<BlockEntityType<ScannerBlockEntity>> SCANNER_BE =
            BLOCK_ENTITIES.register("scanner", () ->
                    BlockEntityType.Builder.m_155273_(ScannerBlockEntity::new, ModBlocks.SCANNER_BLOCK.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<YellowPowerReceiverBlockEntity>> YELLOW_POWER_RECEIVER_BE =
            BLOCK_ENTITIES.register("yellow_power_receiver_be", () ->
                    BlockEntityType.Builder.m_155273_(YellowPowerReceiverBlockEntity::new, ModBlocks.YELLOW_POWER_RECEIVER.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<LemonBlockEntity>> LEMON_BE =
            BLOCK_ENTITIES.register("lemon_be", () ->
                    BlockEntityType.Builder.m_155273_(LemonBlockEntity::new, ModBlocks.LEMON.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<PurplePlatformBlockEntity>> PURPLE_PLATFORM_BE =
            BLOCK_ENTITIES.register("purple_platform", () -> BlockEntityType.Builder.m_155273_(PurplePlatformBlockEntity::new,
                    ModBlocks.PURPLE_PLATFORM.get()).m_58966_(null));

    /**
     * One type serves four zone blocks, so a ZoneBlockEntity can appear under any of them. A new
     * zone block that should hold one has to be listed here too.
     */
    public static final RegistryObject<BlockEntityType<ZoneBlockEntity>> ZONE_BE =
            BLOCK_ENTITIES.register("zone_block_entity", () -> BlockEntityType.Builder.m_155273_(ZoneBlockEntity::new,
                    ModBlocks.ZONE_DEATH.get(),
                    ModBlocks.ZONE_NOGRAB.get(),
                    ModBlocks.ZONE_CHECKPOINT.get(),
                    ModBlocks.ZONE_RED_SMOKE.get()
            ).m_58966_(null));

    public static final RegistryObject<BlockEntityType<UVSecretBlockEntity>> UV_SECRET_BE =
            BLOCK_ENTITIES.register("uv_secret_be", () -> BlockEntityType.Builder.m_155273_(UVSecretBlockEntity::new,
                    ModBlocks.UV_SECRET_BLOCK.get()
            ).m_58966_(null));

    public static final RegistryObject<BlockEntityType<LemonBoxBlockEntity>> LEMON_BOX_BE =
            BLOCK_ENTITIES.register("lemon_box_be", () -> BlockEntityType.Builder.m_155273_(LemonBoxBlockEntity::new,
                    ModBlocks.LEMON_BOX.get()
            ).m_58966_(null));

    public static final RegistryObject<BlockEntityType<PowerSourceBlockEntity>> POWER_SOURCE_BE =
            BLOCK_ENTITIES.register("power_source_be", () -> BlockEntityType.Builder.m_155273_(PowerSourceBlockEntity::new,
                    ModBlocks.POWER_SOURCE.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<PowerReceiverBlockEntity>> POWER_RECEIVER_BE =
            BLOCK_ENTITIES.register("power_receiver_be", () -> BlockEntityType.Builder.m_155273_(PowerReceiverBlockEntity::new,
                    ModBlocks.POWER_RECEIVER.get()).m_58966_(null));

    /**
     * Unlike its neighbours, this field has no _BE suffix and shares the name GRAPPLE_POINT with
     * the block in ModBlocks.
     */
    public static final RegistryObject<BlockEntityType<GrapplePointBlockEntity>> GRAPPLE_POINT =
            BLOCK_ENTITIES.register("grapple_point", () -> BlockEntityType.Builder.m_155273_(GrapplePointBlockEntity::new,
                    ModBlocks.GRAPPLE_POINT.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<GreenPowerReceiverBlockEntity>> GREEN_POWER_RECEIVER_BE =
            BLOCK_ENTITIES.register("green_power_receiver_be", () ->
                    BlockEntityType.Builder.m_155273_(GreenPowerReceiverBlockEntity::new, ModBlocks.GREEN_POWER_RECEIVER.get()).m_58966_(null));

    /**
     * Call this once with the mod event bus, before the registry events fire; without it none of
     * the fields above ever resolve.
     */
    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
