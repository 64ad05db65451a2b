// Stand-in for Forge's ModListScreen: the screen opened from the title screen; Escape goes back to the screen it was opened from.
package net.minecraftforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ModListScreen extends Screen {
    private final Screen lastScreen;

    public ModListScreen(Screen lastScreen) {
        super(Component.m_237115_("fml.menu.mods.title"));
        this.lastScreen = lastScreen;
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(this.lastScreen);
    }
}
