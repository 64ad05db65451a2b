/*
 * Drives the emote menu as a player does. The H key opens EmoteMenuScreen and a click on a drawn
 * label picks an emote. The pack's GeckoLib controller and the level's sound log then show the
 * result. Before each check, ClientEvents.lastEmoteTime is cleared and a red-hand pack is held for
 * one tick. The second check reopens the menu too soon, then again after waiting out the cooldown.
 */
package com.example.poppa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.example.poppa.client.ClientEvents;
import com.example.poppa.client.gui.EmoteMenuScreen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J13: emotes (emote key → EmoteMenuScreen → PlayEmotePacket: the pack's emote animation and its sound; 2-second cooldown). */
class EmoteTest extends GameTestBase {

    private ItemStack pack;

    @BeforeEach
    void holdPack() {
        ClientEvents.lastEmoteTime = 0; // a new game: the client has played no emote yet
        this.pack = hold(grabPackWith(ModItems.RED_HAND.get()));
        tick(1);
    }

    private void pressEmoteKey() {
        mc.pressKey(GLFW.GLFW_KEY_H);
        mc.releaseKey(GLFW.GLFW_KEY_H);
    }

    /** Clicks the menu's button that shows the given text. */
    private void choose(String text) {
        GuiGraphics frame = mc.renderFrame(0);
        // Finds the first draw whose text equals the translation key; get() fails when no button
        // shows it.
        GuiGraphics.Draw label = frame.drawn.stream().filter(d -> text.equals(d.text())).findFirst().get();
        // Aims at the label's horizontal middle, 4 pixels below its top.
        mc.moveMouse(label.x() + label.width() / 2.0, label.y() + 4);
        leftClick();
    }

    private String emoteAnimation() {
        // The pack's GeckoLibID selects this stack's animation manager, whose emote_controller
        // reports the name of the last triggered animation.
        long id = pack.m_41783_().m_128454_("GeckoLibID");
        return ((GrabPackItem) pack.m_41720_()).getAnimatableInstanceCache().<GrabPackItem>getManagerForId(id).getAnimationControllers()
                .get("emote_controller").getTriggeredAnimName();
    }

    @Test
    void emoteMenuPlaysTheChosenEmoteWithItsSound() {
        pressEmoteKey();
        assertInstanceOf(EmoteMenuScreen.class, mc.f_91080_);
        choose("gui.poppa.emote.hello");

        assertNull(mc.f_91080_, "choosing closes the menu");
        assertEquals("Hello", emoteAnimation());
        assertEquals(1, played(ModSounds.A_HAND_Wave_Emote_01.get()));
    }

    @Test
    void theMenuStaysShutForTwoSecondsAfterAnEmote() throws InterruptedException {
        pressEmoteKey();
        choose("gui.poppa.emote.spin");
        assertEquals("Spin", emoteAnimation());

        pressEmoteKey();
        assertNull(mc.f_91080_);
        // The wait is wall-clock time with no ticks in between: 2100 ms is 100 ms past the two
        // seconds, and the menu must open only after it.
        Thread.sleep(2100);
        pressEmoteKey();
        assertInstanceOf(EmoteMenuScreen.class, mc.f_91080_);
    }
}
