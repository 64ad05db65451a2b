// Stand-in for Minecraft 1.20.1's BlockEntityWithoutLevelRenderer: the base of custom item renderers.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class BlockEntityWithoutLevelRenderer {
    public BlockEntityWithoutLevelRenderer() {
    }

    /** renderByItem: the base draws nothing of its own. */
    public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource buffer,
                          int packedLight, int packedOverlay) {
    }
}
