/*
 * Draws a small pressure bar just above the screen centre while the local player has a hooked,
 * non-returning GRAY hand attached to a frozen PoppyGelBlock. Each frame the overlay finds such a
 * hand, checks the block it is attached to, then reads the shared crushProgress counter from
 * ClientEvents to size and tint the fill. Registration happens once on the mod event bus, on the
 * client only.
 */
package com.example.poppa.client.screen;

import com.example.poppa.HandProjectileEntity;
import com.example.poppa.block.PoppyGelBlock;
import com.example.poppa.client.ClientEvents;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "poppa", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class PressureOverlay {

    private static final ResourceLocation TEX_BG = new ResourceLocation("poppa", "textures/gui/pressure_bg.png");
    private static final ResourceLocation TEX_FILL = new ResourceLocation("poppa", "textures/gui/pressure_fill.png");

    /**
     * Used both as the drawn size and as the full texture size, so each texture is drawn once at
     * 1:1 scale.
     */
    private static final int IMG_WIDTH = 22;
    private static final int IMG_HEIGHT = 11;

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        // Registered above all other overlays, so the bar is drawn on top of them.
        event.registerAboveAll("pressure_arc", HUD_PRESSURE);
    }

    public static final IGuiOverlay HUD_PRESSURE = (gui, guiGraphics, partialTick, width, height) -> {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) return;

        // 1. Find a valid tethered GRAY hand
        HandProjectileEntity grayHand = null;
        List<HandProjectileEntity> hands = mc.f_91073_.m_45976_(HandProjectileEntity.class, player.m_20191_().m_82400_(64));
        for (HandProjectileEntity h : hands) {
            // The owner matches either by reference or, failing that, by equal m_20148_ values, so
            // an owner object that is not the same instance still counts. Only the first match is
            // used.
            if (h.getHandType() == HandProjectileEntity.HandType.GRAY 
                && h.isHooked() 
                && !h.isReturning 
                && (h.m_19749_() == player || (h.m_19749_() != null && h.m_19749_().m_20148_().equals(player.m_20148_())))) {
                grayHand = h;
                break;
            }
        }

        if (grayHand == null) return;

        // 2. Check target block
        BlockState attachedState = grayHand.getAttachedBlockState();
        if (attachedState == null || !(attachedState.m_60734_() instanceof PoppyGelBlock)) return;
        // The bar appears only while the attached gel block's FROZEN property is true.
        if (!attachedState.m_61143_(PoppyGelBlock.FROZEN)) return;

        // 3. Get current pressure
        int currentCrush = ClientEvents.crushProgress;
        // Returning here means no background is drawn while there is no pressure.
        if (currentCrush <= 0) return;

        // A value of 80 fills the bar, and anything higher is clamped. For example, 40 gives 0.5,
        // which is 11 of 22 pixels.
        float progress = Math.min(currentCrush / 80.0F, 1.0F);

        // 4. Render
        int centerX = (width - IMG_WIDTH) / 2;
        // Placed just above the centre of the screen
        int y = height / 2 - IMG_HEIGHT - 1;

        // Draw background
        guiGraphics.m_280163_(TEX_BG, centerX, y, 0, 0, IMG_WIDTH, IMG_HEIGHT, IMG_WIDTH, IMG_HEIGHT);

        // Color logic
        if (currentCrush >= 75) {
            // The colour thresholds sit below 80, so the fill turns red at 75, before the bar is
            // full. The background was already drawn with the untinted colour.
            RenderSystem.setShaderColor(1.0F, 0.2F, 0.2F, 1.0F); // Red
        } else if (currentCrush >= 50) {
            RenderSystem.setShaderColor(1.0F, 1.0F, 0.2F, 1.0F); // Yellow
        } else if (currentCrush >= 20) {
            RenderSystem.setShaderColor(0.2F, 1.0F, 0.2F, 1.0F); // Green
        } else {
            RenderSystem.setShaderColor(0.6F, 0.6F, 0.6F, 1.0F); // Gray
        }

        // Draw filled bar
        int fillWidth = (int) (progress * IMG_WIDTH);
        // Small values truncate to zero width. For example, 3 / 80 × 22 = 0.825 becomes 0, so
        // nothing is drawn.
        if (fillWidth > 0) {
            // The tint stays in effect for later drawing until the colour is reset to white after
            // this step.
            guiGraphics.m_280163_(TEX_FILL, centerX, y, 0, 0, fillWidth, IMG_HEIGHT, IMG_WIDTH, IMG_HEIGHT);
        }

        // Reset color
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
    };
}
