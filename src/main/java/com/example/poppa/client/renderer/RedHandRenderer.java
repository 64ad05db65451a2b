/*
 * Renders the hand projectile with its GeckoLib model and then draws a textured cable from the
 * owning player's grab pack hand, through the entity's client rope nodes, to the projectile.
 * m_7392_ orients the model before handing off to the GeckoLib render, and renderRecursively
 * adjusts the lemon bones per bone during that pass. The cable is drawn afterwards:
 * renderTexturedCable finds the endpoints, and drawTexturedSegment chains quads whose texture V
 * coordinate carries over from one segment to the next.
 */
package com.example.poppa.client.renderer;

import com.example.poppa.HandProjectileEntity;
import com.example.poppa.client.model.RedHandModel;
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

public class RedHandRenderer extends GeoEntityRenderer<HandProjectileEntity> {

    public static final ResourceLocation ROPE_TEXTURE =
            new ResourceLocation("poppa", "textures/entity/rope.png");
    public static final ResourceLocation ROPE_CHARGED_TEXTURE =
            new ResourceLocation("poppa", "textures/entity/rope_blue.png");

    private static final boolean SHOW_DEBUG_BOXES = false;

    public RedHandRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new RedHandModel());
        this.f_114477_ = 0.3f;
    }

    /**
     * Ignores the frustum and camera coordinates and returns true in every case.
     */
    @Override
    public boolean m_5523_(HandProjectileEntity entity, Frustum frustum,
                           double camX, double camY, double camZ) {
        return true;
    }

    @Override
    public void renderRecursively(PoseStack poseStack, HandProjectileEntity animatable,
                                  GeoBone bone, RenderType renderType,
                                  MultiBufferSource bufferSource, VertexConsumer buffer,
                                  boolean isReRender, float partialTick, int packedLight,
                                  int packedOverlay, float red, float green, float blue, float alpha) {
        // Only the two lemon bones, and only while the entity reports it is not holding a lemon,
        // take this branch; other bones and the holding case render unchanged.
        if ((bone.getName().equals("lemon_bone") || bone.getName().equals("projectile_lemon"))
                && !animatable.isHoldingLemon()) {
            // The all-zero m_85841_ call sits between this call and m_85849_, so it only affects
            // this bone's recursive render and not the bones drawn after it.
            poseStack.m_85836_();
            poseStack.m_85841_(0.0f, 0.0f, 0.0f);
            super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource,
                    buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
            poseStack.m_85849_();
        } else {
            super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource,
                    buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        }
    }

    @Override
    public void m_7392_(HandProjectileEntity entity, float entityYaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // The attached face is only used when the entity is also hooked; a null face falls through
        // to the free-flight orientation below.
        Direction attachedFace = entity.getAttachedFace();

        if (entity.isHooked() && attachedFace != null) {
            // UP and DOWN combine the passed entityYaw with a ±90 turn on the second axis. The
            // four side faces use fixed angles and ignore yaw, so a SOUTH hook always gets 180
            // whatever the entity was facing.
            switch (attachedFace) {
                case UP -> {
                    poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - entityYaw));
                    poseStack.m_252781_(Axis.f_252529_.m_252977_(-90f));
                }
                case DOWN -> {
                    poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - entityYaw));
                    poseStack.m_252781_(Axis.f_252529_.m_252977_(90f));
                }
                case NORTH -> poseStack.m_252781_(Axis.f_252436_.m_252977_(0f));
                case SOUTH -> poseStack.m_252781_(Axis.f_252436_.m_252977_(180f));
                case WEST -> poseStack.m_252781_(Axis.f_252436_.m_252977_(90f));
                case EAST -> poseStack.m_252781_(Axis.f_252436_.m_252977_(-90f));
            }
        } else {
            // When not hooked, orientation comes from the entity's own previous and current
            // rotation fields blended by partialTicks, with yaw mirrored as 180 - yRot.
            float yRot = Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_());
            float xRot = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - yRot));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(xRot));
        }

        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
        poseStack.m_85849_();

        // Called after the m_85849_ that closes the block opened at the start, so the model
        // rotations above are not in the pose the cable is drawn with.
        renderTexturedCable(entity, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * Wireframe box centred on the given world position.
     */
    private void renderDebugBox(PoseStack poseStack, MultiBufferSource buffer, Vec3 worldPos) {
        poseStack.m_85836_();
        poseStack.m_166856_();

        Vec3 cameraPos = net.minecraft.client.Minecraft.m_91087_()
                .f_91063_.m_109153_().m_90583_();

        poseStack.m_85837_(
                worldPos.f_82479_ - cameraPos.f_82479_,
                worldPos.f_82480_ - cameraPos.f_82480_,
                worldPos.f_82481_ - cameraPos.f_82481_
        );

        float size = 0.22f;
        VertexConsumer lineConsumer = buffer.m_6299_(RenderType.m_110504_());
        LevelRenderer.m_109646_(
                poseStack,
                lineConsumer,
                new AABB(-size, -size, -size, size, size, size),
                1.0f, 1.0f, 0.0f, 1.0f
        );

        poseStack.m_85849_();
    }

    // -----------------------------------------------------------------------
    // TEXTURED CABLE
    // -----------------------------------------------------------------------

    private void renderTexturedCable(HandProjectileEntity entity, float partialTicks,
                                     PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Cables are only drawn for projectiles whose owner is a Player; any other owner, or none,
        // returns before the pose stack is touched.
        Entity owner = entity.m_19749_();
        if (!(owner instanceof net.minecraft.world.entity.player.Player player)) return;

        poseStack.m_85836_();

        Vec3 entityCenter = new Vec3(
                Mth.m_14139_(partialTicks, entity.f_19854_, entity.m_20185_()),
                Mth.m_14139_(partialTicks, entity.f_19855_, entity.m_20186_()),
                Mth.m_14139_(partialTicks, entity.f_19856_, entity.m_20189_())
        );

        float yRotEntity = Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_());
        float xRotEntity = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());

        // The cable ends 0.2 behind the entity centre: the vector (0, 0, -0.2) is rotated by the
        // negated pitch and then the negated yaw, converted from degrees to radians.
        Vec3 projectilePos = entityCenter.m_82549_(
                new Vec3(0, 0, -0.2)
                        .m_82496_(-xRotEntity * ((float) Math.PI / 180f))
                        .m_82524_(-yRotEntity * ((float) Math.PI / 180f))
        );

        Vec3 playerHandPos = getGrabPackHandPos(player, partialTicks, entity.getHandType());

        ResourceLocation ropeTex = entity.isCharged() ? ROPE_CHARGED_TEXTURE : ROPE_TEXTURE;
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(ropeTex));

        Matrix4f  matrix = poseStack.m_85850_().m_252922_();
        Matrix3f  normal = poseStack.m_85850_().m_252943_();

        // Vertices are written relative to entityCenter, which is passed as the origin to every
        // segment, because the pose matrix is taken in the entity's render frame.
        List<Vec3> nodes = entity.getClientRopeNodes();
        // A charged projectile uses the fixed light value 0xF000F0 instead of the world light
        // passed in, together with the charged texture.
        int ropeLight = entity.isCharged() ? 0xF000F0 : packedLight;
        Vec3  currentStart = playerHandPos;
        float currentV     = 0f;

        // Nothing is drawn while the projectile is within 0.2 of the hand. Otherwise the path runs
        // hand, node 1 … node N, projectile; with an empty node list it is a single
        // hand-to-projectile segment.
        if (projectilePos.m_82554_(playerHandPos) > 0.2) {
            for (Vec3 nodePos : nodes) {
                // Each call returns the V where its segment ended, so the texture continues
                // without a seam into the next segment.
                currentV     = drawTexturedSegment(vc, matrix, normal, currentStart, nodePos,
                        entityCenter, currentV, ropeLight);
                currentStart = nodePos;
            }
            // From the last rope node to the projectile — no gap
            drawTexturedSegment(vc, matrix, normal, currentStart, projectilePos,
                    entityCenter, currentV, ropeLight);
        }

        poseStack.m_85849_();
    }

    /**
     * Approximate world position of the grab pack hand the cable starts from.
     *
     * For the local player in first person the offset follows the camera and is
     * scaled with the field of view; otherwise it is taken from the player's feet
     * and rotated by the body yaw.
     */
    private Vec3 getGrabPackHandPos(net.minecraft.world.entity.player.Player player,
                                    float partialTicks, HandProjectileEntity.HandType type) {
        // First person needs both the camera check on the client options and the player being the
        // local client player; other players always use the third-person branch.
        boolean isFirstPerson = net.minecraft.client.Minecraft.m_91087_()
                .f_91066_.m_92176_().m_90612_() && player == net.minecraft.client.Minecraft.m_91087_().f_91074_;

        Vec3 basePos  = player.m_20299_(partialTicks);
        float headXRot = Mth.m_14179_(partialTicks, player.f_19860_, player.m_146909_()) * ((float) Math.PI / 180f);
        float headYRot = Mth.m_14179_(partialTicks, player.f_19859_, player.m_146908_()) * ((float) Math.PI / 180f);
        float bodyYRot = Mth.m_14179_(partialTicks, player.f_20884_, player.f_20883_) * ((float) Math.PI / 180f);

        if (isFirstPerson) {
            double currentFov = net.minecraft.client.Minecraft.m_91087_()
                    .f_91066_.m_231837_().m_231551_();

            double baseFov = 70; // approximate Minecraft default
            // fovScale is tan(fov/2) / tan(35°). At fov 70 it is 1. At fov 90 it is about 1.428,
            // giving forward = 0.97 × 1.428 ≈ 1.385 and side = 0.52 × (0.8 + 0.2 × 1.428) ≈ 0.565.
            double fovScale = Math.tan(Math.toRadians(currentFov) / 2.0)
                    / Math.tan(Math.toRadians(baseFov) / 2.0);

            // BLUE hands sit on the positive side offset, every other hand type on the negative
            // side.
            double baseSide = (type == HandProjectileEntity.HandType.BLUE) ? 0.52 : -0.52;
            double baseUp = -0.3;
            double baseForward = 0.97;



            double forward = baseForward * fovScale;
            double side    = baseSide * (0.8 + 0.2 * fovScale);
            double up      = baseUp;

            Vec3 offset = new Vec3(side, up, forward);
            // Pitch is applied before yaw, so the offset follows where the head looks.
            offset = offset.m_82496_(-headXRot).m_82524_(-headYRot);
            return basePos.m_82549_(offset);
        } else {
            // Third person: offset from the player's feet, rotated by body yaw
            double side    = (type == HandProjectileEntity.HandType.BLUE) ? 0.55 : -0.55;
            double up      = 1.15;
            double forward = 0.97;

            Vec3 offset = new Vec3(side, up, forward);
            // Only body yaw is applied here, so looking up or down does not move the third-person
            // anchor.
            offset = offset.m_82524_(-bodyYRot);
            return player.m_20318_(partialTicks).m_82549_(offset);
        }
    }

    /**
     * Draws one cable segment as two crossed quads.
     * V continues from vOffset so the texture runs on across segments;
     * returns the V at the segment's end.
     */
    private float drawTexturedSegment(VertexConsumer vc, Matrix4f matrix, Matrix3f normal,
                                      Vec3 start, Vec3 end, Vec3 origin,
                                      float vOffset, int packedLight) {
        Vec3  diff   = end.m_82546_(start);
        float length = (float) diff.m_82553_();
        // Segments shorter than 0.001 emit no vertices and return the incoming V unchanged, which
        // also avoids normalising a near-zero vector.
        if (length < 0.001f) return vOffset;

        Vec3 dir = diff.m_82541_();
        // When the segment is within about 18 degrees of vertical (|y| > 0.95), the X axis is used
        // as the reference instead of Y. This keeps the cross product from collapsing when dir is
        // almost parallel to Y.
        Vec3 upRef = Math.abs(dir.f_82480_) > 0.95 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
        Vec3 right = dir.m_82537_(upRef).m_82541_();
        // up is perpendicular to both dir and right, giving two axes for the crossed quads.
        Vec3 up    = dir.m_82537_(right).m_82541_();

        // w is a half-width, so each ribbon is 0.16 wide.
        float w = 0.08f;
        Vector3f r = new Vector3f((float) right.f_82479_ * w, (float) right.f_82480_ * w, (float) right.f_82481_ * w);
        Vector3f u = new Vector3f((float) up.f_82479_    * w, (float) up.f_82480_    * w, (float) up.f_82481_    * w);

        float x1 = (float)(start.f_82479_ - origin.f_82479_);
        float y1 = (float)(start.f_82480_ - origin.f_82480_);
        float z1 = (float)(start.f_82481_ - origin.f_82481_);
        float x2 = (float)(end.f_82479_   - origin.f_82479_);
        float y2 = (float)(end.f_82480_   - origin.f_82480_);
        float z2 = (float)(end.f_82481_   - origin.f_82481_);

        float textureScale = 2.0f;
        float v1 = vOffset;
        // V advances by twice the world length; a 1.5-long segment starting at V 0 ends at V 3.
        float v2 = vOffset + (length * textureScale);

        // Front face
        addVertex(vc, matrix, normal, x1 - r.x, y1 - r.y, z1 - r.z, 0f, v1, packedLight);
        // U runs 0 on the minus side to 1 on the plus side. Both quads use the same V range, so
        // the texture lines up on each ribbon.
        addVertex(vc, matrix, normal, x2 - r.x, y2 - r.y, z2 - r.z, 0f, v2, packedLight);
        addVertex(vc, matrix, normal, x2 + r.x, y2 + r.y, z2 + r.z, 1f, v2, packedLight);
        addVertex(vc, matrix, normal, x1 + r.x, y1 + r.y, z1 + r.z, 1f, v1, packedLight);

        // Top face
        addVertex(vc, matrix, normal, x1 - u.x, y1 - u.y, z1 - u.z, 0f, v1, packedLight);
        // This second quad spans the up axis, crossing the first at right angles so the cable
        // still shows when the first ribbon is seen edge-on.
        addVertex(vc, matrix, normal, x2 - u.x, y2 - u.y, z2 - u.z, 0f, v2, packedLight);
        addVertex(vc, matrix, normal, x2 + u.x, y2 + u.y, z2 + u.z, 1f, v2, packedLight);
        addVertex(vc, matrix, normal, x1 + u.x, y1 + u.y, z1 + u.z, 1f, v1, packedLight);

        return v2;
    }

    private void addVertex(VertexConsumer vc, Matrix4f matrix, Matrix3f normal,
                           float x, float y, float z, float u, float v, int packedLight) {
        // Every vertex gets 255 on all four colour channels, the constant overlay and the same
        // (0,1,0) normal transformed by normal, whatever way its quad faces.
        vc.m_252986_(matrix, x, y, z)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_252939_(normal, 0f, 1f, 0f)
                .m_5752_();
    }
}
