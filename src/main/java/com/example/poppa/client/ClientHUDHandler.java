/*
 * Adjusts the in-game HUD while the main-hand stack holds a GrabPackItem, listening to Forge
 * overlay events on the client only. Before the crosshair overlay draws, it may cancel it. After
 * the hotbar draws, it may add an ammo line for the orange hand. Both handlers test the same
 * mc.f_91066_.m_92176_().m_90612_() condition in opposite ways. The crosshair is hidden when that
 * test is false, and the ammo text is drawn only when it is true.
 */
package com.example.poppa.client;

import com.example.poppa.GrabPackItem;
import com.example.poppa.HandColor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "poppa", value = Dist.CLIENT)
public class ClientHUDHandler {

    @SubscribeEvent
    public static void onRenderPre(RenderGuiOverlayEvent.Pre event) {
        // Overlays are matched by id, so only the crosshair pass is ever cancelled and every other
        // overlay renders normally.
        if (event.getOverlay().id().equals(VanillaGuiOverlay.CROSSHAIR.id())) {
            Minecraft mc = Minecraft.m_91087_();
            Player player = mc.f_91074_;
            if (player == null) return;

            ItemStack stack = player.m_21205_();
            if (stack.m_41720_() instanceof GrabPackItem) {
                // Cancelling the Pre event skips this frame's crosshair; the check runs again
                // every frame, so it comes back as soon as the condition or held item changes.
                if (!mc.f_91066_.m_92176_().m_90612_()) {
                    event.setCanceled(true);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onRenderPost(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) {
            Minecraft mc = Minecraft.m_91087_();
            Player player = mc.f_91074_;

            // This returns before the player null check, so the m_90612_ test gates the whole ammo
            // display.
            if (!mc.f_91066_.m_92176_().m_90612_()) return;

            if (player != null) {
                ItemStack stack = player.m_21205_();
                if (stack.m_41720_() instanceof GrabPackItem item) {
                    // Ammo is shown only while the pack's current colour is ORANGE; other colours
                    // draw nothing here.
                    if (item.getCurrentColor(stack) == HandColor.ORANGE) {
                        // Получаем данные из NBT
                        int ammo = stack.m_41784_().m_128451_("OrangeAmmo");
                        // The maximum is fixed at 5 in this display and is not read from the
                        // stack, so it only affects the text.
                        int maxAmmo = 5;

                        GuiGraphics graphics = event.getGuiGraphics();
                        int width = event.getWindow().m_85445_();
                        int height = event.getWindow().m_85446_();

                        // Динамический текст: "Ammo: 5/5"
                        String text = "Ammo: " + ammo + "/" + maxAmmo;

                        // Цвет: если есть снаряды — оранжевый, если нет — красный
                        int color = (ammo > 0) ? 0xFFFFAA00 : 0xFFFF5555;

                        // Example: an 854x480 scaled window gives x = 427 and y = 430, i.e. the
                        // horizontal centre, 50 pixels above the bottom edge.
                        int x = (width / 2);
                        int y = height - 50;

                        graphics.m_280137_(mc.f_91062_, text, x, y, color);
                    }
                }
            }
        }
    }
}
