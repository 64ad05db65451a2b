package com.example.poppa.client.renderer;

import com.example.poppa.GrabPackItem;
import com.example.poppa.ModSounds;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;
import software.bernie.geckolib.util.RenderUtils;

public class GlowbyScreenLayer extends GeoRenderLayer<GrabPackItem> {

    // Texture paths for screen faces
    private static final ResourceLocation FACE_NORMAL = new ResourceLocation("poppa", "textures/item/glowby_face_normal.png");
    private static final ResourceLocation FACE_BLINK1 = new ResourceLocation("poppa", "textures/item/glowby_face_blink1.png");
    private static final ResourceLocation FACE_BLINK2 = new ResourceLocation("poppa", "textures/item/glowby_face_blink2.png");
    private static final ResourceLocation FACE_FLASH1 = new ResourceLocation("poppa", "textures/item/glowby_face_flash1.png");
    private static final ResourceLocation FACE_FLASH2 = new ResourceLocation("poppa", "textures/item/glowby_face_flash2.png");
    private static final ResourceLocation FACE_FLASH3 = new ResourceLocation("poppa", "textures/item/glowby_face_flash3.png");
    
    // UFO turn-on animation frames (0.25s per frame, total 0.5s)
    private static final ResourceLocation FACE_UFO_START1 = new ResourceLocation("poppa", "textures/item/glowby_face_ufo_start1.png");
    private static final ResourceLocation FACE_UFO_START2 = new ResourceLocation("poppa", "textures/item/glowby_face_ufo_start2.png");

    // UFO On Blinking
    private static final ResourceLocation FACE_UFO_BLINK1 = new ResourceLocation("poppa", "textures/item/glowby_face_ufo_blink1.png");
    private static final ResourceLocation FACE_UFO_BLINK2 = new ResourceLocation("poppa", "textures/item/glowby_face_ufo_blink2.png");

    // Boot animation frames
    private static final ResourceLocation FACE_BOOT1 = new ResourceLocation("poppa", "textures/item/glowby_boot1.png");
    private static final ResourceLocation FACE_BOOT2 = new ResourceLocation("poppa", "textures/item/glowby_boot2.png");
    private static final ResourceLocation FACE_BOOT3 = new ResourceLocation("poppa", "textures/item/glowby_boot3.png");
    private static final ResourceLocation FACE_BOOT4 = new ResourceLocation("poppa", "textures/item/glowby_boot4.png");
    private static final ResourceLocation FACE_BOOT5 = new ResourceLocation("poppa", "textures/item/glowby_boot5.png");
    private static final ResourceLocation FACE_BOOT6 = new ResourceLocation("poppa", "textures/item/glowby_boot6.png");
    private static final ResourceLocation FACE_BOOT7 = new ResourceLocation("poppa", "textures/item/glowby_boot7.png");
    private static final ResourceLocation FACE_BOOT8 = new ResourceLocation("poppa", "textures/item/glowby_boot8.png");
    
    // Secret marker animation frames (one-time, 4 ticks per frame = 12 ticks total)
    private static final ResourceLocation FACE_SECRET1 = new ResourceLocation("poppa", "textures/item/glowby_face_secret1.png");
    private static final ResourceLocation FACE_SECRET2 = new ResourceLocation("poppa", "textures/item/glowby_face_secret2.png");
    private static final ResourceLocation FACE_SECRET3 = new ResourceLocation("poppa", "textures/item/glowby_face_secret3.png");
    
    // Danger detection animation frames (4 frames)
    private static final ResourceLocation FACE_DANGER1 = new ResourceLocation("poppa", "textures/item/glowby_face_danger1.png");
    private static final ResourceLocation FACE_DANGER2 = new ResourceLocation("poppa", "textures/item/glowby_face_danger2.png");
    private static final ResourceLocation FACE_DANGER3 = new ResourceLocation("poppa", "textures/item/glowby_face_danger3.png");
    private static final ResourceLocation FACE_DANGER4 = new ResourceLocation("poppa", "textures/item/glowby_face_danger4.png");

    // Low health animation frames (2 frames, played once)
    private static final ResourceLocation FACE_LOW_HP1 = new ResourceLocation("poppa", "textures/item/glowby_face_low_hp1.png");
    private static final ResourceLocation FACE_LOW_HP2 = new ResourceLocation("poppa", "textures/item/glowby_face_low_hp2.png");

    public GlowbyScreenLayer(GeoItemRenderer<GrabPackItem> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStack, GrabPackItem animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        GeoItemRenderer<GrabPackItem> renderer = (GeoItemRenderer<GrabPackItem>) getRenderer();
        ItemStack stack = renderer.getCurrentItemStack();

        if (stack == null || !stack.m_41782_() || !stack.m_41783_().m_128471_("HasGlowby")) {
            return;
        }

        CompoundTag tag = stack.m_41783_();

        // Try to get the screen bone using Optional.orElse
        GeoBone screenBone = bakedModel.getBone("screen").orElse(null);
        if (screenBone == null) {
            return;
        }

        // Determine which screen texture to show based on state
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        long time = mc.f_91073_.m_46467_();
        long loop = time % 160; // 8 second loop

        ResourceLocation currentFace = FACE_NORMAL;

        // Check if Glowby was just inserted and play boot animation sequence
        // Animation structure:
        // Boot: first 32 ticks (8 frames, 4 ticks each)
        // Then: the face for the current state; the idle face blinks at ticks 150-158 of each 160-tick loop

        long insertTime = tag.m_128454_("GlowbyInsertTime");
        long bootElapsed = time - insertTime;
        if (bootElapsed < 0) bootElapsed = 0;

        // Secret marker animation timing
        long secretTime = tag.m_128454_("SecretMarkerTime");
        long secretElapsed = time - secretTime;
        if (secretElapsed < 0) secretElapsed = 0;
        
        // Play boot sound once, when the boot sequence has finished (32 ticks)
        if (bootElapsed >= 32L && !tag.m_128471_("BootSoundPlayed")) {
            tag.m_128379_("BootSoundPlayed", true);
            if (mc.f_91074_ != null) {
                mc.f_91074_.m_5496_(ModSounds.GLOWBY_BOOT.get(), 1.0F, 1.0F);
            }
        }

        if (bootElapsed < 32L) {
            // Boot sequence: 8 frames over 32 ticks
            int currentFrame = (int)(bootElapsed / 4L); // 4 ticks per frame
            switch (currentFrame) {
                case 0: currentFace = FACE_BOOT1; break;
                case 1: currentFace = FACE_BOOT2; break;
                case 2: currentFace = FACE_BOOT3; break;
                case 3: currentFace = FACE_BOOT4; break;
                case 4: currentFace = FACE_BOOT5; break;
                case 5: currentFace = FACE_BOOT6; break;
                case 6: currentFace = FACE_BOOT7; break;
                case 7: currentFace = FACE_BOOT8; break;
                default: currentFace = FACE_BOOT8; break;
            }
        } else if (secretElapsed < 12L) {
            // Secret marker animation: plays once after SecretMarkerTime (12 ticks total)
            int secretFrame = (int)(secretElapsed / 4L); // 4 ticks per frame = 0.2 sec
            switch (secretFrame) {
                case 0: currentFace = FACE_SECRET1; break;
                case 1: currentFace = FACE_SECRET2; break;
                case 2: currentFace = FACE_SECRET3; break;
                default: currentFace = FACE_SECRET3; break;
            }
        } else if (tag.m_128471_("UVLightOn")) {
            // UFO turn-on animation: play 2 frames over 10 ticks (0.25s each), then show blink loop
            long ufoStartTime = tag.m_128454_("UfoStartTime");
            long elapsed = time - ufoStartTime;
            if (elapsed < 0) elapsed = 0;
            if (elapsed >= 0 && elapsed < 5) {
                currentFace = FACE_UFO_START1; // first 5 ticks = 0.25s
            } else if (elapsed >= 5 && elapsed < 10) {
                currentFace = FACE_UFO_START2; // next 5 ticks = 0.25s (total 10 ticks)
            } else {
                // After 10 ticks, show blinking UFO frames on the loop schedule
                if (loop > 150 && loop <= 155) {
                    currentFace = FACE_UFO_BLINK2;
                } else {
                    currentFace = FACE_UFO_BLINK1;
                }
            }
        } else if (tag.m_128471_("FlashlightOn")) {
            // Flashlight on timing: play 2 frames over 10 ticks (0.25s each), then show FLASH3
            long flashStartTime = tag.m_128454_("FlashlightStartTime");
            long elapsed = time - flashStartTime;
            if (elapsed < 0) elapsed = 0;
            if (elapsed >= 0 && elapsed < 5) {
                currentFace = FACE_FLASH1; // first 5 ticks = 0.25s
            } else if (elapsed >= 5 && elapsed < 10) {
                currentFace = FACE_FLASH2; // next 5 ticks = 0.25s
            } else {
                currentFace = FACE_FLASH3; // stay on frame 3 after 10 ticks
            }
        } else if (tag.m_128471_("LowHealth")) {
            // Low health animation: first frame for 5 ticks, then stay on the second
            long hpStartTime = tag.m_128454_("LowHealthStartTime");
            long elapsed = time - hpStartTime;
            if (elapsed < 0) elapsed = 0;
            if (elapsed < 5) {
                currentFace = FACE_LOW_HP1;
            } else {
                currentFace = FACE_LOW_HP2;
            }
        } else if (tag.m_128471_("DangerNear")) {
            // Danger animation: static DANGER1, with a short frame sequence at the end of each loop
            if (loop > 140 && loop <= 145) {
                currentFace = FACE_DANGER2;
            } else if (loop > 145 && loop <= 150) {
                currentFace = FACE_DANGER3;
            } else if (loop > 150 && loop <= 155) {
                currentFace = FACE_DANGER4;
            } else if (loop > 155 && loop <= 160) {
                currentFace = FACE_DANGER2;
            } else {
                currentFace = FACE_DANGER1;
            }
        } else {
            // Normal sequence: blink only at 150-158 ticks in each loop
            if (loop > 150 && loop <= 152) {
                currentFace = FACE_BLINK1;
            } else if (loop > 152 && loop <= 156) {
                currentFace = FACE_BLINK2;
            } else if (loop > 156 && loop <= 158) {
                currentFace = FACE_BLINK1;
            } else {
                currentFace = FACE_NORMAL;
            }
        }

        // Render the screen overlay with custom texture and lighting (fullbright)
        RenderType customRenderType = RenderType.m_110473_(currentFace);
        VertexConsumer customBuffer = bufferSource.m_6299_(customRenderType);
        int glowingLight = 0xF000F0; // fullbright for glowing screen

        poseStack.m_85836_();

        // Build bone hierarchy and apply transformations
        List<GeoBone> bonePath = new ArrayList<>();
        GeoBone current = screenBone;
        while (current != null) {
            bonePath.add(0, current); // Add to front to reverse order
            current = current.getParent();
        }
        
        // Apply all bone transformations from root to screen
        for (GeoBone b : bonePath) {
            RenderUtils.prepMatrixForBone(poseStack, b);
        }
        
        // Render a small textured quad on the screen bone
        float width = 0.18f;
        float height = 0.18f;

        // Position in screen bone's local coordinate system
        float offsetX = -0.43f;
        float offsetY = 0.723f;
        float offsetZ = -0.450f;
        poseStack.m_252880_(offsetX, offsetY, offsetZ);

        // Rotate the quad 90 degrees onto the screen face
        poseStack.m_252781_(Axis.f_252436_.m_252977_(90));
        // Small offset to prevent z-fighting
        poseStack.m_252880_(0, 0, 0.01f);

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();

        addVertex(customBuffer, matrix, normal, -width/2, height/2, 0, 0, 0, glowingLight, packedOverlay);
        addVertex(customBuffer, matrix, normal, -width/2, -height/2, 0, 0, 1, glowingLight, packedOverlay);
        addVertex(customBuffer, matrix, normal, width/2, -height/2, 0, 1, 1, glowingLight, packedOverlay);
        addVertex(customBuffer, matrix, normal, width/2, height/2, 0, 1, 0, glowingLight, packedOverlay);

        poseStack.m_85849_();
    }

    private void addVertex(VertexConsumer consumer, Matrix4f matrix, Matrix3f normal, float x, float y, float z, float u, float v, int packedLightIn, int packedOverlayIn) {
        consumer.m_252986_(matrix, x, y, z)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u, v)
                .m_86008_(packedOverlayIn)
                .m_85969_(packedLightIn)
                .m_252939_(normal, 0, 0, 1)
                .m_5752_();
    }
}
