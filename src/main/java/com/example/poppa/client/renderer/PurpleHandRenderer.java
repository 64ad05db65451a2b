/*
 * Renders the purple hand projectile as a GeckoLib model and draws a textured cable from the
 * owning player's hand to it. The render method first orients the model, either by the face it is
 * hooked to or by its interpolated yaw and pitch while in flight. While the model renders, the
 * lemon bones are hidden when the entity is not holding a lemon. Then, outside that rotation, it
 * builds the cable from a computed hand position, through the entity's client rope nodes, to a
 * point just ahead of the entity's centre. Each cable segment is two crossed quads, and the
 * texture V coordinate carries on from one segment to the next.
 */
package com.example.poppa.client.renderer;

import com.example.poppa.HandProjectileEntity;
import com.example.poppa.client.model.PurpleHandModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class PurpleHandRenderer extends GeoEntityRenderer<HandProjectileEntity> {

    public static final ResourceLocation ROPE_TEXTURE =
            new ResourceLocation("poppa", "textures/entity/rope.png");
    public static final ResourceLocation ROPE_CHARGED_TEXTURE =
            new ResourceLocation("poppa", "textures/entity/rope_blue.png");
            
    /**
     * When true, renderTexturedCable also draws a yellow line box with half-size 0.22 around
     * projectilePos.
     */
    private static final boolean SHOW_DEBUG_BOXES = false;

    public PurpleHandRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new PurpleHandModel());
        this.f_114477_ = 0.3f;
    }

    /**
     * Ignores the frustum and camera position and returns true in every case.
     */
    @Override
    public boolean m_5523_(HandProjectileEntity entity, Frustum frustum, double camX, double camY, double camZ) {
        return true;
    }

    @Override
    public void renderRecursively(PoseStack poseStack, HandProjectileEntity animatable, GeoBone bone, RenderType renderType,
                                  MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick,
                                  int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Both bone names get the same treatment. When no lemon is held, the bone is still passed
        // to super but under a zero scale, so its geometry collapses to a point instead of being
        // skipped.
        if (bone.getName().equals("lemon_bone") || bone.getName().equals("projectile_lemon")) {
            if (animatable.isHoldingLemon()) {
                // Visible (default)
                super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
            } else {
                // Invisible: apply zero scale temporarily
                poseStack.m_85836_();
                // The zero scale is applied inside the m_85836_/m_85849_ bracket, so only this
                // bone's call sees it and sibling bones render at normal size.
                poseStack.m_85841_(0.0f, 0.0f, 0.0f);
                super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
                poseStack.m_85849_();
            }
        } else {
            super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        }
    }

    @Override
    public void m_7392_(HandProjectileEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The rotations below stay inside this bracket, which is closed before renderTexturedCable
        // runs, so the cable is not rotated with the model.
        poseStack.m_85836_();

        Direction attachedFace = entity.getAttachedFace();

        // A hooked entity with a null face falls through to the in-flight branch. UP and DOWN
        // still follow entityYaw and tilt by 90 degrees in opposite directions. The four
        // horizontal faces use a fixed yaw and ignore entityYaw.
        if (entity.isHooked() && attachedFace != null) {
            switch (attachedFace) {
                case UP -> {
                    poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f - entityYaw));
                    poseStack.m_252781_(Axis.f_252529_.m_252977_(-90.0f));
                }
                case DOWN -> {
                    poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f - entityYaw));
                    poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0f));
                }
                case NORTH -> poseStack.m_252781_(Axis.f_252436_.m_252977_(0.0f));
                case SOUTH -> poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f));
                case WEST -> poseStack.m_252781_(Axis.f_252436_.m_252977_(90.0f));
                case EAST -> poseStack.m_252781_(Axis.f_252436_.m_252977_(-90.0f));
            }
        } else {
            // In flight, yaw and pitch are interpolated between the previous and current tick by
            // partialTicks, which keeps the motion smooth between ticks.
            float yaw = Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_());
            float pitch = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());

            poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f - yaw));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));
        }

        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);

        poseStack.m_85849_();

        renderTexturedCable(entity, partialTicks, poseStack, buffer, packedLight);
    }

    private void renderTexturedCable(HandProjectileEntity entity, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        Entity owner = entity.m_19749_();
        // Only a Player owner gets a cable. Any other owner, or none, draws nothing.
        if (!(owner instanceof Player player)) return;

        poseStack.m_85836_();

        Vec3 entityCenter = new Vec3(
                Mth.m_14139_(partialTicks, entity.f_19854_, entity.m_20185_()),
                Mth.m_14139_(partialTicks, entity.f_19855_, entity.m_20186_()),
                Mth.m_14139_(partialTicks, entity.f_19856_, entity.m_20189_())
        );

        float yaw = Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_());
        float pitch = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());
        // The endpoint sits 0.2 ahead of the centre. The vector (0, 0, -0.2) is turned by the
        // pitch about X and then by the yaw about Y, both scaled by Mth.f_14136_, so the cable
        // meets the front of the hand model.
        Vec3 visualForward = new Vec3(0, 0, -0.2)
                .m_82496_(-pitch * Mth.f_14136_)
                .m_82524_(-yaw * Mth.f_14136_);

        Vec3 projectilePos = entityCenter.m_82549_(visualForward);

        // A charged entity switches to the blue rope texture and replaces packedLight with the
        // fixed value below.
        Vec3 playerHandPos = getGrabPackHandPos(player, partialTicks, HandProjectileEntity.HandType.PURPLE);

        ResourceLocation ropeTex = entity.isCharged() ? ROPE_CHARGED_TEXTURE : ROPE_TEXTURE;
        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110458_(ropeTex));
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();

        List<Vec3> nodes = entity.getClientRopeNodes();
        
        int light = packedLight;
        if (entity.isCharged()) {
             light = 15728880; // Full brightness
        }

        Vec3 currentStart = playerHandPos;
        float currentV = 0;

        // No cable is drawn when the hand is within 0.2 of the player's hand position. Otherwise
        // segments chain from the hand through every rope node to projectilePos. Each call returns
        // its end V, which is fed into the next call so the texture does not restart at each node.
        if (projectilePos.m_82554_(playerHandPos) > 0.2) {
            for (Vec3 nodePos : nodes) {
                currentV = drawTexturedSegment(vertexConsumer, matrix, normal, currentStart, nodePos, entityCenter, currentV, light);
                currentStart = nodePos;
            }
            drawTexturedSegment(vertexConsumer, matrix, normal, currentStart, projectilePos, entityCenter, currentV, light);
        }

        if (SHOW_DEBUG_BOXES) {
            renderDebugBox(poseStack, buffer, projectilePos);
        }

        poseStack.m_85849_();
    }

    private Vec3 getGrabPackHandPos(Player player, float partialTicks, HandProjectileEntity.HandType handType) {
        // First person applies only when the camera option check passes and this player is the
        // local client player. Other players, or third-person view, use the body-based offsets.
        boolean isFirstPerson = Minecraft.m_91087_().f_91066_.m_92176_().m_90612_() && player == Minecraft.m_91087_().f_91074_;
        Vec3 basePos = player.m_20299_(partialTicks);

        float pitch = Mth.m_14179_(partialTicks, player.f_19860_, player.m_146909_()) * Mth.f_14136_;
        float headYaw = Mth.m_14179_(partialTicks, player.f_19859_, player.m_146908_()) * Mth.f_14136_;
        float bodyYaw = Mth.m_14179_(partialTicks, player.f_20884_, player.f_20883_) * Mth.f_14136_;

        double sideOffset;
        double heightOffset;
        double forwardOffset;

        if (isFirstPerson) {
            double currentFov = Minecraft.m_91087_().f_91066_.m_231837_().m_231551_();
            double baseFov = 70.0;
            // fovScale is 1 at 70 degrees. At 90 it is tan 45 / tan 35 ≈ 1.428, giving forward ≈
            // 0.97 × 1.428 ≈ 1.385 and side ≈ 0.52 × (0.8 + 0.2856) ≈ 0.565. Only a fifth of the
            // scale reaches the side offset.
            double fovScale = Math.tan(Math.toRadians(currentFov) / 2.0) / Math.tan(Math.toRadians(baseFov) / 2.0);

            double baseSideOffset = 0.52;
            double baseHeightOffset = -0.30;
            double baseForwardOffset = 0.97;

            forwardOffset = baseForwardOffset * fovScale;
            sideOffset = baseSideOffset * (0.8 + 0.2 * fovScale);
            heightOffset = baseHeightOffset;

            Vec3 handOffset = new Vec3(-sideOffset, heightOffset, forwardOffset);
            // The offset is turned by pitch and then head yaw, so it tracks where the camera
            // looks.
            handOffset = handOffset.m_82496_(-pitch).m_82524_(-headYaw);

            return basePos.m_82549_(handOffset);
        } else {
            sideOffset = 0.55;
            heightOffset = 1.15;
            forwardOffset = 0.97;

            Vec3 handOffset = new Vec3(-sideOffset, heightOffset, forwardOffset);
            // Only body yaw is applied here, with no pitch, so the third-person hand height does
            // not change when the player looks up or down.
            handOffset = handOffset.m_82524_(-bodyYaw);

            return player.m_20318_(partialTicks).m_82549_(handOffset);
        }
    }

    private void renderDebugBox(PoseStack poseStack, MultiBufferSource buffer, Vec3 worldPos) {
        poseStack.m_85836_();
        poseStack.m_166856_();

        // The box position is made relative to the camera position before drawing, so worldPos can
        // be given in world coordinates.
        Vec3 cam = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
        poseStack.m_85837_(
                worldPos.f_82479_ - cam.f_82479_,
                worldPos.f_82480_ - cam.f_82480_,
                worldPos.f_82481_ - cam.f_82481_
        );

        float s = 0.22f;
        VertexConsumer lineConsumer = buffer.m_6299_(RenderType.m_110504_());
        LevelRenderer.m_109646_(poseStack, lineConsumer,
                new AABB(-s, -s, -s, s, s, s),
                1.0f, 1.0f, 0.0f, 1.0f);

        poseStack.m_85849_();
    }

    private float drawTexturedSegment(
            VertexConsumer vc, Matrix4f matrix, Matrix3f normal,
            Vec3 start, Vec3 end, Vec3 origin,
            float vOffset, int light) {

        Vec3 diff = end.m_82546_(start);
        float dist = (float) diff.m_82553_();

        // Very short segments return the V unchanged. This avoids normalising a near-zero vector
        // and adds no texture length.
        if (dist < 0.001f) return vOffset;

        // Calculate the direction vector
        Vec3 dir = diff.m_82541_();

        // Construct a rotation basis to rotate the flat quad in 3D space.
        // We need a vector perpendicular to the segment direction ('dir').
        // The 'up' vector (0,1,0) is a good reference, unless we are flying straight up/down.

        Vec3 worldUp = new Vec3(0, 1, 0);
        // When the segment is within about 18 degrees of vertical, the X axis becomes the
        // reference instead. A cross product with a near-parallel up vector would be close to zero
        // and give an unstable basis.
        if (Math.abs(dir.f_82480_) > 0.95) worldUp = new Vec3(1, 0, 0);

        // 'right' is the local X axis of our flat cable
        Vec3 right = dir.m_82537_(worldUp).m_82541_();
        // 'up' is the local Y axis of our flat cable (but perpendicular to direction)
        Vec3 up = dir.m_82537_(right).m_82541_();

        // w is a half-width, so each quad is 0.16 wide across the segment.
        float w = 0.08f;

        Vector3f r0 = new Vector3f((float)right.f_82479_*w, (float)right.f_82480_*w, (float)right.f_82481_*w);
        Vector3f u0 = new Vector3f((float)up.f_82479_*w, (float)up.f_82480_*w, (float)up.f_82481_*w);

        // Conversions to float for buffer
        float x1 = (float)(start.f_82479_ - origin.f_82479_);
        float y1 = (float)(start.f_82480_ - origin.f_82480_);
        float z1 = (float)(start.f_82481_ - origin.f_82481_);

        // Endpoints are given relative to the entity's interpolated centre rather than in world
        // space, to match the pose the cable is drawn in.
        float x2 = (float)(end.f_82479_ - origin.f_82479_);
        float y2 = (float)(end.f_82480_ - origin.f_82480_);
        float z2 = (float)(end.f_82481_ - origin.f_82481_);

        float vScale = 2.0f;
        float vStart = vOffset;
        // V grows by 2 per block. A 1.5-block segment starting at V 0.5 ends at 3.5, and the next
        // segment starts there.
        float vEnd = vOffset + dist * vScale;

        // First quad, spread along right.
        addVertex(vc, matrix, normal, x1-r0.x, y1-r0.y, z1-r0.z, 0, vStart, light);
        addVertex(vc, matrix, normal, x2-r0.x, y2-r0.y, z2-r0.z, 0, vEnd, light);
        addVertex(vc, matrix, normal, x2+r0.x, y2+r0.y, z2+r0.z, 1, vEnd, light);
        addVertex(vc, matrix, normal, x1+r0.x, y1+r0.y, z1+r0.z, 1, vStart, light);

        // Second quad, spread along up, perpendicular to the first, so the cable still has width
        // when seen edge-on to either quad.
        addVertex(vc, matrix, normal, x1-u0.x, y1-u0.y, z1-u0.z, 0, vStart, light);
        addVertex(vc, matrix, normal, x2-u0.x, y2-u0.y, z2-u0.z, 0, vEnd, light);
        addVertex(vc, matrix, normal, x2+u0.x, y2+u0.y, z2+u0.z, 1, vEnd, light);
        addVertex(vc, matrix, normal, x1+u0.x, y1+u0.y, z1+u0.z, 1, vStart, light);

        return vEnd;
    }

    private void addVertex(VertexConsumer vc, Matrix4f matrix, Matrix3f normal,
                           float x, float y, float z, float u, float v, int light) {
        // Each vertex gets full white colour, the same overlay and a fixed upward normal, so the
        // cable's shading does not depend on which way a quad faces.
        vc.m_252986_(matrix, x, y, z)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                // Fixed upward normal
                .m_252939_(normal, 0.0f, 1.0f, 0.0f)
                .m_5752_();
    }
}
