/*
 * Draws the hand projectile through GeckoLib and then a textured rope that runs from the owning
 * player's hand to the projectile. The main render override orients the model, either from the
 * face it is hooked to or from its blended rotation, and calls super inside a pose block. It then
 * calls renderTexturedCable. That method finds the two rope ends, the far one through
 * getGrabPackHandPos, and chains drawTexturedSegment over the entity's client rope nodes. Each
 * segment emits two crossed quads through addVertex and passes its end texture V to the next, so
 * the texture runs on without a break.
 */
package com.example.poppa;

import com.example.poppa.client.ClientData;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.Minecraft;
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
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class HandProjectileRenderer extends GeoEntityRenderer<HandProjectileEntity> {
    public static final ResourceLocation ROPE_TEXTURE = new ResourceLocation("poppa", "textures/entity/rope.png");
    public static final ResourceLocation ROPE_CHARGED_TEXTURE = new ResourceLocation("poppa", "textures/entity/rope_blue.png");

    public static final ResourceLocation ROPE_GREEN_CHARGED_TEXTURE = new ResourceLocation("poppa", "textures/entity/rope_green.png");

    public HandProjectileRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new HandProjectileModel());
        this.f_114477_ = 0.3f;
    }

    @Override
    public boolean m_5523_(HandProjectileEntity entity, Frustum frustum, double camX, double camY, double camZ) {
        // Returns true for every frustum and camera position, so the arguments are never looked
        // at.
        return true;
    }

    @Override
    public void renderRecursively(PoseStack poseStack, HandProjectileEntity animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Кости лимона сжимаются до нуля, если рука не держит лимон
        if ((bone.getName().equals("lemon_bone") || bone.getName().equals("projectile_lemon")) && !animatable.isHoldingLemon()) {
            // The super call still runs for a hidden lemon bone, inside the paired stack calls, so
            // the zero-argument call only affects this bone's rendering and not its siblings.
            poseStack.m_85836_();
            poseStack.m_85841_(0.0f, 0.0f, 0.0f);
            super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
            poseStack.m_85849_();
            return;
        }
        super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public void m_7392_(HandProjectileEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // 1. РОТАЦИЯ РУКИ
        Direction attachedFace = entity.getAttachedFace();
        // The face only matters while hooked; a hooked entity with a null face falls through to
        // the rotation-based branch. UP and DOWN also use entityYaw plus a ±90 tilt, while the
        // side faces use fixed angles only.
        if (entity.isHooked() && attachedFace != null) {
            switch (attachedFace) {
                case UP -> {
                    poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f - entityYaw));
                    poseStack.m_252781_(Axis.f_252529_.m_252977_(-90f));
                }
                case DOWN -> {
                    poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f - entityYaw));
                    poseStack.m_252781_(Axis.f_252529_.m_252977_(90f));
                }
                case NORTH -> poseStack.m_252781_(Axis.f_252436_.m_252977_(0.0f));
                case SOUTH -> poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f));
                case WEST -> poseStack.m_252781_(Axis.f_252436_.m_252977_(90.0f));
                case EAST -> poseStack.m_252781_(Axis.f_252436_.m_252977_(-90.0f));
            }
        } else {
            // Computed from partialTicks and the same field/getter pairs as in
            // renderTexturedCable, so the model and the rope end point share one orientation.
            float yRot = Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_());
            float xRot = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - yRot));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(xRot));
        }

        // The rope is drawn after the matching stack call that closes this block, so the hand
        // rotations above are not applied to the rope vertices.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
        poseStack.m_85849_();

        // 2. ОТРИСОВКА ТРОСА
        renderTexturedCable(entity, partialTicks, poseStack, buffer, packedLight);
    }

    private void renderTexturedCable(HandProjectileEntity entity, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        Entity owner = entity.m_19749_();

        // A null owner also fails the instanceof test, so ownerless projectiles get no rope.
        if (!(owner instanceof Player player)) return;

        poseStack.m_85836_();

        // This point is the origin for all rope vertices: drawTexturedSegment subtracts it, so the
        // coordinates are relative to the entity.
        Vec3 entityCenter = new Vec3(
                Mth.m_14139_(partialTicks, entity.f_19854_, entity.m_20185_()),
                Mth.m_14139_(partialTicks, entity.f_19855_, entity.m_20186_()),
                Mth.m_14139_(partialTicks, entity.f_19856_, entity.m_20189_())
        );

        float yRotEntity = Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_());
        float xRotEntity = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());

        // The rope attaches to a point 0.2 units from the center, along the local -Z axis turned
        // by the pitch and yaw angles. Multiplying by 0.017453292 (π/180) turns the degree angles
        // into radians.
        Vec3 projectilePos = entityCenter.m_82549_(
                new Vec3(0, 0, -0.2).m_82496_(-xRotEntity * 0.017453292F).m_82524_(-yRotEntity * 0.017453292F)
        );

        Vec3 playerHandPos = getGrabPackHandPos(player, partialTicks, entity);

        // Uncharged ropes always use the plain texture whatever the hand type. When charged, GREEN
        // takes the green texture and every other type takes the blue one.
        ResourceLocation ropeTex = ROPE_TEXTURE;
        if (entity.isCharged()) {
            // Если это зеленая рука, берем зеленую текстуру
            if (entity.getHandType() == HandProjectileEntity.HandType.GREEN) {
                ropeTex = ROPE_GREEN_CHARGED_TEXTURE;
            } else {
                // Иначе (синяя/дефолтная), берем синюю
                ropeTex = ROPE_CHARGED_TEXTURE;
            }
        }
        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110458_(ropeTex));

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();

        List<Vec3> nodes = entity.getClientRopeNodes();
        // Charged ropes ignore packedLight and use a fixed light value.
        int light = entity.isCharged() ? 15728880 : packedLight;

        // Each segment starts where the previous one ended and continues its V value. With an
        // empty node list, a single segment runs straight from the hand to the projectile.
        Vec3 currentStart = playerHandPos;
        float currentV = 0.0f;

        // When the hand and the projectile end are 0.2 units apart or closer, no rope is drawn at
        // all.
        if (projectilePos.m_82554_(playerHandPos) > 0.2) {

            for (Vec3 nodePos : nodes) {
                currentV = drawTexturedSegment(vertexConsumer, matrix, normal, currentStart, nodePos, entityCenter, currentV, light);
                currentStart = nodePos;
            }

            // The last segment closes the chain at the projectile; its returned V is not needed.
            drawTexturedSegment(vertexConsumer, matrix, normal, currentStart, projectilePos, entityCenter, currentV, light);
        }

        poseStack.m_85849_();
    }

    /**
     * BLUE is treated as the left hand and every other type as the right. For the local player in
     * first person, a non-null muzzle position from ClientData wins. If it is null, the FOV-based
     * estimate below is used.
     */
    private Vec3 getGrabPackHandPos(Player player, float partialTicks, HandProjectileEntity entity) {
        boolean isFirstPerson = Minecraft.m_91087_().f_91066_.m_92176_().m_90612_();
        boolean isLeftHand = entity.getHandType() == HandProjectileEntity.HandType.BLUE;

        // Используем точную позицию из ClientData
        if (isFirstPerson && player == Minecraft.m_91087_().f_91074_) {
            Vec3 exactMuzzlePos = isLeftHand ? ClientData.blueMuzzlePos : ClientData.redMuzzlePos;
            if (exactMuzzlePos != null) {
                return exactMuzzlePos;
            }
        }

        Vec3 basePos = player.m_20299_(partialTicks);

        float headXRot = Mth.m_14179_(partialTicks, player.f_19860_, player.m_146909_()) * 0.017453292F;
        float headYRot = Mth.m_14179_(partialTicks, player.f_19859_, player.m_146908_()) * 0.017453292F;
        // bodyYRot is only used on the third-person path.
        float bodyYRot = Mth.m_14179_(partialTicks, player.f_20884_, player.f_20883_) * 0.017453292F;

        // Если игрок смотрит от первого лица, воссоздаем сложный кастомный сдвиг FOV
        if (isFirstPerson && player == Minecraft.m_91087_().f_91074_) {
            double currentFov = Minecraft.m_91087_().f_91066_.m_231837_().m_231551_();
            // Offsets scale inversely with FOV. At FOV 70 the multiplier is 1.0. At FOV 90 it is
            // about 0.778, giving side ±0.35, up about -0.272 and forward about 4.04.
            double fovMultiplier = 70.0 / currentFov;

            double side = (isLeftHand ? 0.45 : -0.45) * fovMultiplier;
            double up = -0.35 * fovMultiplier;
            double forward = 5.2 * fovMultiplier;

            // The offset follows both head pitch and head yaw, so the rope start tracks where the
            // camera looks.
            Vec3 offset = new Vec3(side, up, forward)
                    .m_82496_(-headXRot)
                    .m_82524_(-headYRot);

            return basePos.m_82549_(offset);
        }

        // В обычном виде высчитываем сдвиг относительно тела
        double side = isLeftHand ? 0.55 : -0.55;
        double up = 1.15;
        double forward = 0.97;

        Vec3 offset = new Vec3(side, up, forward).m_82524_(-bodyYRot);
        return player.m_20318_(partialTicks).m_82549_(offset);
    }

    /**
     * Returns the V at the segment end, so the caller can chain the texture. A segment shorter
     * than 0.001 emits nothing and returns startV unchanged.
     */
    private float drawTexturedSegment(VertexConsumer consumer, Matrix4f matrix, Matrix3f normal, Vec3 start, Vec3 end, Vec3 origin, float startV, int light) {
        Vec3 diff = end.m_82546_(start);
        float length = (float) diff.m_82553_();
        if (length < 0.001f) return startV;

        Vec3 dir = diff.m_82541_();
        // When the direction is nearly vertical (|y| > 0.95), the cross product with (0,1,0) would
        // be close to zero and normalizing it would be unstable. The X axis is used as the
        // reference instead.
        Vec3 upRef = Math.abs(dir.f_82480_) > 0.95 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
        Vec3 right = dir.m_82537_(upRef).m_82541_();
        // right and up are perpendicular to the rope and to each other, which gives the two
        // crossed quads their planes.
        Vec3 up = dir.m_82537_(right).m_82541_();

        float w = 0.08f; // Толщина троса
        // Offsetting by ±w makes each quad 0.16 units wide.
        Vector3f r = new Vector3f((float) right.f_82479_ * w, (float) right.f_82480_ * w, (float) right.f_82481_ * w);
        Vector3f u = new Vector3f((float) up.f_82479_ * w, (float) up.f_82480_ * w, (float) up.f_82481_ * w);

        float x1 = (float) (start.f_82479_ - origin.f_82479_);
        float y1 = (float) (start.f_82480_ - origin.f_82480_);
        float z1 = (float) (start.f_82481_ - origin.f_82481_);
        float x2 = (float) (end.f_82479_ - origin.f_82479_);
        float y2 = (float) (end.f_82480_ - origin.f_82480_);
        float z2 = (float) (end.f_82481_ - origin.f_82481_);

        float textureScale = 2.0f;
        // V grows by 2 per unit of length. A 1.5-long segment starting at V 0 ends at V 3.0.
        float endV = startV + (length * textureScale);

        // The first quad lies in the right plane and the second in the up plane. U goes from 0 to
        // 1 across the width, and the vertices run start-minus, end-minus, end-plus, start-plus.
        addVertex(consumer, matrix, normal, x1 - r.x, y1 - r.y, z1 - r.z, 0, startV, light);
        addVertex(consumer, matrix, normal, x2 - r.x, y2 - r.y, z2 - r.z, 0, endV, light);
        addVertex(consumer, matrix, normal, x2 + r.x, y2 + r.y, z2 + r.z, 1, endV, light);
        addVertex(consumer, matrix, normal, x1 + r.x, y1 + r.y, z1 + r.z, 1, startV, light);

        addVertex(consumer, matrix, normal, x1 - u.x, y1 - u.y, z1 - u.z, 0, startV, light);
        addVertex(consumer, matrix, normal, x2 - u.x, y2 - u.y, z2 - u.z, 0, endV, light);
        addVertex(consumer, matrix, normal, x2 + u.x, y2 + u.y, z2 + u.z, 1, endV, light);
        addVertex(consumer, matrix, normal, x1 + u.x, y1 + u.y, z1 + u.z, 1, startV, light);

        return endV;
    }

    private void addVertex(VertexConsumer consumer, Matrix4f matrix, Matrix3f normal, float x, float y, float z, float u, float v, int light) {
        // Every vertex gets 255 on all four color channels and the same (0,1,0) vector with the
        // normal matrix, whatever the segment direction.
        consumer.m_252986_(matrix, x, y, z)
                .m_6122_(255, 255, 255, 255).m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(light)
                .m_252939_(normal, 0, 1, 0).m_5752_();
    }
}
