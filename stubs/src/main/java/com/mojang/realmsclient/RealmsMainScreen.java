// Stand-in for Minecraft 1.20.1's RealmsMainScreen: the screen opened from the title screen; Escape goes back to the screen it was opened from.
package com.mojang.realmsclient;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class RealmsMainScreen extends Screen {
    private final Screen lastScreen;

    public RealmsMainScreen(Screen lastScreen) {
        super(Component.m_237115_("menu.online"));
        this.lastScreen = lastScreen;
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(this.lastScreen);
    }
}
