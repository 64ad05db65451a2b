/*
 * Shows one button per name in EMOTES, stacked in a centred column, with the title above it.
 * Clicking a button sends a PlayEmotePacket carrying that name, stamps ClientEvents.lastEmoteTime,
 * and closes the screen. The title's position is worked out from the same layout numbers as the
 * buttons.
 */
package com.example.poppa.client.gui;

import com.example.poppa.client.ClientEvents;
import com.example.poppa.network.PlayEmotePacket;
import com.example.poppa.network.PoppaPacketHandler;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class EmoteMenuScreen extends Screen {

    // The emotes the GrabPack's emote controller and PlayEmotePacket know
    private static final String[] EMOTES = {"Like", "Dislike", "Pray", "Hello", "Spin"};

    /**
     * Buttons are 100 by 20 pixels.
     */
    private static final int BUTTON_WIDTH = 100;
    private static final int BUTTON_HEIGHT = 20;
    /**
     * GAP is the distance from one button's top to the next one's top, so 24 - 20 = 4 pixels
     * separate neighbouring buttons.
     */
    private static final int GAP = 24;

    public EmoteMenuScreen() {
        super(Component.m_237115_("gui.poppa.emote_menu"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The column is centred across the screen; on a screen 320 wide, x = (320 - 100) / 2 =
        // 110.
        int x = (this.f_96543_ - BUTTON_WIDTH) / 2;
        // The column is EMOTES.length * GAP tall and is centred vertically. With 5 emotes on a
        // screen 240 high, startY = (240 - 120) / 2 = 60, so the buttons sit at y = 60, 84, 108,
        // 132 and 156.
        int startY = (this.f_96544_ - EMOTES.length * GAP) / 2;

        for (int i = 0; i < EMOTES.length; i++) {
            // The lambda captures this local copy, because the loop counter i is not effectively
            // final.
            String emote = EMOTES[i];
            // The label key is gui.poppa.emote. plus the lower-cased name, for example
            // gui.poppa.emote.hello, while the packet still carries the name as written, Hello.
            this.m_142416_(Button.m_253074_(Component.m_237115_("gui.poppa.emote." + emote.toLowerCase()), button -> playEmote(emote))
                    .m_252987_(x, startY + i * GAP, BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_());
        }
    }

    private void playEmote(String emote) {
        PoppaPacketHandler.INSTANCE.sendToServer(new PlayEmotePacket(emote));
        // Starts the 2-second cooldown ClientEvents checks before opening this menu again
        ClientEvents.lastEmoteTime = System.currentTimeMillis();
        this.f_96541_.m_91152_(null);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        // The title is drawn 16 pixels above startY and centred on width / 2. In the example above
        // that puts it at y = 44.
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, (this.f_96544_ - EMOTES.length * GAP) / 2 - 16, 0xFFFFFF);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
