/*
 * Exercises the custom main menu by setting a title screen, then clicking fixed screen coordinates
 * and checking the texts, colors and music recorded by the test client. Every test starts and ends
 * in the same quiet state: custom menu on, game running, mouse at the origin, music stopped and no
 * screen. This keeps the static PoppaConfig.useCustomMenu flag, which the M button clears, from
 * leaking between tests. The coordinates are positions of buttons and of the record player in the
 * menu layout, so moving those elements breaks these tests.
 */
package com.example.poppa;

import static org.junit.jupiter.api.Assertions.*;

import com.example.poppa.client.screen.PoppaMainMenuScreen;
import com.mojang.realmsclient.RealmsMainScreen;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.client.gui.ModListScreen;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J29: Poppa's main menu in place of the title screen; its buttons, record player, credits, and the M / P switch. */
class MainMenuTest extends GameTestBase {
    /**
     * Runs both before and after each test, since one test flips the static menu flag and another
     * stops the game.
     */
    @BeforeEach
    @AfterEach
    void quiet() {
        PoppaConfig.useCustomMenu = true;
        mc.running = true;
        mc.moveMouse(0, 0);
        // Stops the music-source sounds so that music() starts each test empty.
        mc.m_91106_().m_120386_(null, SoundSource.MUSIC);
        // Clears the screen, so each test must set the title screen itself.
        mc.m_91152_(null);
    }

    private void click(int x, int y) {
        mc.moveMouse(x, y);
        leftClick();
    }

    /**
     * Ids of the sounds playing on the music source, as strings such as poppa:menu_music_1.
     */
    private List<String> music() {
        return mc.m_91106_().playing.stream().filter(s -> s.m_8070_() == SoundSource.MUSIC).map(s -> s.m_7904_().toString()).toList();
    }

    private static int color(GuiGraphics g, String text) {
        // Color of the first draw whose text matches exactly; if the text was never drawn,
        // orElseThrow fails the test.
        return g.drawn.stream().filter(d -> text.equals(d.text())).findFirst().orElseThrow().color();
    }

    @Test
    void titleScreenBecomesPoppaMenuWhoseButtonsOpenTheVanillaScreens() {
        mc.m_91152_(new TitleScreen());
        Screen menu = mc.f_91080_;
        assertInstanceOf(PoppaMainMenuScreen.class, menu);
        assertEquals(List.of("poppa:menu_music_1"), music());
        // stopRequests is a counter that must grow within one tick, showing that the menu keeps
        // asking vanilla music to stop.
        int stops = mc.m_91397_().stopRequests;
        tick(1);
        assertTrue(mc.m_91397_().stopRequests > stops, "vanilla music is kept off");
        assertTrue(mc.renderFrame(0).texts().containsAll(
                List.of("menu.singleplayer", "menu.multiplayer", "menu.online", "fml.menu.mods", "menu.options", "menu.quit")));

        List<Class<?>> opened = List.of(SelectWorldScreen.class, JoinMultiplayerScreen.class, RealmsMainScreen.class, ModListScreen.class,
                OptionsScreen.class);
        // Buttons are 24 pixels apart from y 110: single player at 110, options at 206, and quit
        // below them at 230.
        for (int i = 0; i < opened.size(); i++) {
            click(100, 110 + 24 * i);
            assertInstanceOf(opened.get(i), mc.f_91080_);
            mc.pressKey(GLFW.GLFW_KEY_ESCAPE);
            // assertSame, not just the type: Escape must return to the very same menu instance, so
            // its state is kept.
            assertSame(menu, mc.f_91080_, "Escape goes back to the Poppa menu");
        }
        click(100, 230);
        assertFalse(mc.running, "Quit stops the game");
    }

    @Test
    void mButtonGoesToTheVanillaTitleAndPBringsTheMenuBack() {
        mc.m_91152_(new TitleScreen());
        // The M button sits near the bottom-left corner; clicking it clears the static flag and
        // drops to the vanilla title screen.
        click(20, 220);
        assertFalse(PoppaConfig.useCustomMenu);
        assertSame(TitleScreen.class, mc.f_91080_.getClass());
        assertEquals(List.of(), music(), "the menu music stops");

        mc.m_91152_(new TitleScreen());
        // With the flag cleared, a fresh title screen is no longer replaced by the Poppa menu.
        assertSame(TitleScreen.class, mc.f_91080_.getClass(), "the title screen now stays vanilla");
        assertTrue(mc.renderFrame(0).texts().contains("P"));
        click(15, 225);
        assertTrue(PoppaConfig.useCustomMenu);
        assertInstanceOf(PoppaMainMenuScreen.class, mc.f_91080_);
        assertEquals(List.of("poppa:menu_music_1"), music());
    }

    @Test
    void recordPlayerShowsTheSongAndSkipsPausesAndWraps() {
        mc.m_91152_(new TitleScreen());
        mc.moveMouse(367, 180);
        assertTrue(mc.renderFrame(0).texts().containsAll(List.of("It's Playtime", "Mob Entertainment")));
        mc.moveMouse(0, 0);
        assertFalse(mc.renderFrame(0).texts().contains("It's Playtime"), "the song shows only over the record");

        // The record sits at x 367, with next at 391 and previous at 343, all at y 180. Next moves
        // from song 1 to song 2; two previous clicks go from 2 to 1 and then wrap round to 11, the
        // last song.
        click(391, 180);
        assertEquals(List.of("poppa:menu_music_2"), music());
        click(343, 180);
        click(343, 180);
        assertEquals(List.of("poppa:menu_music_11"), music(), "previous from the first song wraps to the last");
        mc.moveMouse(367, 180);
        assertTrue(mc.renderFrame(0).texts().contains("Poppy's Lullaby"));

        // Clicking the record itself toggles the sound manager's paused state.
        click(367, 180);
        assertTrue(mc.m_91106_().paused);
        click(367, 180);
        assertFalse(mc.m_91106_().paused);
    }

    @Test
    void creditsTurnPagesWithinTheirBounds() {
        mc.m_91152_(new TitleScreen());
        mc.moveMouse(116, 200);
        GuiGraphics g = mc.renderFrame(0);
        assertTrue(g.texts().containsAll(List.of("credit.poppa.title", "MenuCreator", "ArtistOne", "AnimatorOne", "AnimatorTwo")));
        assertTrue(g.texts().contains("credit.poppa.creator"), "hovering a developer shows the role");
        assertFalse(g.texts().contains("AnimatorThree"));
        // MenuCreator is drawn in gold (0xFFD700), and a disabled arrow is drawn in gray
        // (0x555555).
        assertEquals(0xFFD700, color(g, "MenuCreator"));
        assertEquals(0x555555, color(g, "<"), "no page before the first");

        // The next arrow sits at x 346 and the previous arrow at 81, both at y 203. The second
        // click reaches the last page, and the third must not move past it.
        click(346, 203);
        g = mc.renderFrame(0);
        assertTrue(g.texts().containsAll(List.of("AnimatorThree", "AnimatorFour", "AnimatorFive", "AnimatorSix")));
        assertFalse(g.texts().contains("MenuCreator"));
        click(346, 203);
        click(346, 203);
        g = mc.renderFrame(0);
        // Only texts starting with A are compared, so the list holds the names on the page in draw
        // order.
        assertEquals(List.of("AnimatorSeven", "ArtistTwo"), g.texts().stream().filter(t -> t.startsWith("A")).toList(), "stays on the last page");
        assertEquals(0x555555, color(g, ">"));
        click(81, 203);
        assertTrue(mc.renderFrame(0).texts().contains("AnimatorThree"));
    }
}
