// Stand-in for Minecraft 1.20.1's OptionsScreen: the screen opened from the title screen; Escape goes back to the screen it was opened from.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Options;
import net.minecraft.network.chat.Component;

public class OptionsScreen extends Screen {
    private final Screen lastScreen;

    /** The options themselves are not shown here. */
    public OptionsScreen(Screen lastScreen, Options options) {
        super(Component.m_237115_("options.title"));
        this.lastScreen = lastScreen;
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(this.lastScreen);
    }
}
