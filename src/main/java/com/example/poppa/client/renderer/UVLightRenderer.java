/*
 * Draws a UV-light overlay in the world while the player holds a GrabPackItem whose UVLightOn tag
 * is set. onRenderWorld filters to one render stage and finds the held pack. renderUVSystem then
 * takes the block hit, scans a sphere of radius 6 around it and sorts what it finds into plain
 * blocks, secret blocks and signs with UV: marked lines. It draws them in three passes: additive
 * purple boxes, brighter boxes for secret blocks, and the hidden sign text. The first two passes
 * share one Tesselator buffer, begun and ended in turn, with render state set before them and
 * reset after.
 */
package com.example.poppa.client.renderer;

import com.example.poppa.GrabPackItem;
import com.example.poppa.ModBlocks;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CeilingHangingSignBlock;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.WallHangingSignBlock;
import net.minecraft.world.level.block.WallSignBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

@Mod.EventBusSubscriber(modid = "poppa", value = Dist.CLIENT)
public class UVLightRenderer {

    /**
     * Texture bound for the additive overlay on ordinary blocks in pass 1.
     */
    private static final ResourceLocation UV_SPOT_TEXTURE = new ResourceLocation("poppa", "textures/misc/uv_light.png");
    /**
     * Texture bound for pass 2, which draws secret blocks with default blending.
     */
    private static final ResourceLocation UV_SECRET_TEXTURE = new ResourceLocation("poppa", "textures/misc/uv_secret_block.png");

    /**
     * One block kept by the scan: its position, fade alpha, the shape to outline and which pass
     * draws it. Fields are set once in the constructor and only read afterwards.
     */
    private static class UVData {
        BlockPos pos;
        int alpha;
        VoxelShape shape;
        boolean isSecretBlock;

        public UVData(BlockPos p, int a, VoxelShape s, boolean isSecret) {
            this.pos = p; this.alpha = a; this.shape = s; this.isSecretBlock = isSecret;
        }
    }

    @SubscribeEvent
    public static void onRenderWorld(RenderLevelStageEvent event) {
        // The event fires once per stage, so drawing only at AFTER_TRANSLUCENT_BLOCKS keeps the
        // overlay from being emitted several times a frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        Level level = player == null ? null : player.m_9236_();
        if (player == null || level == null) return;

        ItemStack mainHand = player.m_21205_();
        ItemStack offHand = player.m_21206_();
        // The main hand is checked first, so it wins when both hands hold a GrabPackItem.
        ItemStack grabPack = mainHand.m_41720_() instanceof GrabPackItem ? mainHand : (offHand.m_41720_() instanceof GrabPackItem ? offHand : ItemStack.f_41583_);

        if (!grabPack.m_41619_() && grabPack.m_41784_().m_128471_("UVLightOn")) {
            renderUVSystem(event, mc, player, level);
        }
    }

    private static void renderUVSystem(RenderLevelStageEvent event, Minecraft mc, Player player, Level level) {
        // Only a block hit gives a centre for the scan; any other hit type draws nothing.
        HitResult hit = player.m_19907_(12.0, event.getPartialTick(), false);
        if (hit.m_6662_() != HitResult.Type.BLOCK) return;
        BlockHitResult blockHit = (BlockHitResult) hit;
        BlockPos centerPos = blockHit.m_82425_();

        PoseStack poseStack = event.getPoseStack();
        // Every world coordinate below has this camera position subtracted so it lines up with the
        // event's pose matrix.
        Vec3 cameraPos = mc.f_91063_.m_109153_().m_90583_();
        int radius = 6;

        List<UVData> blocksToLight = new ArrayList<>();
        List<SignBlockEntity> signsToRender = new ArrayList<>();
        List<Integer> signAlphas = new ArrayList<>();

        // Walks the 13x13x13 cube of offsets from -6 to 6 around the hit block, 2197 candidates
        // each frame, and keeps only those inside the sphere.
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos pos = centerPos.m_7918_(x, y, z);
                    // Euclidean distance in blocks; for example, offset (3,4,0) gives 5.0.
                    double distance = Math.sqrt(x * x + y * y + z * z);
                    // Corners such as (6,6,6), about 10.4 away, fall outside the sphere and are
                    // dropped.
                    if (distance > radius) continue;

                    BlockState state = level.m_8055_(pos);
                    if (state.m_60795_()) continue;

                    boolean isSecretBlock = state.m_60713_(ModBlocks.UV_SECRET_BLOCK.get());
                    
                    VoxelShape shape;
                    // Secret blocks always get a full cube, so they show as a solid box whatever
                    // their own shape is.
                    if (isSecretBlock) {
                        shape = Shapes.m_83144_(); // Perfect cube
                    } else {
                        shape = state.m_60808_(level, pos);
                        if (shape.m_83281_()) continue; // Completely skip blocks with absolutely nothing in them
                    }

                    // Intensity falls linearly from 1 at the hit block to 0 at the rim, and alpha
                    // peaks at 130: distance 3 gives intensity 0.5 and alpha 65, while distance 6
                    // gives 0.
                    float intensity = (float)(1.0 - (distance / radius));
                    int alpha = (int)(130 * intensity);
                    // The int cast truncates, so near-rim blocks drop out too: distance 5.96 gives
                    // 130 * 0.0067 = 0.87, which becomes 0.
                    if (alpha <= 0) continue;

                    BlockEntity be = level.m_7702_(pos);
                    // Signs are tested only after the shape and alpha checks, so a sign reaches
                    // the text pass only if it is in range. A sign with a marked line leaves the
                    // box passes, while an unmarked sign falls through and is boxed like a normal
                    // block.
                    if (be instanceof SignBlockEntity signBE) {
                        boolean isSecretSign = false;
                        for (int i = 0; i < 4; i++) {
                            // Secret lines are marked by a "UV:" insertion in the line's style
                            String hiddenText = signBE.m_277142_().m_277138_(i, false).m_7383_().m_131189_();
                            // The null check covers lines whose style carries no insertion value.
                            if (hiddenText != null && hiddenText.startsWith("UV:")) {
                                isSecretSign = true;
                                break;
                            }
                        }
                        if (isSecretSign) {
                            // Both lists are appended together, so index i in signAlphas belongs
                            // to index i in signsToRender in pass 3.
                            signsToRender.add(signBE);
                            signAlphas.add(alpha);
                            continue;
                        }
                    }

                    blocksToLight.add(new UVData(pos, alpha, shape, isSecretBlock));
                }
            }
        }

        // Returning here leaves render state untouched when nothing in range qualifies.
        if (blocksToLight.isEmpty() && signsToRender.isEmpty()) return;

        // Blend on, culling off so the far faces of each box also show, and depth writes off so
        // the translucent boxes don't block each other. All three are undone after pass 2.
        RenderSystem.enableBlend();
        RenderSystem.disableCull();
        RenderSystem.depthMask(false);
        RenderSystem.setShader(GameRenderer::m_172820_);
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        // This matrix is taken once from the current pose and used for every box; pass 3 pushes
        // its own poses and reads the matrix again for each sign.
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        // --- PASS 1: Normal Blocks ---
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        // SRC_ALPHA with ONE adds colour to the scene, so overlapping boxes brighten rather than
        // cover each other; the purple 138,43,226 tint is scaled by each block's fade alpha.
        RenderSystem.setShaderTexture(0, UV_SPOT_TEXTURE);
        // The vertex format begun here must accept the position, UV and colour that
        // drawTexturedBox writes for each vertex, in that order.
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
        
        for (UVData data : blocksToLight) {
            if (!data.isSecretBlock) {
                // Draw every box of the block's shape separately
                for (AABB box : data.shape.m_83299_()) {
                    // Each box of the shape is moved to the block's world position, made
                    // camera-relative, then grown by 0.01 on every side so the overlay sits just
                    // outside the block faces instead of z-fighting with them.
                    AABB aabb = box.m_82338_(data.pos).m_82386_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_).m_82400_(0.01);
                    drawTexturedBox(buffer, matrix, aabb, 138, 43, 226, data.alpha);
                }
            }
        }
        // Ending the tesselator draws pass 1 before the blend function and texture change for pass
        // 2.
        tesselator.m_85914_();

        // --- PASS 2: Secret Blocks ---
        RenderSystem.defaultBlendFunc();
        // Default alpha blending replaces the additive mode, so secret blocks cover what lies
        // behind them instead of glowing.
        RenderSystem.setShaderTexture(0, UV_SECRET_TEXTURE);
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
        
        for (UVData data : blocksToLight) {
            if (data.isSecretBlock) {
                // One box from the shape's overall bounds, grown by 0.015, slightly more than pass
                // 1 uses.
                AABB aabb = data.shape.m_83215_().m_82338_(data.pos).m_82386_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_).m_82400_(0.015);
                // Adding 100 makes secret blocks stand out: alpha 65 becomes 165, and the hit
                // block's 130 becomes 230.
                int solidAlpha = Math.min(255, data.alpha + 100); 
                drawTexturedBox(buffer, matrix, aabb, 255, 255, 255, solidAlpha);
            }
        }
        // Pass 2 is drawn here, while the blend, cull and depth settings from above still apply.
        tesselator.m_85914_();

        // Reverses the setup made before pass 1.
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();

        // --- PASS 3: Signs Text ---
        if (!signsToRender.isEmpty()) {
            Font font = mc.f_91062_;
            // All sign text goes into this shared buffer source, which is flushed once per sign
            // below.
            MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();

            for (int i = 0; i < signsToRender.size(); i++) {
                SignBlockEntity sign = signsToRender.get(i);
                int alpha = signAlphas.get(i);
                BlockPos pos = sign.m_58899_();
                BlockState state = sign.m_58900_();

                // Each sign gets its own pushed pose, moved to its block centre relative to the
                // camera, and popped at the end of the loop so transforms don't pile up across
                // signs.
                poseStack.m_85836_();
                double dx = pos.m_123341_() + 0.5 - cameraPos.f_82479_;
                double dy = pos.m_123342_() + 0.5 - cameraPos.f_82480_;
                double dz = pos.m_123343_() + 0.5 - cameraPos.f_82481_;
                poseStack.m_85837_(dx, dy, dz);

                float rotation = 0;

                if (state.m_60734_() instanceof StandingSignBlock) {
                    // The property value counts sixteenths of a full turn: 4 gives 4 * 360 / 16 =
                    // 90 degrees, applied about Y as a negative angle in radians.
                    rotation = (state.m_61143_(StandingSignBlock.f_56987_) * 360) / 16.0f;
                    poseStack.m_252781_(new Quaternionf().rotateY(-rotation * (float) (Math.PI / 180.0)));
                    // The standing and wall branches share this 0.333 up, 0.047 forward shift; the
                    // wall branch applies its own offset first.
                    poseStack.m_252880_(0.0F, 0.33333334F, 0.046666667F);
                    
                } else if (state.m_60734_() instanceof WallSignBlock) {
                    Direction dir = state.m_61143_(WallSignBlock.f_58064_);
                    // Wall signs take the facing direction's angle from m_122435_ instead of the
                    // sixteenths property.
                    rotation = dir.m_122435_();
                    poseStack.m_252781_(new Quaternionf().rotateY(-rotation * (float) (Math.PI / 180.0)));
                    poseStack.m_252880_(0.0F, -0.3125F, -0.4375F);
                    poseStack.m_252880_(0.0F, 0.33333334F, 0.046666667F);
                    
                } else if (state.m_60734_() instanceof CeilingHangingSignBlock) {
                    // Ceiling hanging signs use the same sixteenths-of-a-turn rule as standing
                    // signs.
                    rotation = (state.m_61143_(CeilingHangingSignBlock.f_244083_) * 360) / 16.0f;
                    poseStack.m_252781_(new Quaternionf().rotateY(-rotation * (float) (Math.PI / 180.0)));
                    poseStack.m_252880_(0.0F, -0.3125F, 0.0F); 
                    poseStack.m_252880_(0.0F, 0.15F, 0.073F);
                    
                } else if (state.m_60734_() instanceof WallHangingSignBlock) {
                    // Wall hanging signs, like wall signs, rotate by their facing direction's
                    // angle.
                    Direction dir = state.m_61143_(WallHangingSignBlock.f_244390_);
                    rotation = dir.m_122435_();
                    poseStack.m_252781_(new Quaternionf().rotateY(-rotation * (float) (Math.PI / 180.0)));
                    poseStack.m_252880_(0.0F, -0.15625F, -0.125F);
                    poseStack.m_252880_(0.0F, -0.5f, 0.073F);
                }

                // If the block matched none of the four sign types, the text is drawn unrotated at
                // the block centre. The scale is 1/96 of a block per text unit, with Y flipped so
                // text runs downward: a string 96 units wide spans one block.
                poseStack.m_85841_(0.010416667F, -0.010416667F, 0.010416667F);

                int light = 15728880;
                int r = 160, g = 60, b = 255;
                int textAlpha = Math.min(255, alpha + 70);
                // Packs the colour as ARGB with alpha in the top byte: alpha 65 gives textAlpha
                // 135, so color is 0x87A03CFF.
                int color = (textAlpha << 24) | (r << 16) | (g << 8) | b;

                for (int line = 0; line < 4; line++) {
                    // Lines are read again here instead of being saved during the scan; only lines
                    // marked UV: are drawn, each without its three-character prefix.
                    String hiddenText = sign.m_277142_().m_277138_(line, false).m_7383_().m_131189_();
                    if (hiddenText != null && hiddenText.startsWith("UV:")) {
                        String secretText = hiddenText.substring(3); 
                        float yOffset = (line * 10) - 20; 
                        
                        // Starting at minus half the string's width centres the text on the sign.
                        font.m_271703_(
                            secretText, 
                            -font.m_92895_(secretText) / 2f, 
                            yOffset, 
                            color, 
                            false, 
                            poseStack.m_85850_().m_252922_(), 
                            bufferSource, 
                            Font.DisplayMode.POLYGON_OFFSET, 
                            0, 
                            light
                        );
                    }
                }

                // Flushed after each sign, before its pose is popped.
                bufferSource.m_109911_();
                poseStack.m_85849_();
            }
        }
    }

    /**
     * Emits six quads, one per face, in a single colour, each face mapping the full 0 to 1
     * texture. The caller must begin the buffer in QUADS mode with a matching format and end it
     * afterwards.
     */
    private static void drawTexturedBox(BufferBuilder buffer, Matrix4f matrix, AABB aabb, int r, int g, int b, int a) {
        float minX = (float) aabb.f_82288_;
        float minY = (float) aabb.f_82289_;
        float minZ = (float) aabb.f_82290_;
        float maxX = (float) aabb.f_82291_;
        float maxY = (float) aabb.f_82292_;
        float maxZ = (float) aabb.f_82293_;

        // Faces come in the order minY, maxY, minZ, maxZ, minX, maxX, four vertices each. Winding
        // differs between some faces, which is harmless here because both callers' passes run with
        // culling off.
        buffer.m_252986_(matrix, minX, minY, minZ).m_7421_(0, 0).m_6122_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, maxX, minY, minZ).m_7421_(1, 0).m_6122_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, maxX, minY, maxZ).m_7421_(1, 1).m_6122_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, minX, minY, maxZ).m_7421_(0, 1).m_6122_(r, g, b, a).m_5752_();

        buffer.m_252986_(matrix, minX, maxY, minZ).m_7421_(0, 0).m_6122_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, minX, maxY, maxZ).m_7421_(0, 1).m_6122_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, maxX, maxY, maxZ).m_7421_(1, 1).m_6122_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, maxX, maxY, minZ).m_7421_(1, 0).m_6122_(r, g, b, a).m_5752_();

        buffer.m_252986_(matrix, minX, minY, minZ).m_7421_(0, 0).m_6122_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, minX, maxY, minZ).m_7421_(0, 1).m_6122_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, maxX, maxY, minZ).m_7421_(1, 1).m_6122_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, maxX, minY, minZ).m_7421_(1, 0).m_6122_(r, g, b, a).m_5752_();

        buffer.m_252986_(matrix, minX, minY, maxZ).m_7421_(0, 0).m_6122_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, maxX, minY, maxZ).m_7421_(1, 0).m_6122_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, maxX, maxY, maxZ).m_7421_(1, 1).m_6122_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, minX, maxY, maxZ).m_7421_(0, 1).m_6122_(r, g, b, a).m_5752_();

        buffer.m_252986_(matrix, minX, minY, minZ).m_7421_(0, 0).m_6122_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, minX, minY, maxZ).m_7421_(1, 0).m_6122_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, minX, maxY, maxZ).m_7421_(1, 1).m_6122_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, minX, maxY, minZ).m_7421_(0, 1).m_6122_(r, g, b, a).m_5752_();

        buffer.m_252986_(matrix, maxX, minY, minZ).m_7421_(0, 0).m_6122_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, maxX, maxY, minZ).m_7421_(0, 1).m_6122_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, maxX, maxY, maxZ).m_7421_(1, 1).m_6122_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, maxX, minY, maxZ).m_7421_(1, 0).m_6122_(r, g, b, a).m_5752_();
    }
}
