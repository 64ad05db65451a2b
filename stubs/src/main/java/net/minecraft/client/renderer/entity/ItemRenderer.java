// Stand-in for Minecraft 1.20.1's ItemRenderer: draws an item stack, through the item's custom renderer when it has one; records what it drew.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.joml.Matrix4f;

public class ItemRenderer {
    /** Every stack drawn, in order, with where it was drawn. */
    public final List<Rendered> rendered = new ArrayList<>();

    /**
     * Draws the stack: an item with a custom renderer (IClientItemExtensions) is drawn by it; any other item is drawn
     * from its model, which the stand-in does not load, so only the record is left.
     */
    public void render(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource buffer,
                       int packedLight, int packedOverlay) {
        if (stack.m_41619_()) return;
        this.rendered.add(new Rendered(stack, displayContext, new Matrix4f(poseStack.m_85850_().m_252922_())));
        BlockEntityWithoutLevelRenderer custom = IClientItemExtensions.of(stack).getCustomRenderer();
        if (custom != null) {
            // Unlike vanilla, no display transform for the context and no -0.5 shift are applied
            // before the custom renderer.
            poseStack.m_85836_();
            custom.m_108829_(stack, displayContext, poseStack, buffer, packedLight, packedOverlay);
            poseStack.m_85849_();
        }
    }

    /** One drawn stack, with the pose it was drawn with. */
    public record Rendered(ItemStack stack, ItemDisplayContext displayContext, Matrix4f pose) {
    }
}
