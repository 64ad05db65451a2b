/*
 * Client-side handlers that turn mouse clicks into grab pack shots and replace the vanilla
 * crosshair with a rope gauge while a GrabPackItem is held. The click handler finds the grab pack
 * in the main hand, then the off hand. It marks the fired hand active in the stack's tag, sends a
 * packet to the server and cancels the click. The overlay handler sums the rope length of the
 * player's own nearby HandProjectileEntity instances and turns it into a fill fraction of 32. It
 * then passes that fraction to renderDynamicCrosshair, which draws a background square and then a
 * full square or a radial pie fill.
 */
package com.example.poppa.event;

import com.example.poppa.GrabPackItem;
import com.example.poppa.HandColor;
import com.example.poppa.HandProjectileEntity;
import com.example.poppa.network.PoppaPacketHandler;
import com.example.poppa.network.ShootBlueHandPacket;
import com.example.poppa.network.ShootMainHandPacket;
import com.example.poppa.network.ShootOrangePacket;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "poppa", value = Dist.CLIENT)
public class ClientEvents {

    /**
     * Crosshair textures: the fill for non-orange hands, the background drawn under non-orange
     * fills, and the fill for the orange hand.
     */
    private static final ResourceLocation CURSOR_ACTIVE = new ResourceLocation("poppa", "textures/gui/cursor_active.png");
    private static final ResourceLocation CURSOR_EMPTY = new ResourceLocation("poppa", "textures/gui/cursor_empty.png");
    private static final ResourceLocation CURSOR_ORANGE = new ResourceLocation("poppa", "textures/gui/cursor_orange.png");

    @SubscribeEvent
    public static void onMouseClick(InputEvent.MouseButton.Pre event) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;

        // Nothing happens without a player or while f_91080_ is set, and in that case the click
        // passes on unchanged.
        if (player == null || mc.f_91080_ != null) return;

        // The main hand is checked first, so when both hands hold a grab pack, the main-hand stack
        // is the one read and marked.
        ItemStack stack = player.m_21205_();
        boolean isGrabPack = stack.m_41720_() instanceof GrabPackItem;
        if (!isGrabPack) {
            stack = player.m_21206_();
            isGrabPack = stack.m_41720_() instanceof GrabPackItem;
        }
        if (!isGrabPack) return;

        GrabPackItem grabPack = (GrabPackItem) stack.m_41720_();

        // --- LEFT CLICK: Blue Hand ---
        if (event.getButton() == GLFW.GLFW_MOUSE_BUTTON_LEFT && event.getAction() == GLFW.GLFW_PRESS) {
            // Mark the hand active in NBT on the client
            CompoundTag tag = stack.m_41784_();
            // The key is the enum name plus "_Active", here "BLUE_Active". The flag is set only on
            // the client's copy of the stack, and the server learns of the shot through the
            // packet.
            tag.m_128379_(HandProjectileEntity.HandType.BLUE.name() + "_Active", true);

            // The blue shot calls m_6674_ with the off hand and cancels the event, so the vanilla
            // left-click handling does not also run.
            PoppaPacketHandler.INSTANCE.sendToServer(new ShootBlueHandPacket());
            player.m_6674_(InteractionHand.OFF_HAND);
            event.setCanceled(true);
        }

        // --- RIGHT CLICK: Main Hand Actions ---
        if (event.getButton() == GLFW.GLFW_MOUSE_BUTTON_RIGHT && event.getAction() == GLFW.GLFW_PRESS) {
            // Because the button differs, one event enters at most one of the two click blocks.
            HandColor currentColor = grabPack.getCurrentColor(stack);

            // Orange hand uses its own packet
            if (currentColor == HandColor.ORANGE) {
                PoppaPacketHandler.INSTANCE.sendToServer(new ShootOrangePacket());
            } else {
                // Every color other than ORANGE and PURPLE is tagged as RED_Active.
                String typeName = (currentColor == HandColor.PURPLE) ? "PURPLE" : "RED";
                CompoundTag tag = stack.m_41784_();
                tag.m_128379_(typeName + "_Active", true);

                PoppaPacketHandler.INSTANCE.sendToServer(new ShootMainHandPacket());
            }
            // Both right-click branches call m_6674_ with the main hand and cancel the event.
            player.m_6674_(InteractionHand.MAIN_HAND);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiOverlayEvent.Pre event) {
        // Only the crosshair layer is replaced; other overlays render normally.
        if (event.getOverlay() == VanillaGuiOverlay.CROSSHAIR.type()) {
            Minecraft minecraft = Minecraft.m_91087_();
            Player player = minecraft.f_91074_;
            if (player == null) return;

            ItemStack stack = player.m_21205_();
            if (!(stack.m_41720_() instanceof GrabPackItem)) {
                stack = player.m_21206_();
                if (!(stack.m_41720_() instanceof GrabPackItem)) return;
            }

            // Cancelling suppresses the vanilla crosshair for this frame, so only the custom one
            // is drawn.
            event.setCanceled(true);
            GrabPackItem item = (GrabPackItem) stack.m_41720_();
            HandColor color = item.getCurrentColor(stack);

            // Orange hand uses the orange cursor
            ResourceLocation currentCrosshairTexture = (color == HandColor.ORANGE) ? CURSOR_ORANGE : CURSOR_ACTIVE;

            // Rope budget shared by all of the player's hands; the gauge empties as their combined
            // length approaches it.
            float maxTotalDistance = 32.0F;
            float currentTotalDistance = 0.0F;

            // Sum the rope length of the player's hands, except for orange
            if (color != HandColor.ORANGE) {
                // Hands are searched within 64 around the player's box and counted only when
                // m_19749_ returns this player, so other players' hands do not drain the gauge.
                AABB searchBox = player.m_20191_().m_82400_(64.0D);
                List<HandProjectileEntity> hands = player.m_9236_().m_45976_(HandProjectileEntity.class, searchBox);
                for (HandProjectileEntity hand : hands) {
                    if (hand.m_19749_() == player) {
                        currentTotalDistance += (float) hand.getCurrentRopeLength();
                    }
                }
            }

            // Orange always shows full
            float progress = (color == HandColor.ORANGE) ? 1.0F : 1.0F - Math.min(currentTotalDistance / maxTotalDistance, 1.0F);

            // Example: two hands with rope lengths 10 and 14 sum to 24, giving progress 1 - 24/32
            // = 0.25; any sum of 32 or more clamps progress to 0.
            renderDynamicCrosshair(event.getGuiGraphics(), minecraft, progress, currentCrosshairTexture);
        }
    }

    /**
     * Draws around the window center with radius 8, a 16 by 16 square. Blending is enabled and
     * culling disabled for the draw, and both are reset at the end.
     */
    private static void renderDynamicCrosshair(GuiGraphics guiGraphics, Minecraft mc, float progress, ResourceLocation texture) {
        int width = mc.m_91268_().m_85445_();
        int height = mc.m_91268_().m_85446_();
        float centerX = width / 2.0F;
        float centerY = height / 2.0F;
        float radius = 8.0F;

        PoseStack poseStack = guiGraphics.m_280168_();
        poseStack.m_85836_();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.disableCull();

        // Don't draw "Empty" cursor if it's the Orange hand
        boolean isOrange = texture.equals(CURSOR_ORANGE);
        // Orange is detected by comparing the texture, so the background is skipped exactly when
        // CURSOR_ORANGE was passed.
        if (!isOrange) {
            RenderSystem.setShaderTexture(0, CURSOR_EMPTY);
            blitSquare(poseStack, centerX, centerY, radius);
        }

        // Draw fill based on progress
        if (progress >= 0.99F) {
            // Progress of 0.99 or more draws the whole square, 0.01 or less draws no fill, and
            // values between use the radial fill; for example, 0.5 fills half a circle.
            RenderSystem.setShaderTexture(0, texture);
            blitSquare(poseStack, centerX, centerY, radius);
        } else if (progress > 0.01F) {
            RenderSystem.setShaderTexture(0, texture);
            drawRadial(poseStack, centerX, centerY, radius, progress);
        }

        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        poseStack.m_85849_();
    }

    /**
     * Draws one quad from (cx - r, cy - r) to (cx + r, cy + r) in the current pose, mapping the
     * full texture from 0 to 1 on both axes.
     */
    private static void blitSquare(PoseStack stack, float cx, float cy, float r) {
        Matrix4f matrix = stack.m_85850_().m_252922_();
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);

        buffer.m_252986_(matrix, cx - r, cy + r, 0).m_7421_(0.0F, 1.0F).m_5752_();
        buffer.m_252986_(matrix, cx + r, cy + r, 0).m_7421_(1.0F, 1.0F).m_5752_();
        buffer.m_252986_(matrix, cx + r, cy - r, 0).m_7421_(1.0F, 0.0F).m_5752_();
        buffer.m_252986_(matrix, cx - r, cy - r, 0).m_7421_(0.0F, 0.0F).m_5752_();

        tesselator.m_85914_();
    }

    /**
     * Draws a pie slice as a triangle fan: a center vertex, then 41 rim vertices starting at -90
     * degrees and sweeping through 360 times progress. Because screen y grows downward, the sweep
     * starts at the top and runs clockwise. Texture coordinates follow the same circle mapped into
     * 0 to 1, so only the round part of the texture is shown.
     */
    private static void drawRadial(PoseStack stack, float cx, float cy, float r, float progress) {
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        Matrix4f matrix = stack.m_85850_().m_252922_();
        buffer.m_166779_(VertexFormat.Mode.TRIANGLE_FAN, DefaultVertexFormat.f_85817_);

        buffer.m_252986_(matrix, cx, cy, 0).m_7421_(0.5F, 0.5F).m_5752_();
        double degrees = 360.0 * progress;
        // Example: progress 0.25 gives 90 degrees, so the rim runs from -90 to 0 in steps of 2.25
        // degrees, from the top of the circle to its right edge.
        int segments = 40;

        for (int i = 0; i <= segments; i++) {
            double step = (double) i / segments;
            double angleDeg = -90.0 + (degrees * step);
            double angleRad = Math.toRadians(angleDeg);
            float px = cx + (float) Math.cos(angleRad) * r;
            float py = cy + (float) Math.sin(angleRad) * r;
            float u = 0.5F + (float) Math.cos(angleRad) * 0.5F;
            float v = 0.5F + (float) Math.sin(angleRad) * 0.5F;

            buffer.m_252986_(matrix, px, py, 0).m_7421_(u, v).m_5752_();
        }
        tesselator.m_85914_();
    }
}
