// Stand-in for Minecraft 1.20.1's BlockTags: the block tags the mod names.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public final class BlockTags {
    /** WOODEN_BUTTONS: buttons that play the wooden click. */
    public static final TagKey<Block> f_13092_ = TagKey.m_203882_(ForgeRegistries.BLOCKS.getRegistryKey(), new ResourceLocation("minecraft", "wooden_buttons"));

    private BlockTags() {
    }
}
