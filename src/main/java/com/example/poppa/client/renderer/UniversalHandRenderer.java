/*
 * Draws a hand projectile through GeckoLib, then a textured rope from the owning player's hand to
 * the projectile. While hooked, the model turns to face the block face it is attached to;
 * otherwise it follows its flight rotation for the partial tick, and two bones are shrunk away
 * when the entity holds no lemon. The rope starts at a hand point worked out per view, runs
 * through the entity's client rope nodes and ends at an anchor on the projectile. Each span is cut
 * into sagging pieces drawn as crossed quads, and the V coordinate keeps counting along the whole
 * rope. A charged system swaps the rope texture and adds a scrolling electricity pass.
 */
package com.example.poppa.client.renderer;

import com.example.poppa.HandProjectileEntity;
import com.example.poppa.HandProjectileModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class UniversalHandRenderer extends GeoEntityRenderer<HandProjectileEntity> {

    /**
     * ROPE_TEXTURE is the plain base pass, ROPE_CHARGED_TEXTURE replaces it when the system is
     * charged, and ROPE_ELECTRICITY_TEXTURE is drawn only as the extra scrolling pass.
     */
    public static final ResourceLocation ROPE_TEXTURE = new ResourceLocation("poppa", "textures/entity/rope.png");
    public static final ResourceLocation ROPE_CHARGED_TEXTURE = new ResourceLocation("poppa", "textures/entity/rope_blue.png");
    public static final ResourceLocation ROPE_ELECTRICITY_TEXTURE = new ResourceLocation("poppa", "textures/entity/rope_electricity.png");

    private static final boolean SHOW_DEBUG_BOXES = false;

    public UniversalHandRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new HandProjectileModel());
        this.f_114477_ = 0.3F;
    }

    @Override
    public boolean m_5523_(HandProjectileEntity entity, net.minecraft.client.renderer.culling.Frustum frustum, double x, double y, double z) {
        // Answers true for any frustum and position, so this check never hides the entity, and the
        // rope, which can reach far outside the entity's box, is still drawn.
        return true;
    }

    @Override
    public void renderRecursively(PoseStack poseStack, HandProjectileEntity animatable, GeoBone bone, net.minecraft.client.renderer.RenderType renderType, net.minecraft.client.renderer.MultiBufferSource bufferSource, com.mojang.blaze3d.vertex.VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Either bone name is hidden only while isHoldingLemon() is false; every other bone, and
        // both lemon bones while a lemon is held, take the plain path below.
        if ((bone.getName().equals("lemon_bone") || bone.getName().equals("projectile_lemon")) && !animatable.isHoldingLemon()) {
            // Scale the lemon bones to zero so they are hidden when no lemon is held
            poseStack.m_85836_();
            poseStack.m_85841_(0, 0, 0);
            super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
            poseStack.m_85849_();
        } else {
            super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        }
    }

    @Override
    public void m_7392_(HandProjectileEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        Direction attachedFace = entity.getAttachedFace();
        // A hooked entity with a null attached face falls through to the flight rotation below.
        if (entity.isHooked() && attachedFace != null) {
            switch (attachedFace) {
                case UP -> poseStack.m_252781_(Axis.f_252529_.m_252977_(-90));
                case DOWN -> poseStack.m_252781_(Axis.f_252529_.m_252977_(90));
                case NORTH -> poseStack.m_252781_(Axis.f_252436_.m_252977_(180));
                case SOUTH -> poseStack.m_252781_(Axis.f_252436_.m_252977_(0));
                case WEST -> poseStack.m_252781_(Axis.f_252436_.m_252977_(-90));
                case EAST -> poseStack.m_252781_(Axis.f_252436_.m_252977_(90));
            }
            // This extra half turn follows the face turn for every face, so SOUTH, for example,
            // ends up turned 180 degrees in total.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(0));
        } else {
            // The model turns by 180 minus yaw and then by pitch; for a yaw of 30 the first turn
            // is 150 degrees.
            float yRot = Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_());
            float xRot = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - yRot));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(xRot));
        }

        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
        poseStack.m_85849_();

        // The rope is drawn only after the model's rotation is popped, because rope vertices are
        // offsets from the entity in world axes and must not inherit that turn.
        renderTexturedCable(entity, partialTicks, poseStack, buffer, packedLight);
    }

    private void renderTexturedCable(HandProjectileEntity entity, float partialTicks, PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource buffer, int packedLight) {
        Entity owner = entity.m_19749_();
        // Only a Player owner gives a hand to start from; any other owner, or none, draws no rope.
        if (!(owner instanceof Player player)) {
            return;
        }

        poseStack.m_85836_();

        // This position is the origin every rope vertex is measured from and the base of the
        // projectile anchor.
        Vec3 entityCenter = new Vec3(
                Mth.m_14139_(partialTicks, entity.f_19854_, entity.m_20185_()),
                Mth.m_14139_(partialTicks, entity.f_19855_, entity.m_20186_()),
                Mth.m_14139_(partialTicks, entity.f_19856_, entity.m_20189_())
        );

        float yRotEntity = Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_());
        float xRotEntity = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());

        // The local offset (0, 0.15, -0.2) is rotated by pitch, then by yaw, with degrees changed
        // to radians by 0.017453292, and added to the centre; at yaw 0 and pitch 0 the anchor is
        // the centre plus (0, 0.15, -0.2).
        Vec3 projectilePos = entityCenter.m_82549_(
                new Vec3(0.0D, 0.15D, -0.2D)
                        .m_82496_(-xRotEntity * 0.017453292F)
                        .m_82524_(-yRotEntity * 0.017453292F)
        );

        Vec3 playerHandPos = getHandPosForType(player, partialTicks, entity.getHandType());

        boolean isSystemCharged = entity.isCharged();
        boolean isHooked = entity.isHooked();

        // The whole rope system counts as charged if any of the player's active hands is charged
        if (!isSystemCharged) {
            // Runs only when this hand is not already charged, and keeps hands within the player's
            // box grown by 64 each way that are owned by the player and for which m_213877_() is
            // false. The first charged one ends the scan.
            List<HandProjectileEntity> activeHands = player.m_9236_().m_6443_(HandProjectileEntity.class, player.m_20191_().m_82400_(64.0f), h -> {
                return h.m_19749_() == player && !h.m_213877_();
            });
            for (HandProjectileEntity other : activeHands) {
                if (other.isCharged()) {
                    isSystemCharged = true;
                    break;
                }
            }
        }

        // Both passes share one pose, so the base and electricity geometry line up exactly.
        com.mojang.blaze3d.vertex.PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f matrix = pose.m_252922_();
        Matrix3f normal = pose.m_252943_();

        List<Vec3> nodes = entity.getClientRopeNodes();

        ResourceLocation baseTex = isSystemCharged ? ROPE_CHARGED_TEXTURE : ROPE_TEXTURE;
        VertexConsumer baseConsumer = buffer.m_6299_(net.minecraft.client.renderer.RenderType.m_110458_(baseTex));
        // The base pass starts V at 0 and uses the packed light passed in.
        drawCablePass(baseConsumer, matrix, normal, nodes, playerHandPos, projectilePos, entityCenter, 0.0f, packedLight, isHooked);

        if (isSystemCharged) {
            float speed = 0.25f;
            // V shifts by a quarter unit per tick, so the texture scrolls along the rope; at
            // f_19797_ 40 and partialTicks 0.5 the offset is 10.125.
            float vOffset = (entity.f_19797_ + partialTicks) * speed;

            VertexConsumer electricityConsumer = buffer.m_6299_(net.minecraft.client.renderer.RenderType.m_110473_(ROPE_ELECTRICITY_TEXTURE));

            // This fixed light replaces packedLight for the electricity pass only.
            int glowLight = 0xF000F0;

            drawCablePass(electricityConsumer, matrix, normal, nodes, playerHandPos, projectilePos, entityCenter, vOffset, glowLight, isHooked);
        }

        poseStack.m_85849_();
    }

    /**
     * Draws one pass as a chain from startPos through each node in order to endPos. The V reached
     * at the end of each span is handed to the next, so the texture runs on without seams. An
     * empty node list gives a single span, and nothing is drawn when the two ends are no more than
     * 0.2 apart.
     */
    private void drawCablePass(com.mojang.blaze3d.vertex.VertexConsumer consumer, Matrix4f matrix, Matrix3f normal, List<Vec3> nodes, Vec3 startPos, Vec3 endPos, Vec3 origin, float vOffset, int light, boolean isHooked) {
        Vec3 currentStart = startPos;
        float currentV = vOffset;

        if (endPos.m_82554_(startPos) > 0.2) {
            for (Vec3 nodePos : nodes) {
                currentV = drawSegmentWithSag(consumer, matrix, normal, currentStart, nodePos, origin, currentV, light, isHooked);
                currentStart = nodePos;
            }
            drawSegmentWithSag(consumer, matrix, normal, currentStart, endPos, origin, currentV, light, isHooked);
        }
    }

    /**
     * Returns the V at the span's end. Spans shorter than 1 are drawn straight; otherwise steps is
     * twice the length, at least 2. A 3-long unhooked span gets 6 steps and maxSag min(0.045, 0.2)
     * = 0.045, so its midpoint at t = 0.5 hangs 0.045 low. From about 13.3 long the 0.2 cap
     * applies, and a hooked rope always uses 0.02.
     */
    private float drawSegmentWithSag(com.mojang.blaze3d.vertex.VertexConsumer consumer, Matrix4f matrix, Matrix3f normal, Vec3 start, Vec3 end, Vec3 origin, float startV, int light, boolean isHooked) {
        double dist = start.m_82554_(end);
        if (dist < 1.0) {
            return drawTexturedSegment(consumer, matrix, normal, start, end, origin, startV, light);
        }

        int steps = Math.max(2, (int)(dist * 2.0));
        float stepDist = 1.0f / steps;
        float maxSag = isHooked ? 0.02f : (float) Math.min(dist * 0.015, 0.2);

        Vec3 prev = start;
        float prevV = startV;

        for (int i = 1; i <= steps; i++) {
            float t = i * stepDist;
            Vec3 interp = start.m_165921_(end, t);
            // Parabolic sag, largest at the middle of the segment
            float currentSag = 4 * t * (1 - t) * maxSag;
            Vec3 next = interp.m_82492_(0, currentSag, 0);

            // The last point is pinned to end so that rounding in i * stepDist cannot leave a gap
            // before the next span.
            if (i == steps) next = end;

            prevV = drawTexturedSegment(consumer, matrix, normal, prev, next, origin, prevV, light);
            prev = next;
        }
        return prevV;
    }

    /**
     * Returns the world point the rope leaves from; BLUE hands use the left side (multiplier -1)
     * and every other type uses the right.
     */
    private Vec3 getHandPosForType(Player player, float partialTicks, HandProjectileEntity.HandType type) {
        boolean isLeftHand = (type == HandProjectileEntity.HandType.BLUE);
        int sideMultiplier = isLeftHand ? -1 : 1;

        // Only the local client player, and only when the options check passes, gets an eye-based
        // point built from forward, right and up vectors; any other case uses the body-based
        // branch.
        if (net.minecraft.client.Minecraft.m_91087_().f_91066_.m_92176_().m_90612_() && player == net.minecraft.client.Minecraft.m_91087_().f_91074_) {
            Vec3 eyePos = player.m_20299_(partialTicks);
            float pitch = Mth.m_14179_(partialTicks, player.f_19860_, player.m_146909_());
            float yaw = Mth.m_14179_(partialTicks, player.f_19859_, player.m_146908_());

            Vec3 forward = Vec3.m_82498_(pitch, yaw);
            Vec3 right = Vec3.m_82498_(0.0F, yaw + 90.0F);
            Vec3 up = right.m_82537_(forward).m_82541_();

            double fov = net.minecraft.client.Minecraft.m_91087_().f_91066_.m_231837_().m_231551_();
            // The forward distance scales with 70 divided by the field-of-view option: 0.55 at 70,
            // about 0.43 at 90.
            double fovComp = 70.0 / fov;
            double forwardOffset = 0.55 * fovComp;
            double rightOffset = 0.35 * sideMultiplier;
            double upOffset = -0.25;

            return eyePos.m_82549_(forward.m_82490_(forwardOffset))
                    .m_82549_(right.m_82490_(rightOffset))
                    .m_82549_(up.m_82490_(upOffset));
        } else {
            // The body yaw is turned into radians, and the base point sits 0.7 times m_20206_()
            // above the player's partial-tick position.
            float bodyYaw = Mth.m_14179_(partialTicks, player.f_20884_, player.f_20883_) * 0.017453292F;
            Vec3 chestPos = player.m_20318_(partialTicks).m_82520_(0.0D, player.m_20206_() * 0.7D, 0.0D);
            double rightOffset = 0.4 * sideMultiplier;
            double forwardOffset = 0.5;
            // Rotates the local offset (side 0.4, forward 0.5) by body yaw; at yaw 0 a right hand
            // gives x = -0.4 and z = 0.5.
            double x = -Math.cos(bodyYaw) * rightOffset - Math.sin(bodyYaw) * forwardOffset;
            double z = -Math.sin(bodyYaw) * rightOffset + Math.cos(bodyYaw) * forwardOffset;
            return chestPos.m_82520_(x, 0.0D, z);
        }
    }

    /**
     * Moves the pose by the world position minus the camera position and draws a box of half-size
     * 0.22 there, with colour values 1, 1, 0, 1.
     */
    private void renderDebugBox(PoseStack poseStack, MultiBufferSource buffer, Vec3 worldPos) {
        poseStack.m_85836_();
        poseStack.m_166856_();
        Vec3 cameraPos = net.minecraft.client.Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
        poseStack.m_85837_(
                worldPos.f_82479_ - cameraPos.f_82479_,
                worldPos.f_82480_ - cameraPos.f_82480_,
                worldPos.f_82481_ - cameraPos.f_82481_
        );

        float size = 0.22f;
        com.mojang.blaze3d.vertex.VertexConsumer builder = buffer.m_6299_(net.minecraft.client.renderer.RenderType.m_110504_());
        net.minecraft.client.renderer.LevelRenderer.m_109646_(
                poseStack,
                builder,
                new net.minecraft.world.phys.AABB(-size, -size, -size, size, size, size),
                1.0f, 1.0f, 0.0f, 1.0f
        );
        poseStack.m_85849_();
    }

    /**
     * Draws one straight piece as two perpendicular strips 0.16 wide and returns the end V, which
     * grows by twice the length: a 1.5-long piece starting at V 0 ends at V 3.
     */
    private float drawTexturedSegment(com.mojang.blaze3d.vertex.VertexConsumer consumer, Matrix4f matrix, Matrix3f normal, Vec3 start, Vec3 end, Vec3 origin, float startV, int light) {
        Vec3 diff = end.m_82546_(start);
        float length = (float) diff.m_82553_();
        // Pieces shorter than 0.001 emit nothing and keep V unchanged, which also avoids
        // normalizing a near-zero vector.
        if (length < 0.001f) return startV;

        Vec3 dir = diff.m_82541_();
        // A near-vertical direction would be almost parallel to the Y reference and give an
        // unstable cross product, so X becomes the reference once the absolute y exceeds 0.95.
        Vec3 upRef = Math.abs(dir.f_82480_) > 0.95D ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
        Vec3 right = dir.m_82537_(upRef).m_82541_();
        Vec3 up = dir.m_82537_(right).m_82541_();

        float w = 0.08f;
        Vector3f r = new Vector3f((float)right.f_82479_ * w, (float)right.f_82480_ * w, (float)right.f_82481_ * w);
        Vector3f u = new Vector3f((float)up.f_82479_ * w, (float)up.f_82480_ * w, (float)up.f_82481_ * w);

        // Positions are offsets from origin, matching the entity-based pose matrix.
        float x1 = (float)(start.f_82479_ - origin.f_82479_);
        float y1 = (float)(start.f_82480_ - origin.f_82480_);
        float z1 = (float)(start.f_82481_ - origin.f_82481_);

        float x2 = (float)(end.f_82479_ - origin.f_82479_);
        float y2 = (float)(end.f_82480_ - origin.f_82480_);
        float z2 = (float)(end.f_82481_ - origin.f_82481_);

        float textureScale = 2.0f;
        float endV = startV + (length * textureScale);

        // Two crossed double-sided quads form the rope
        addVertex(consumer, matrix, normal, x1 - r.x, y1 - r.y, z1 - r.z, 0.0f, startV, light);
        addVertex(consumer, matrix, normal, x2 - r.x, y2 - r.y, z2 - r.z, 0.0f, endV, light);
        addVertex(consumer, matrix, normal, x2 + r.x, y2 + r.y, z2 + r.z, 1.0f, endV, light);
        addVertex(consumer, matrix, normal, x1 + r.x, y1 + r.y, z1 + r.z, 1.0f, startV, light);
        // These four vertices repeat the quad above in reverse order, so it shows from both sides;
        // the up-vector strip below does the same.
        addVertex(consumer, matrix, normal, x1 + r.x, y1 + r.y, z1 + r.z, 1.0f, startV, light);
        addVertex(consumer, matrix, normal, x2 + r.x, y2 + r.y, z2 + r.z, 1.0f, endV, light);
        addVertex(consumer, matrix, normal, x2 - r.x, y2 - r.y, z2 - r.z, 0.0f, endV, light);
        addVertex(consumer, matrix, normal, x1 - r.x, y1 - r.y, z1 - r.z, 0.0f, startV, light);

        addVertex(consumer, matrix, normal, x1 - u.x, y1 - u.y, z1 - u.z, 0.0f, startV, light);
        addVertex(consumer, matrix, normal, x2 - u.x, y2 - u.y, z2 - u.z, 0.0f, endV, light);
        addVertex(consumer, matrix, normal, x2 + u.x, y2 + u.y, z2 + u.z, 1.0f, endV, light);
        addVertex(consumer, matrix, normal, x1 + u.x, y1 + u.y, z1 + u.z, 1.0f, startV, light);
        addVertex(consumer, matrix, normal, x1 + u.x, y1 + u.y, z1 + u.z, 1.0f, startV, light);
        addVertex(consumer, matrix, normal, x2 + u.x, y2 + u.y, z2 + u.z, 1.0f, endV, light);
        addVertex(consumer, matrix, normal, x2 - u.x, y2 - u.y, z2 - u.z, 0.0f, endV, light);
        addVertex(consumer, matrix, normal, x1 - u.x, y1 - u.y, z1 - u.z, 0.0f, startV, light);

        return endV;
    }

    private void addVertex(com.mojang.blaze3d.vertex.VertexConsumer consumer, Matrix4f matrix, Matrix3f normal, float x, float y, float z, float u, float v, int light) {
        // Every vertex is opaque white, uses OverlayTexture.f_118083_ and the given light, and
        // gets the fixed normal (0, 1, 0) through the normal matrix.
        consumer.m_252986_(matrix, x, y, z)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(normal, 0.0f, 1.0f, 0.0f)
                .m_5752_();
    }
}
