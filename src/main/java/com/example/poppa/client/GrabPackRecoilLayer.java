/*
 * Adds a first-person recoil kick to two named bones of the grab-pack model before each render.
 * Counters in the held stack's tag choose a target offset, and per-layer fields ease toward it and
 * push the bones along Z. When the pack is not held in first person, the fields only ease back to
 * zero and the bones are left untouched.
 */
package com.example.poppa.client;

import com.example.poppa.GrabPackItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GrabPackRecoilLayer extends GeoRenderLayer<GrabPackItem> {
    /**
     * Eased recoil per bone, kept on the layer instance between frames.
     */
    private float currentRecoilBone7 = 0;
    private float currentRecoilBone32 = 0;

    public GrabPackRecoilLayer(GeoRenderer<GrabPackItem> entityRenderer) {
        super(entityRenderer);
    }

    @Override
    public void preRender(PoseStack poseStack, GrabPackItem animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        super.preRender(poseStack, animatable, bakedModel, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        ItemStack mainHand = mc.f_91074_.m_21205_();
        ItemStack offHand = mc.f_91074_.m_21206_();
        boolean isHolding = mainHand.m_41720_() instanceof GrabPackItem || offHand.m_41720_() instanceof GrabPackItem;

        if (isHolding && mc.f_91066_.m_92176_() == CameraType.FIRST_PERSON) {
            // The main hand wins when both hands hold a pack.
            ItemStack stack = mainHand.m_41720_() instanceof GrabPackItem ? mainHand : offHand;
            CompoundTag tag = stack.m_41784_();

            // Recoil target while the stack's recoil counters are set
            float targetRecoil7 = (tag.m_128451_("Recoil_Bone7") > 0) ? -1.5f : 0f;
            float targetRecoil32 = (tag.m_128451_("Recoil_Bone32") > 0) ? -1.5f : 0f;

            // Example: from 0 the offset goes to -0.45, then to -0.765, approaching -1.5.
            currentRecoilBone7 = Mth.m_14179_(0.3f, currentRecoilBone7, targetRecoil7);
            currentRecoilBone32 = Mth.m_14179_(0.3f, currentRecoilBone32, targetRecoil32);

            // Push the bones back along Z by the current recoil
            var bone7 = this.getGeoModel().getBone("bone7").orElse(null);
            // The recoil is added to the bone's current Z, and this is skipped if the model has no
            // such bone.
            if (bone7 != null) bone7.setPosZ(bone7.getPosZ() + currentRecoilBone7);

            var bone32 = this.getGeoModel().getBone("bone32").orElse(null);
            if (bone32 != null) bone32.setPosZ(bone32.getPosZ() + currentRecoilBone32);
        } else {
            // Decays more slowly here, closing 20% of the gap per frame instead of 30%.
            currentRecoilBone7 = Mth.m_14179_(0.2f, currentRecoilBone7, 0f);
            currentRecoilBone32 = Mth.m_14179_(0.2f, currentRecoilBone32, 0f);
        }
    }
}
