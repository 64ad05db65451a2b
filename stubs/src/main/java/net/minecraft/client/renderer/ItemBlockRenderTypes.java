// Stand-in for Minecraft 1.20.1's ItemBlockRenderTypes: a block's chunk render layer is set; nothing draws chunks here, so nothing keeps it.
package net.minecraft.client.renderer;

import net.minecraft.world.level.block.Block;

public class ItemBlockRenderTypes {
    public static void setRenderLayer(Block block, RenderType type) {
    }
}
