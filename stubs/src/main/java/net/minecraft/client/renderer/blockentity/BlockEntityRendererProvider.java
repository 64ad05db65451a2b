// Stand-in for Minecraft 1.20.1's BlockEntityRendererProvider: makes a block entity renderer from a context.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    /** What a renderer is made with; the stand-in's renderers need nothing from it. */
    class Context {
        public Context() {
        }
    }
}
