// Stand-in for Minecraft 1.20.1's GameRenderer: the main camera, the shaders, and one frame of the game firing Forge's render events in the game's order.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.util.thread.EffectiveSide;

import org.joml.Matrix4f;

public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance("position_color");
    private static final ShaderInstance POSITION_TEX = new ShaderInstance("position_tex");
    private static final ShaderInstance POSITION_TEX_COLOR = new ShaderInstance("position_tex_color");
    /** The fog colour of a clear sky; there are no biomes or weather here. */
    private static final float[] CLEAR_SKY_FOG = {0.75F, 0.85F, 1.0F};
    /** The window the view is projected to: the game's default window size. */
    private static final float ASPECT = 854.0F / 480.0F;

    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(this.itemRenderer);
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final LevelRenderer levelRenderer = new LevelRenderer(this.entityRenderDispatcher, this.blockEntityRenderDispatcher);
    /** The view distance, in chunks. */
    private final int renderDistance = 12;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** positionColorShader */
    public static ShaderInstance m_172811_() {
        return POSITION_COLOR;
    }

    /** positionTexShader */
    public static ShaderInstance m_172817_() {
        return POSITION_TEX;
    }

    /** positionTexColorShader */
    public static ShaderInstance m_172820_() {
        return POSITION_TEX_COLOR;
    }

    /** getMainCamera */
    public Camera m_109153_() {
        return this.mainCamera;
    }

    public ItemRenderer getItemRenderer() {
        return this.itemRenderer;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return this.entityRenderDispatcher;
    }

    /**
     * One frame, as the game draws it: the camera is placed on the camera entity (the local player unless another
     * is set); the fog colour (ViewportEvent.ComputeFogColor) and the fog (ViewportEvent.RenderFog: a listener that
     * cancels it sets the fog) go to RenderSystem; the world is drawn (LevelRenderer.renderLevel, firing
     * RenderLevelStageEvent and RenderHighlightEvent.Block); then in first person each hand fires RenderHandEvent
     * and, unless cancelled, its item is drawn with the event's pose stack. Nothing happens without a level.
     */
    public void renderFrame(float partialTick) {
        EffectiveSide.run(true, () -> this.render(partialTick));
    }

    private void render(float partialTick) {
        Minecraft mc = this.minecraft;
        Level level = mc.f_91073_;
        Entity cameraEntity = mc.f_91075_ != null ? mc.f_91075_ : mc.f_91074_;
        if (level == null || cameraEntity == null) return;

        CameraType cameraType = mc.f_91066_.m_92176_();
        this.mainCamera.setup(cameraEntity, !cameraType.m_90612_(), cameraType == CameraType.THIRD_PERSON_FRONT, partialTick);
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        float far = this.renderDistance * 16.0F;

        ViewportEvent.ComputeFogColor fogColor = new ViewportEvent.ComputeFogColor(CLEAR_SKY_FOG[0], CLEAR_SKY_FOG[1], CLEAR_SKY_FOG[2]);
        MinecraftForge.EVENT_BUS.post(fogColor);
        RenderSystem.setShaderFogColor(fogColor.getRed(), fogColor.getGreen(), fogColor.getBlue());

        float fogStart = far - Mth.m_14036_(far / 10.0F, 4.0F, 64.0F);
        RenderSystem.setShaderFogStart(fogStart);
        RenderSystem.setShaderFogEnd(far);
        RenderSystem.setShaderFogShape(FogShape.CYLINDER);
        ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(fogStart, far, FogShape.CYLINDER);
        if (MinecraftForge.EVENT_BUS.post(fog)) {
            RenderSystem.setShaderFogStart(fog.getNearPlaneDistance());
            RenderSystem.setShaderFogEnd(fog.getFarPlaneDistance());
            RenderSystem.setShaderFogShape(fog.getFogShape());
        }

        PoseStack poseStack = new PoseStack();
        poseStack.m_252781_(Axis.f_252529_.m_252977_(this.mainCamera.m_90589_()));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(this.mainCamera.m_90590_() + 180.0F));
        double fov = mc.f_91066_.m_231837_().m_231551_();
        Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(fov), ASPECT, 0.05F, far * 4.0F);
        Frustum frustum = new Frustum(poseStack.m_85850_().m_252922_(), projection);
        frustum.prepare(this.mainCamera.m_90583_().f_82479_, this.mainCamera.m_90583_().f_82480_, this.mainCamera.m_90583_().f_82481_);
        this.levelRenderer.renderLevel(level, poseStack, partialTick, this.mainCamera, frustum, buffers, mc.f_91077_, this.renderDistance);

        if (!this.mainCamera.isDetached() && cameraEntity instanceof Player player) {
            for (InteractionHand hand : InteractionHand.values()) {
                ItemStack stack = player.m_21120_(hand);
                PoseStack handPose = new PoseStack();
                if (MinecraftForge.EVENT_BUS.post(new RenderHandEvent(handPose, stack))) continue;
                ItemDisplayContext context = hand == InteractionHand.MAIN_HAND ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND : ItemDisplayContext.FIRST_PERSON_LEFT_HAND;
                this.itemRenderer.render(stack, context, handPose, buffers, LevelRenderer.FULL_BRIGHT, OverlayTexture.f_118083_);
            }
            buffers.m_109911_();
        }
    }
}
