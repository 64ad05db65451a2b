// Stand-in for Minecraft 1.20.1's ItemBlockRenderTypes: the chunk render layer set for each block.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

public class ItemBlockRenderTypes {
    private static final Map<Block, RenderType> LAYERS = new HashMap<>();

    public static void setRenderLayer(Block block, RenderType type) {
        LAYERS.put(block, type);
    }

    /** The layer set for the block, or null if none was set (the solid layer). */
    @Nullable
    public static RenderType getRenderLayer(Block block) {
        return LAYERS.get(block);
    }
}
