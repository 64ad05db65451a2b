/*
 * Client-side hooks that swap the title screen for PoppaMainMenuScreen while
 * PoppaConfig.useCustomMenu is set. Otherwise they add a small "P" button to the title screen that
 * sets the flag and opens the custom screen. The flag is read each time a title screen opens or
 * initialises, so a change affects every later title screen.
 */
package com.example.poppa.event;

import com.example.poppa.PoppaConfig;
import com.example.poppa.client.screen.PoppaMainMenuScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "poppa", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class MainMenuEvents {

    @SubscribeEvent
    public static void onScreenOpen(ScreenEvent.Opening event) {
        // Excluding PoppaMainMenuScreen stops the replacement from being swapped again when it
        // opens, in case it also passes the TitleScreen check.
        if (PoppaConfig.useCustomMenu && event.getScreen() instanceof TitleScreen && !(event.getScreen() instanceof PoppaMainMenuScreen)) {
            event.setNewScreen(new PoppaMainMenuScreen());
        }
    }

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (event.getScreen() instanceof TitleScreen) {
            // With the flag on, the opening hook has already replaced the title screen, so the
            // button is only needed while it is off.
            if (!PoppaConfig.useCustomMenu) {
                // "P" button that switches to the custom menu
                event.addListener(Button.m_253074_(Component.m_237113_("P"), (btn) -> {
                            PoppaConfig.useCustomMenu = true;
                            // The guard avoids calling m_120186_ when m_91397_ returns null.
                            if (Minecraft.m_91087_().m_91397_() != null) {
                                Minecraft.m_91087_().m_91397_().m_120186_();
                            }
                            // Setting the flag alone changes only later title screens, so the
                            // custom screen is opened here straight away.
                            Minecraft.m_91087_().m_91152_(new PoppaMainMenuScreen());
                        }).m_252987_(5, event.getScreen().f_96544_ - 25, 20, 20)
                        .m_253136_());
            }
        }
    }
}
