/*
 * Declares the flashlight and UV light key mappings, B and V by default and active only in game.
 * On each press it sends a LightTogglePacket with 0 for the flashlight or 1 for UV. The outer
 * class listens for key input on the game bus. The nested class registers both mappings, plus the
 * emote key from com.example.poppa.client.ClientEvents, on the mod bus.
 */
package com.example.poppa.event;

import com.example.poppa.network.LightTogglePacket;
import com.example.poppa.network.ModMessages;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

// --- Part 1: The Game Event Bus (Detecting Input) ---
@Mod.EventBusSubscriber(modid = "poppa", value = Dist.CLIENT)
public class KeyInputHandler {
    public static final KeyMapping FLASHLIGHT_KEY = new KeyMapping(
            "key.poppa.flashlight",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_B,
            "category.poppa.keys"
    );

    public static final KeyMapping UV_KEY = new KeyMapping(
            "key.poppa.uvlight",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_V,
            "category.poppa.keys"
    );

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        // The while loop repeats as long as m_90859_ returns true, sending one packet for each
        // true result rather than one per event.
        while (FLASHLIGHT_KEY.m_90859_()) {
            ModMessages.sendToServer(new LightTogglePacket(0));
        }
        while (UV_KEY.m_90859_()) {
            ModMessages.sendToServer(new LightTogglePacket(1));
        }
    }

    // --- Part 2: The Mod Event Bus (Registering Key) ---
    @Mod.EventBusSubscriber(modid = "poppa", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onKeyRegister(RegisterKeyMappingsEvent event) {
            event.register(FLASHLIGHT_KEY);
            event.register(UV_KEY);
            // This EMOTE_KEY comes from the ClientEvents class in com.example.poppa.client, not
            // from the class of that name in this package.
            event.register(com.example.poppa.client.ClientEvents.EMOTE_KEY);
        }
    }
}
