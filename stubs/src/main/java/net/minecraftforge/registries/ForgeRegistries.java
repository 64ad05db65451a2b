// Stand-in for Forge's ForgeRegistries: the registries the mod registers into, in the order they fire.
package net.minecraftforge.registries;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Keeps one registry per kind of game object, each made by its registry name, so the mod can
 * register into it.
 */
public class ForgeRegistries {
    public static final ForgeRegistry<SoundEvent> SOUND_EVENTS = ForgeRegistry.of("sound_event");
    public static final ForgeRegistry<ParticleType<?>> PARTICLE_TYPES = ForgeRegistry.of("particle_type");
    public static final ForgeRegistry<Block> BLOCKS = ForgeRegistry.of("block");
    public static final ForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = ForgeRegistry.of("block_entity_type");
    public static final ForgeRegistry<Item> ITEMS = ForgeRegistry.of("item");
    public static final ForgeRegistry<EntityType<?>> ENTITY_TYPES = ForgeRegistry.of("entity_type");
    public static final ForgeRegistry<MenuType<?>> MENU_TYPES = ForgeRegistry.of("menu");
}
