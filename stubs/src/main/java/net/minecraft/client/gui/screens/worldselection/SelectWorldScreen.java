// Stand-in for Minecraft 1.20.1's SelectWorldScreen: the screen opened from the title screen; Escape goes back to the screen it was opened from.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SelectWorldScreen extends Screen {
    private final Screen lastScreen;

    public SelectWorldScreen(Screen lastScreen) {
        super(Component.m_237115_("selectWorld.title"));
        this.lastScreen = lastScreen;
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(this.lastScreen);
    }
}
