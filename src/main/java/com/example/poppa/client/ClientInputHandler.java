/*
 * Turns client input into server packets and client-side screens and animations for the GrabPack
 * and wire items. Keyboard, mouse click, scroll and per-tick key checks each read the main-hand
 * stack and, if it holds the right item, send a packet through PoppaPacketHandler.INSTANCE. The
 * server decides the actual effect. Local state is only read from the stack's tag (ReloadTimer,
 * HasLemon, LemonSource, GeckoLibID), apart from the wire-mode HUD text. Several handlers return
 * early while mc.f_91080_ is set, so these bindings are inactive in that state.
 */
package com.example.poppa.client;

import com.example.poppa.GrabPackItem;
import com.example.poppa.HandColor;
import com.example.poppa.client.screen.WireScreen;
import com.example.poppa.item.WireItem;
import com.example.poppa.network.DropItemPacket;
import com.example.poppa.network.GrabPackPullPacket;
import com.example.poppa.network.PoppaPacketHandler;
import com.example.poppa.network.PullBlueHandPacket;
import com.example.poppa.network.ShootBlueHandPacket;
import com.example.poppa.network.ShootMainHandPacket;
import com.example.poppa.network.ShootOrangePacket;
import com.example.poppa.network.SwitchHandPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "poppa", value = Dist.CLIENT)
public class ClientInputHandler {

    @SubscribeEvent
    public static void onKeyboardInput(InputEvent.Key event) {
        Minecraft mc = Minecraft.m_91087_();
        // Both key bindings below need a player and an unset f_91080_; the keys are matched as raw
        // GLFW codes on press only, so holding or releasing G or H does nothing further.
        if (mc.f_91074_ == null || mc.f_91080_ != null) return;

        if (event.getKey() == GLFW.GLFW_KEY_G && event.getAction() == GLFW.GLFW_PRESS) {
            if (mc.f_91074_.m_21205_().m_41720_() instanceof GrabPackItem) {
                PoppaPacketHandler.INSTANCE.sendToServer(new DropItemPacket());
            }
        }

        if (event.getKey() == GLFW.GLFW_KEY_H && event.getAction() == GLFW.GLFW_PRESS) {
            if (mc.f_91074_.m_21205_().m_41720_() instanceof WireItem) {
                // Opening the wire screen happens purely on the client; no packet is sent.
                mc.m_91152_(new WireScreen());
            }
        }
    }

    @SubscribeEvent
    public static void onMouseInput(InputEvent.InteractionKeyMappingTriggered event) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        ItemStack stack = player.m_21205_();
        if (stack.m_41720_() instanceof GrabPackItem item) {
            // During a reload the method returns without cancelling, so the attack or use click
            // falls through to normal handling.
            if (stack.m_41784_().m_128451_("ReloadTimer") > 0) {
                return;
            }

            if (event.isAttack() && event.getHand() == InteractionHand.MAIN_HAND) {
                // While the item is on cooldown, the attack is still cancelled and the swing
                // suppressed, so the click is swallowed rather than passed on.
                if (player.m_36335_().m_41519_(item)) {
                    event.setCanceled(true);
                    event.setSwingHand(false);
                    return;
                } else {
                    PoppaPacketHandler.INSTANCE.sendToServer(new ShootBlueHandPacket());
                    event.setCanceled(true);
                    event.setSwingHand(false);
                }
            }

            else if (event.isUseItem() && event.getHand() == InteractionHand.MAIN_HAND) {
                // Use clicks are always cancelled below, even on cooldown; only the packet is
                // skipped. Orange fires its own packet and every other colour shares the main-hand
                // shot.
                if (!player.m_36335_().m_41519_(item)) {
                    HandColor current = item.getCurrentColor(stack);

                    if (current == HandColor.ORANGE) {
                        PoppaPacketHandler.INSTANCE.sendToServer(new ShootOrangePacket());
                    } else {
                        PoppaPacketHandler.INSTANCE.sendToServer(new ShootMainHandPacket());
                    }
                }

                event.setCanceled(true);
                event.setSwingHand(false);
            }
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per tick at END, so each of the two checked key mappings sends its pull packet
        // every tick for as long as it is held, not once per press.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;

        if (player != null && player.m_21205_().m_41720_() instanceof GrabPackItem) {
            if (mc.f_91080_ != null) return;

            if (mc.f_91066_.f_92096_.m_90857_()) {
                PoppaPacketHandler.INSTANCE.sendToServer(new PullBlueHandPacket());
            }

            if (mc.f_91066_.f_92095_.m_90857_()) {
                PoppaPacketHandler.INSTANCE.sendToServer(new GrabPackPullPacket());
            }
        }
    }

    @SubscribeEvent
    public static void onRenderHUD(RenderGuiOverlayEvent.Post event) {
        // Compares the overlay by reference to the hotbar's registered type, so the wire HUD is
        // drawn once per frame after the hotbar.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        ItemStack stack = mc.f_91074_.m_21205_();
        if (stack.m_41720_() instanceof WireItem) {
            GuiGraphics graphics = event.getGuiGraphics();
            int screenHeight = event.getWindow().m_85446_();
            // Without a tag or a WireMode entry the mode reads as LINK; e.g. LINK yields the
            // translation key poppa.wire.mode.link.
            String mode = stack.m_41782_() && stack.m_41783_().m_128441_("WireMode") ? stack.m_41783_().m_128461_("WireMode") : "LINK";

            Component modeText = Component.m_237115_("poppa.wire.mode." + mode.toLowerCase());
            Component title = Component.m_237115_("poppa.wire.hud.title").m_130946_(": ").m_7220_(modeText);

            int x = 10;
            // With a screen height of 480 the four lines sit at y = 420, 432, 442 and 452: a
            // 12-pixel gap after the title, then 10 pixels apart.
            int y = screenHeight - 60;

            graphics.m_280614_(mc.f_91062_, title, x, y, 0xFFAA00, true);
            graphics.m_280614_(mc.f_91062_, Component.m_237115_("poppa.wire.hud.settings"), x, y + 12, 0xFFFFFF, true);
            graphics.m_280614_(mc.f_91062_, Component.m_237115_("poppa.wire.hud.use"), x, y + 22, 0xFFFFFF, true);
            graphics.m_280614_(mc.f_91062_, Component.m_237115_("poppa.wire.hud.cut"), x, y + 32, 0xFFFFFF, true);
        }
    }

    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        if (player.m_21205_().m_41720_() instanceof GrabPackItem item) {
            double delta = event.getScrollDelta();

            if (delta != 0) {
                // Отменяем сразу.
                // Если мы не сделаем это здесь, скролл может просочиться в игру.
                event.setCanceled(true);

                CompoundTag tag = player.m_21205_().m_41784_();
                // Holding a lemon blocks switching unless its source is BLUE; the scroll has
                // already been cancelled, so a blocked scroll is simply consumed.
                if (tag.m_128471_("HasLemon") && !tag.m_128461_("LemonSource").equals("BLUE")) return;

                // Проверка: идет ли таймер перезарядки
                if (tag.m_128451_("ReloadTimer") > 0) return;

                // Switching is refused while any hand is out, so the selected colour cannot change
                // under an active hand.
                if (item.isAnyHandActive(player)) return;

                // Определяем направление (true = следующая рука, при прокрутке вниз)
                boolean forward = delta < 0;

                PoppaPacketHandler.INSTANCE.sendToServer(new SwitchHandPacket(forward));

                // Сразу запускаем анимацию на клиенте
                long id = tag.m_128454_("GeckoLibID");
                // The reload animation plays locally at once, without waiting for the server. An
                // ID of 0 means none has been stored yet, and then the animation is skipped.
                if (id != 0) {
                    item.triggerAnim(player, id, "reload_controller", "reload");
                }
            }
        }
    }
}
