// Stand-in for Minecraft 1.20.1's PlayerRenderer: poses the player model's arms from the held items and draws the held items.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class PlayerRenderer extends EntityRenderer<Player> {
    private final HumanoidModel<Player> model = new HumanoidModel<>();
    private final ItemRenderer itemRenderer;

    public PlayerRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.getItemRenderer();
        this.f_114477_ = 0.5F;
    }

    /** The model as the last render posed it. */
    public HumanoidModel<Player> getModel() {
        return this.model;
    }

    /** The arm pose for the stack in the hand: the item's own (IClientItemExtensions), else the empty or item pose. */
    public static HumanoidModel.ArmPose getArmPose(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (stack.m_41619_()) return HumanoidModel.ArmPose.EMPTY;
        HumanoidModel.ArmPose pose = IClientItemExtensions.of(stack).getArmPose(player, hand, stack);
        return pose != null ? pose : HumanoidModel.ArmPose.ITEM;
    }

    @Override
    public void m_7392_(Player player, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The main arm is the right one.
        this.model.rightArmPose = getArmPose(player, InteractionHand.MAIN_HAND);
        this.model.leftArmPose = getArmPose(player, InteractionHand.OFF_HAND);
        this.model.setupArms(player);
        this.itemRenderer.render(player.m_21120_(InteractionHand.MAIN_HAND), ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, poseStack, buffer, packedLight, OverlayTexture.f_118083_);
        this.itemRenderer.render(player.m_21120_(InteractionHand.OFF_HAND), ItemDisplayContext.THIRD_PERSON_LEFT_HAND, poseStack, buffer, packedLight, OverlayTexture.f_118083_);
        super.m_7392_(player, entityYaw, partialTick, poseStack, buffer, packedLight);
    }
}
