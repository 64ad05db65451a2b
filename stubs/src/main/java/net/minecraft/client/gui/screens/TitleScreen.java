// Stand-in for Minecraft 1.20.1's TitleScreen: the main menu shown when no world is open.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() {
        this(false);
    }

    /** Fading in or not makes no difference here. */
    public TitleScreen(boolean fading) {
        super(Component.m_237115_("narrator.screen.title"));
    }

    @Override
    public boolean m_6913_() {
        return false;
    }
}
