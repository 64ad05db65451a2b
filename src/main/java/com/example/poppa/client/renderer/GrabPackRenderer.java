/*
 * Client-side GeckoLib item renderer for the grab pack that chooses what to draw from the stack's
 * NBT flags. GUI and FIXED contexts get a flat textured quad instead of the model. First-person
 * contexts get a movement sway and an FOV-dependent stretch before the model is drawn. On each
 * model pass, actuallyRender shows or hides bones for the hands, flashlight, rings and Glowby,
 * stores two bone positions into ClientData, and may spawn charge particles. renderRecursively
 * then collapses the two lemon bones when they should not appear. currentPitch and currentRoll
 * carry the sway between frames.
 */
package com.example.poppa.client.renderer;

import com.example.poppa.GrabPackItem;
import com.example.poppa.HandColor;
import com.example.poppa.HandProjectileEntity;
import com.example.poppa.client.ClientData;
import com.example.poppa.client.GrabPackRecoilLayer;
import com.example.poppa.client.model.GrabPackModel;
import com.example.poppa.particle.ModParticles;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector4f;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * One instance keeps sway state across frames, so every first-person render through it shares the
 * same smoothing.
 */
public class GrabPackRenderer extends GeoItemRenderer<GrabPackItem> {

    private static final ResourceLocation ICON_TEXTURE = new ResourceLocation("poppa", "textures/item/grabpack_icon.png");

    /**
     * Carried from frame to frame so the sway eases toward its target instead of snapping. Reset
     * to zero whenever the m_92176_().m_90612_() check in applyMovementSway fails.
     */
    private float currentPitch = 0;
    private float currentRoll = 0;

    private ItemDisplayContext currentContext = ItemDisplayContext.NONE;

    public GrabPackRenderer() {
        super(new GrabPackModel());
        // Both layers are added after the GrabPackModel is set, and they render in the order they
        // are added here.
        this.addRenderLayer(new GlowbyScreenLayer(this));
        this.addRenderLayer(new GrabPackRecoilLayer(this));
    }

    /**
     * Nine animation frames per charge type. getTextureLocation indexes these with a value taken
     * modulo 9, so the index stays within 0..8.
     */
    private static final ResourceLocation[] ELECTRO_FRAMES = new ResourceLocation[9];
    private static final ResourceLocation[] FIRE_FRAMES = new ResourceLocation[9];
    private static final ResourceLocation[] ICE_FRAMES = new ResourceLocation[9];

    static {
        // Builds the paths grabpack_electro_0.png through grabpack_electro_8.png, and the same for
        // fire and ice, once at class load.
        for (int i = 0; i < 9; i++) {
            ELECTRO_FRAMES[i] = new ResourceLocation("poppa", "textures/item/grabpack_electro_" + i + ".png");
            FIRE_FRAMES[i] = new ResourceLocation("poppa", "textures/item/grabpack_fire_" + i + ".png");
            ICE_FRAMES[i] = new ResourceLocation("poppa", "textures/item/grabpack_ice_" + i + ".png");
        }
    }

    @Override
    public net.minecraft.resources.ResourceLocation getTextureLocation(GrabPackItem animatable) {
        // Falls through to the model's default texture when there is no stack, no tag, no world,
        // or a YellowChargeType other than the three animated ones.
        ItemStack stack = this.getCurrentItemStack();
        if (stack != null && stack.m_41782_()) {
            String charge = stack.m_41783_().m_128461_("YellowChargeType");
            if (net.minecraft.client.Minecraft.m_91087_().f_91073_ != null && ("ELECTRIC".equals(charge) || "FIRE".equals(charge) || "ICE".equals(charge))) {
                // The world's m_46467_ value is halved and then taken modulo 9, so each frame
                // lasts two of its units. For example, 37 gives 18 and then frame 0, and 41 gives
                // 20 and then frame 2.
                int frame = (int)(net.minecraft.client.Minecraft.m_91087_().f_91073_.m_46467_() / 2L % 9L);
                if ("ELECTRIC".equals(charge)) return ELECTRO_FRAMES[frame];
                if ("FIRE".equals(charge)) return FIRE_FRAMES[frame];
                if ("ICE".equals(charge)) return ICE_FRAMES[frame];
            }
        }
        return super.getTextureLocation(animatable);
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack poseStack,
                          MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        CompoundTag tag = stack.m_41784_();

        // Runs before the early GUI return as well, so the Glowby bone already matches HasGlowby
        // when the model is drawn in any context.
        getGeoModel().getBone("Glowby").ifPresent(bone ->
                bone.setHidden(!tag.m_128471_("HasGlowby"))
        );

        // Inventory and item-frame views skip the 3D model entirely and draw only the 2D icon
        // quad.
        if (transformType == ItemDisplayContext.GUI || transformType == ItemDisplayContext.FIXED) {
            render2DIcon(poseStack);
            return;
        }

        if (transformType == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND || 
            transformType == ItemDisplayContext.FIRST_PERSON_LEFT_HAND) {
            
            // Each transform applied below is undone by the matching m_85849_ before returning, so
            // sway and FOV scaling do not leak into later rendering.
            poseStack.m_85836_();
            Minecraft mc = Minecraft.m_91087_();
            float partialTick = mc.m_91296_();
            
            // Order matters: the sway rotations come first, and the FOV translate and scale are
            // then applied in that rotated frame.
            applyMovementSway(poseStack, partialTick);
            applyFovCompensation(poseStack); 
            
            super.m_108829_(stack, transformType, poseStack, bufferSource, packedLight, packedOverlay);
            poseStack.m_85849_();
            return;
        }

        // Third-person, ground and head contexts render unchanged.
        super.m_108829_(stack, transformType, poseStack, bufferSource, packedLight, packedOverlay);
    }

    @Override
    public void actuallyRender(PoseStack poseStack, GrabPackItem animatable, BakedGeoModel model,
                               net.minecraft.client.renderer.RenderType renderType, MultiBufferSource bufferSource,
                               VertexConsumer buffer, boolean isReRender, float partialTick,
                               int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        
        ItemStack currentStack = getCurrentItemStack();
        // Without a stack none of the NBT-driven bone logic can run, so the model renders with
        // whatever visibility it last had.
        if (currentStack == null) { 
            super.actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha); 
            return; 
        }
        // This entry is released by the m_85849_ after the super call at the end, which keeps the
        // muzzle lookups and model drawing under one pose.
        poseStack.m_85836_();

        CompoundTag tag = currentStack.m_41784_();
        boolean hasLeftHand = tag.m_128441_("LeftHandSlot");
        boolean hasRightHand = tag.m_128441_("RightHandSlot");

        boolean isBlueShot = animatable.getHandStatus(currentStack, HandProjectileEntity.HandType.BLUE);
        boolean isRedShot = animatable.getHandStatus(currentStack, HandProjectileEntity.HandType.RED);
        boolean isPurpleShot = animatable.getHandStatus(currentStack, HandProjectileEntity.HandType.PURPLE);
        boolean isGreenShot = animatable.getHandStatus(currentStack, HandProjectileEntity.HandType.GREEN);
        boolean isOmniShot = animatable.getHandStatus(currentStack, HandProjectileEntity.HandType.OMNI);
        boolean isYellowShot = animatable.getHandStatus(currentStack, HandProjectileEntity.HandType.YELLOW);
        boolean isGrayShot = animatable.getHandStatus(currentStack, HandProjectileEntity.HandType.GRAY);

        // Any hand type other than BLUE counts as the right hand being out. While one is out,
        // every right-hand variant bone below stays hidden.
        boolean isRightHandBusy = isRedShot || isPurpleShot || isGreenShot || isOmniShot || isYellowShot || isGrayShot;

        // A Glowby suppresses the mechanical flashlight flag, but a positive FlashHideTimer still
        // forces the flashlight bones to show.
        boolean isMechFlashOn = tag.m_128471_("FlashlightOn") && !tag.m_128471_("HasGlowby");
        int hideTimer = tag.m_128451_("FlashHideTimer");
        boolean shouldShowFlashlight = isMechFlashOn || hideTimer > 0;

        boolean hasRings = tag.m_128471_("HasRings");

        model.getBone("bone42").ifPresent(b -> b.setHidden(!shouldShowFlashlight));
        model.getBone("bone44").ifPresent(b -> b.setHidden(!shouldShowFlashlight));
        
        model.getBone("right_magnetic_rings").ifPresent(b -> b.setHidden(!hasRings));
        model.getBone("left_magnetic_rings").ifPresent(b -> b.setHidden(!hasRings));

        model.getBone("Glowby").ifPresent(b -> b.setHidden(!tag.m_128471_("HasGlowby")));
        model.getBone("screen").ifPresent(b -> b.setHidden(true));

        // Every right-hand variant is hidden first, so at most one is re-enabled below even if an
        // earlier frame left another visible.
        model.getBone("bone13").ifPresent(b -> b.setHidden(true));
        // The left-hand bone shows only when a LeftHandSlot tag exists and the blue hand is not
        // out.
        model.getBone("bone6").ifPresent(bone -> bone.setHidden(!hasLeftHand || isBlueShot));

        model.getBone("green").ifPresent(b -> b.setHidden(true));
        model.getBone("green_electr").ifPresent(b -> b.setHidden(true)); 
        model.getBone("purple").ifPresent(b -> b.setHidden(true));
        model.getBone("orange").ifPresent(b -> b.setHidden(true));
        model.getBone("Omni_Hand").ifPresent(b -> b.setHidden(true));
        model.getBone("limon_hand").ifPresent(b -> b.setHidden(true));
        model.getBone("yellow").ifPresent(b -> b.setHidden(true));
        model.getBone("pressure").ifPresent(b -> b.setHidden(true));

        // Only a matching HandColor reveals a bone. A color with no branch here, or a missing
        // right slot, leaves the right hand empty. The green hand also shows green_electr while
        // HasGreenCharge is set.
        if (hasRightHand && !isRightHandBusy) {
            HandColor color = animatable.getCurrentColor(currentStack);

            if (color == HandColor.RED) {
                model.getBone("bone13").ifPresent(b -> b.setHidden(false));
            } else if (color == HandColor.GREEN) {
                model.getBone("green").ifPresent(b -> b.setHidden(false));
                
                if (tag.m_128471_("HasGreenCharge")) {
                    model.getBone("green_electr").ifPresent(b -> b.setHidden(false));
                }
            } else if (color == HandColor.PURPLE) {
                model.getBone("purple").ifPresent(b -> b.setHidden(false));
            } else if (color == HandColor.ORANGE) {
                model.getBone("orange").ifPresent(b -> b.setHidden(false));
            } else if (color == HandColor.OMNI) {
                model.getBone("Omni_Hand").ifPresent(b -> b.setHidden(false));
            } else if (color == HandColor.LIMON) {
                model.getBone("limon_hand").ifPresent(b -> b.setHidden(false));
            } else if (color == HandColor.YELLOW) {
                model.getBone("yellow").ifPresent(b -> b.setHidden(false));
            } else if (color == HandColor.GRAY) {
                model.getBone("pressure").ifPresent(b -> b.setHidden(false));
            }
        }

        // These positions are taken from the pose before super.actuallyRender draws the model.
        // They are written into ClientData on every pass that reaches here, whichever stack is
        // being drawn.
        GeoBone bone7 = model.getBone("bone7").orElse(null);
        GeoBone bone32 = model.getBone("bone32").orElse(null);
        Minecraft mc = Minecraft.m_91087_();
        Vec3 cameraPos = mc.f_91063_.m_109153_().m_90583_();

        if (bone7 != null) ClientData.blueMuzzlePos = calculateBoneWorldPos(bone7, poseStack, cameraPos);
        if (bone32 != null) ClientData.redMuzzlePos = calculateBoneWorldPos(bone32, poseStack, cameraPos);

        // --- ПАРТИКЛИ В РУКЕ (ТОЛЬКО ЭЛЕКТРО, ОГОНЬ, ЛЕД) ---
        // Only for the pack the local player holds: the particles spawn at its hand
        if (mc.f_91073_ != null && mc.f_91074_ != null && !mc.m_91104_() && (mc.f_91074_.m_21205_() == currentStack || mc.f_91074_.m_21206_() == currentStack)) {
            // The held-item test compares stacks with ==, so only the exact stack instance in the
            // local player's main or off hand spawns particles, not an equal copy.
            String charge = tag.m_128461_("YellowChargeType");
            
            if ("ICE".equals(charge) || "FIRE".equals(charge) || "ELECTRIC".equals(charge)) {
                
                // Вероятность спавна за кадр: огонь 30%, остальные 15%
                double chance = "FIRE".equals(charge) ? 0.3 : 0.15;
                
                // This roll happens once per render call, so the spawn rate follows the frame
                // rate. Electric particles pass a further 0.2 roll below, giving about 0.15 × 0.2
                // = 0.03 per frame.
                if (Math.random() < chance) {
                    Player player = mc.f_91074_;
                    float pt = mc.m_91296_();
                    Vec3 pPos;

                    // The first-person branch also requires the player to be the entity in
                    // f_91075_. Otherwise the chest position below is used.
                    if (mc.f_91066_.m_92176_().m_90612_() && player == mc.f_91075_) {
                        // 1-е лицо: частицы спавнятся перед камерой, справа внизу
                        Vec3 eyePos = player.m_20299_(pt);
                        float pitch = Mth.m_14179_(pt, player.f_19860_, player.m_146909_());
                        float yaw = Mth.m_14179_(pt, player.f_19859_, player.m_146908_());

                        Vec3 forward = Vec3.m_82498_(pitch, yaw);
                        Vec3 right = Vec3.m_82498_(0, yaw + 90.0F);
                        Vec3 up = right.m_82537_(forward).m_82541_();

                        // The spawn point sits 0.55 ahead of the eyes, 0.35 to the side and 0.25
                        // along the negative of the cross-product axis. Those axes come from the
                        // interpolated pitch and yaw.
                        pPos = eyePos.m_82549_(forward.m_82490_(0.55))
                                .m_82549_(right.m_82490_(0.35))
                                .m_82549_(up.m_82490_(-0.25));
                    } else {
                        // 3-е лицо: спавн у груди игрока
                        float bodyYaw = Mth.m_14179_(pt, player.f_20884_, player.f_20883_) * 0.017453292F;
                        // Уровень груди
                        Vec3 chestPos = player.m_20318_(pt).m_82520_(0, player.m_20206_() * 0.7, 0);

                        // With bodyYaw 0 this gives x = -0.4 and z = 0.5. For other yaws the same
                        // offset is rotated around the player.
                        double x = -Math.cos(bodyYaw) * 0.4 - Math.sin(bodyYaw) * 0.5;
                        double z = -Math.sin(bodyYaw) * 0.4 + Math.cos(bodyYaw) * 0.5;

                        pPos = chestPos.m_82520_(x, 0, z);
                    }

                    // Ice particles use a ±0.15 jitter on each axis and only a small downward
                    // speed.
                    if ("ICE".equals(charge)) {
                        // Ледяная пыль: спавним у руки
                        double px = pPos.f_82479_ + (Math.random() - 0.5) * 0.3;
                        double py = pPos.f_82480_ + (Math.random() - 0.5) * 0.3;
                        double pz = pPos.f_82481_ + (Math.random() - 0.5) * 0.3;
                        // Начальная скорость вниз -0.03
                        mc.f_91073_.m_7106_(ModParticles.ICE_DUST.get(), px, py, pz, 0, -0.03, 0);
                    }
                    
                    // Fire uses a tighter ±0.05 jitter, upward speed between 0.01 and 0.04, and
                    // sideways speed up to ±0.06.
                    if ("FIRE".equals(charge)) {
                        // Огненные искры: вылетают вверх и в стороны
                        double px = pPos.f_82479_ + (Math.random() - 0.5) * 0.1;
                        double py = pPos.f_82480_ + (Math.random() - 0.5) * 0.1;
                        double pz = pPos.f_82481_ + (Math.random() - 0.5) * 0.1;
                        double vx = (Math.random() - 0.5) * 0.12;
                        double vy = 0.01 + Math.random() * 0.03; // Вылетают вверх
                        double vz = (Math.random() - 0.5) * 0.12;
                        
                        mc.f_91073_.m_7106_(ModParticles.FIRE_SPARK.get(), px, py, pz, vx, vy, vz);
                        
                        // Редкий всплеск искр (шанс 15% на второй спавн)
                        if (Math.random() < 0.15) {
                            // The second spark reuses the same position and velocity, so the two
                            // overlap. Overall it appears on about 0.3 × 0.15 = 4.5% of frames.
                            mc.f_91073_.m_7106_(ModParticles.FIRE_SPARK.get(), px, py, pz, vx, vy, vz);
                        }
                    }

                    if ("ELECTRIC".equals(charge)) {
                        // The jitter is ±0.1 on each axis, and velocity is up to ±0.075 in every
                        // direction including vertical.
                        if (Math.random() < 0.2) {
                            double px = pPos.f_82479_ + (Math.random() - 0.5) * 0.2;
                            double py = pPos.f_82480_ + (Math.random() - 0.5) * 0.2;
                            double pz = pPos.f_82481_ + (Math.random() - 0.5) * 0.2;
                            // Электро частицы летят медленно, распространяясь вокруг
                            double vx = (Math.random() - 0.5) * 0.15;
                            double vy = (Math.random() - 0.5) * 0.15;
                            double vz = (Math.random() - 0.5) * 0.15;
                            mc.f_91073_.m_7106_(ModParticles.GREEN_ENERGY.get(), px, py, pz, vx, vy, vz);
                        }
                    }
                }
            }
        }

        super.actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        poseStack.m_85849_();
    }

    /**
     * Runs per bone. Only lemon_bone and lemon_bone2 get special handling, and every other bone
     * goes straight to the default recursion.
     */
    @Override
    public void renderRecursively(PoseStack poseStack, GrabPackItem animatable, GeoBone bone,
                                  RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
                                  boolean isReRender, float partialTick, int packedLight, int packedOverlay,
                                  float red, float green, float blue, float alpha) {

        ItemStack stack = getCurrentItemStack();
        if (stack == null) {
            super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
            return;
        }

        // When HasLemon is false, source is forced to "", and neither lemon bone can pass its show
        // test.
        boolean hasLemon = stack.m_41782_() && stack.m_41783_().m_128471_("HasLemon");
        String source = hasLemon ? stack.m_41783_().m_128461_("LemonSource") : "";

        if (bone.getName().equals("lemon_bone")) {
            boolean shouldShow = false;
            // The blue side shows the lemon for source BLUE and also when source.isEmpty(), but
            // only while the blue hand is not out.
            if (hasLemon && (source.equals("BLUE") || source.isEmpty())) {
                boolean isShot = animatable.getHandStatus(stack, HandProjectileEntity.HandType.BLUE);
                if (!isShot) shouldShow = true;
            }

            if (!shouldShow) {
                hideBone(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
                return; 
            }
        }

        if (bone.getName().equals("lemon_bone2")) {
            boolean shouldShow = false;
            // The lemon on lemon_bone2 is shown only when the hand of the type named by
            // LemonSource is not out. Any source outside these six keeps it hidden.
            if (hasLemon && (source.equals("RED") || source.equals("PURPLE") || source.equals("GREEN") || source.equals("YELLOW") || source.equals("GRAY") || source.equals("OMNI"))) {
                boolean isShot = false;
                if (source.equals("RED")) isShot = animatable.getHandStatus(stack, HandProjectileEntity.HandType.RED);
                else if (source.equals("PURPLE")) isShot = animatable.getHandStatus(stack, HandProjectileEntity.HandType.PURPLE);
                else if (source.equals("GREEN")) isShot = animatable.getHandStatus(stack, HandProjectileEntity.HandType.GREEN);
                else if (source.equals("YELLOW")) isShot = animatable.getHandStatus(stack, HandProjectileEntity.HandType.YELLOW);
                else if (source.equals("GRAY")) isShot = animatable.getHandStatus(stack, HandProjectileEntity.HandType.GRAY);
                else if (source.equals("OMNI")) isShot = animatable.getHandStatus(stack, HandProjectileEntity.HandType.OMNI);

                if (!isShot) shouldShow = true;
            }

            if (!shouldShow) {
                hideBone(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
                return; 
            }
        }

        super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Instead of skipping the bone, it is still recursed through super with the pose zeroed. Its
     * children therefore go through the same pass under that zeroed pose.
     */
    private void hideBone(PoseStack poseStack, GrabPackItem animatable, GeoBone bone, RenderType renderType, 
                          MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, 
                          int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        poseStack.m_85836_();
        // All-zero factors on the pushed entry collapse the bone's vertices to one point. The
        // following m_85849_ restores the pose for sibling bones.
        poseStack.m_85841_(0.0F, 0.0F, 0.0F); 
        super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        poseStack.m_85849_();
    }

    private void applyMovementSway(PoseStack poseStack, float partialTick) {
        Minecraft mc = Minecraft.m_91087_();
        // When the first check fails, the method returns early and the previous pitch and roll are
        // kept unchanged.
        if (mc.f_91074_ == null || mc.m_91104_()) return;
        
        // In the other camera mode the sway state is cleared, so the next first-person frame
        // starts from level.
        if (!mc.f_91066_.m_92176_().m_90612_()) {
            currentPitch = 0; currentRoll = 0;
            return;
        }

        float inputForward = mc.f_91074_.f_20902_;
        float inputStrafe = mc.f_91074_.f_20900_;
        float maxSwayAngle = 2.5F;
        float smoothSpeed = 0.15F;

        // Targets are at most ±2.5 degrees. Full forward input 1 gives target pitch -2.5, and
        // strafe -1 gives target roll -2.5.
        float targetPitch = -inputForward * maxSwayAngle;
        float targetRoll = inputStrafe * maxSwayAngle;

        // Each call moves the current angle a fraction 0.15 of the way toward its target, so the
        // ease happens per render call rather than per tick.
        currentPitch = Mth.m_14179_(smoothSpeed, currentPitch, targetPitch);
        currentRoll = Mth.m_14179_(smoothSpeed, currentRoll, targetRoll);

        poseStack.m_252781_(Axis.f_252529_.m_252977_(currentPitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(currentRoll));
    }

    private Vec3 calculateBoneWorldPos(GeoBone bone, PoseStack poseStack, Vec3 cameraPos) {
        if (bone == null) return cameraPos;
        // The copy keeps the pose matrix itself unmodified. Multiplying by the bone's world-space
        // matrix and transforming the origin gives the bone's pivot in that combined space.
        Matrix4f combined = new Matrix4f(poseStack.m_85850_().m_252922_());
        combined.mul(bone.getWorldSpaceMatrix());
        
        Vector4f pos = new Vector4f(0, 0, 0, 1);
        combined.transform(pos);

        Minecraft mc = Minecraft.m_91087_();
        // In first person the result is rebuilt from the camera's own axes plus fixed offsets,
        // rather than using the transformed point directly.
        if (mc.f_91066_.m_92176_().m_90612_()) {
            Camera camera = mc.f_91063_.m_109153_();
            Vec3 forward = Vec3.m_82498_(camera.m_90589_(), camera.m_90590_());
            Vec3 up = Vec3.m_82498_(camera.m_90589_() - 90.0F, camera.m_90590_());
            Vec3 right = forward.m_82537_(up).m_82541_();

            double currentFov = mc.f_91066_.m_231837_().m_231551_();
            // The factor is negative and shrinks in size as FOV grows: FOV 60 gives -2 and FOV 120
            // gives -1. For pos.z = -0.5 at FOV 60, the forward term is (0.5 - 0.8) × -2 = 0.6.
            double fovComp = -120.0 / currentFov;
            double tweakX = 0.0, tweakY = -0.1, tweakZ = -0.8;

            return cameraPos.m_82549_(right.m_82490_(pos.x() + tweakX))
                    .m_82549_(up.m_82490_(pos.y() + tweakY))
                    .m_82549_(forward.m_82490_((-pos.z() + tweakZ) * fovComp));
        }
        // Outside first person the transformed point is simply added to the camera position.
        return cameraPos.m_82520_(pos.x(), pos.y(), pos.z()); 
    }

    private void applyFovCompensation(PoseStack poseStack) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91066_ == null) return;
        
        double currentFov = mc.f_91066_.m_231837_().m_231551_();
        // FOV 70 is the neutral point where nothing changes. FOV 90 gives a difference of 20, so
        // zScale is 1.16 and yOffset is 0.02. FOV 50 gives zScale 0.84 and yOffset -0.02.
        float fovDiff = (float) (currentFov - 70.0);
        
        // Only the z axis is scaled, so the model stretches along that axis while its width and
        // height stay the same.
        float zScale = 1.0F + (fovDiff * 0.008F); 
        float yOffset = fovDiff * 0.001F;         
        
        poseStack.m_252880_(0.0F, yOffset, 0.0F);
        poseStack.m_85841_(1.0F, 1.0F, zScale);
    }

    private void render2DIcon(PoseStack poseStack) {
        poseStack.m_85836_();
        // The shader, texture and blend settings are global RenderSystem state. Only blending is
        // switched back off after drawing.
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderTexture(0, ICON_TEXTURE);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // The unit quad from -0.5 to 0.5 becomes 1.6 units wide after scaling, centered at (0.5,
        // 0.8). It is then turned 180 degrees about the f_252403_ axis.
        poseStack.m_252880_(0.5F, 0.8F, 0.0F); 
        poseStack.m_85841_(1.6F, 1.6F, 1.0F);
        poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0F));

        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        // Four vertices in QUADS mode with UVs from (0,0) to (1,1) map the whole icon texture onto
        // one quad.
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        buffer.m_252986_(matrix, -0.5F, -0.5F, 0).m_7421_(0, 0).m_5752_();
        buffer.m_252986_(matrix, -0.5F, 0.5F, 0).m_7421_(0, 1).m_5752_();
        buffer.m_252986_(matrix, 0.5F, 0.5F, 0).m_7421_(1, 1).m_5752_();
        buffer.m_252986_(matrix, 0.5F, -0.5F, 0).m_7421_(1, 0).m_5752_();

        // The quad is drawn immediately through the Tesselator, not through the bufferSource
        // passed to m_108829_.
        tesselator.m_85914_();
        RenderSystem.disableBlend();
        poseStack.m_85849_();
    }
}
