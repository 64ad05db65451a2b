/*
 * Replaces the title screen with a custom menu: an alternating background, a logo, a column of
 * text buttons, a spinning-record music player in the bottom-right corner and paged credits along
 * the bottom. Playback state is shared by init, tick and the click handler: currentTrackIndex,
 * isPlaying and the single musicInstance. Tick advances the record angle and background timer and
 * moves to the next song when the current one ends. The click handler recomputes the same geometry
 * that the draw methods use, so any layout change must be made in both places.
 */
package com.example.poppa.client.screen;

import com.example.poppa.ModSounds;
import com.example.poppa.PoppaConfig;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.math.Axis;
import com.mojang.realmsclient.RealmsMainScreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraftforge.client.gui.ModListScreen;
import net.minecraftforge.registries.RegistryObject;

public class PoppaMainMenuScreen extends Screen {
    private static final ResourceLocation BACKGROUND = new ResourceLocation("poppa", "textures/gui/main_menu/background.png");
    private static final ResourceLocation BACKGROUND_2 = new ResourceLocation("poppa", "textures/gui/main_menu/background_2.png");
    private static final ResourceLocation LOGO = new ResourceLocation("poppa", "textures/gui/main_menu/logo.png");
    private static final ResourceLocation RECORD = new ResourceLocation("poppa", "textures/gui/main_menu/record.png");
    private static final ResourceLocation ICONS = new ResourceLocation("poppa", "textures/gui/main_menu/music_icons.png");

    private final List<SongData> playlist = new ArrayList<>();
    /**
     * Index into playlist; every change wraps it modulo the playlist size.
     */
    private int currentTrackIndex = 0;
    /**
     * Angle in degrees, kept in [0, 360) by tick.
     */
    private float recordRotation = 0;
    private boolean isPlaying = true;
    /**
     * Counts ticks from 0 to 119 and then restarts; render shows the second background only above
     * 100.
     */
    private int bgTimer = 0;
    /**
     * The one song instance this screen started; it is replaced on every track change so that two
     * songs never overlap.
     */
    private SoundInstance musicInstance;

    private final List<Developer> developers = Arrays.asList(
            new Developer("MenuCreator", "credit.poppa.creator", "menucreator"),
            new Developer("ArtistOne", "credit.poppa.2d_designer", "artistone"),
            new Developer("AnimatorOne", "credit.poppa.animator", "animatorone"),
            new Developer("AnimatorTwo", "credit.poppa.animator", "animatortwo"),
            new Developer("AnimatorThree", "credit.poppa.animator", "animatorthree"),
            new Developer("AnimatorFour", "credit.poppa.animator", "animatorfour"),
            new Developer("AnimatorFive", "credit.poppa.animator", "animatorfive"),
            new Developer("AnimatorSix", "credit.poppa.animator", "animatorsix"),
            new Developer("AnimatorSeven", "credit.poppa.animator", "animatorseven"),
            new Developer("ArtistTwo", "credit.poppa.2d_designer", "artisttwo")
    );

    private int currentDevPage = 0;
    /**
     * Page size for the credits: ten entries give pages 0, 1 and 2, and the last page holds two
     * entries.
     */
    private final int DEVS_PER_PAGE = 4;

    public PoppaMainMenuScreen() {
        super(Component.m_237113_("Poppa Main Menu"));
        setupPlaylist();
    }

    private void setupPlaylist() {
        playlist.add(new SongData(ModSounds.MENU_MUSIC_1, "It's Playtime", "Mob Entertainment"));
        playlist.add(new SongData(ModSounds.MENU_MUSIC_2, "A Tight Squeeze", "Mob Entertainment"));
        playlist.add(new SongData(ModSounds.MENU_MUSIC_3, "The Most Incredible Doll", "Mob Entertainment"));
        playlist.add(new SongData(ModSounds.MENU_MUSIC_4, "Welcome Wave", "Mob Entertainment"));
        playlist.add(new SongData(ModSounds.MENU_MUSIC_5, "Huggy Wuggy", "Mob Entertainment"));
        playlist.add(new SongData(ModSounds.MENU_MUSIC_6, "Box on Boxes", "Mob Entertainment"));
        playlist.add(new SongData(ModSounds.MENU_MUSIC_7, "Deep Sleep", "Mob Entertainment"));
        playlist.add(new SongData(ModSounds.MENU_MUSIC_8, "Oh, Hey Huggy!", "Mob Entertainment"));
        playlist.add(new SongData(ModSounds.MENU_MUSIC_9, "No More Hugs", "Mob Entertainment"));
        playlist.add(new SongData(ModSounds.MENU_MUSIC_10, "Complexus", "Mob Entertainment"));
        playlist.add(new SongData(ModSounds.MENU_MUSIC_11, "Poppy's Lullaby", "Mob Entertainment"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Back from a screen it opened, or resized: the song goes on as it was (playing or paused)
        if (musicInstance == null || !f_96541_.m_91106_().m_120403_(musicInstance)) playCurrentTrack();
        int btnWidth = 120, btnHeight = 20;
        // Buttons stack downward from 20 pixels above mid-height, each one 24 pixels below the
        // last.
        int startX = 40, startY = this.f_96544_ / 2 - 20, gap = 24;

        // The first three buttons stop the song before leaving, while Mods and Options pass this
        // screen as parent so the song continues.
        this.m_142416_(new TextButton(startX, startY, btnWidth, btnHeight, Component.m_237115_("menu.singleplayer"), () -> { stopMusic(); f_96541_.m_91152_(new SelectWorldScreen(this)); }));
        this.m_142416_(new TextButton(startX, startY + gap, btnWidth, btnHeight, Component.m_237115_("menu.multiplayer"), () -> { stopMusic(); f_96541_.m_91152_(new JoinMultiplayerScreen(this)); }));
        this.m_142416_(new TextButton(startX, startY + gap * 2, btnWidth, btnHeight, Component.m_237115_("menu.online"), () -> { stopMusic(); f_96541_.m_91152_(new RealmsMainScreen(this)); }));
        this.m_142416_(new TextButton(startX, startY + gap * 3, btnWidth, btnHeight, Component.m_237115_("fml.menu.mods"), () -> f_96541_.m_91152_(new ModListScreen(this))));
        this.m_142416_(new TextButton(startX, startY + gap * 4, btnWidth, btnHeight, Component.m_237115_("menu.options"), () -> f_96541_.m_91152_(new OptionsScreen(this, f_96541_.f_91066_))));
        this.m_142416_(new TextButton(startX, startY + gap * 5, btnWidth, btnHeight, Component.m_237115_("menu.quit"), () -> f_96541_.m_91395_()));

        // Switches back to the vanilla title screen
        this.m_142416_(new TextButton(10, this.f_96544_ - 30, 20, 20, Component.m_237113_("M"), () -> {
            // Clears the config flag before switching, then opens a fresh vanilla title screen.
            PoppaConfig.useCustomMenu = false;
            stopMusic();
            f_96541_.m_91152_(new TitleScreen(false));
        }));
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // With bgTimer cycling 0 to 119, the second background shows for ticks 101 to 119, that is
        // 19 of every 120.
        ResourceLocation currentBg = bgTimer > 100 ? BACKGROUND_2 : BACKGROUND;
        guiGraphics.m_280163_(currentBg, 0, 0, 0, 0, this.f_96543_, this.f_96544_, this.f_96543_, this.f_96544_);
        guiGraphics.m_280163_(LOGO, 20, this.f_96544_ / 2 - 100, 0, 0, 180, 60, 180, 60);

        // The inherited render draws the buttons above the backgrounds and logo, and the player
        // and credits are painted last on top.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        drawMusicPlayer(guiGraphics, mouseX, mouseY, partialTick);
        drawCredits(guiGraphics, mouseX, mouseY);
    }

    private void drawCredits(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        int centerX = this.f_96543_ / 2;
        int startY = this.f_96544_ - 50;
        int spacing = 65;
        // Centres four slots 65 apart: (int)(65 * 1.5) = 97, so the slots sit at centre -97, -32,
        // +33 and +98.
        int startX = centerX - (int)(spacing * 1.5);

        guiGraphics.m_280653_(this.f_96547_, Component.m_237115_("credit.poppa.title"), centerX, startY - 25, 0xFFFFFF);

        int startIndex = currentDevPage * DEVS_PER_PAGE;
        // Clamps the last page to the list's end.
        int endIndex = Math.min(startIndex + DEVS_PER_PAGE, developers.size());

        for (int i = startIndex; i < endIndex; i++) {
            Developer dev = developers.get(i);
            int indexOnPage = i - startIndex;
            int x = startX + indexOnPage * spacing;

            boolean isHovered = mouseX >= x - 16 && mouseX <= x + 16 && mouseY >= startY && mouseY <= startY + 32;
            // Hover progress moves 0.15 per rendered frame and is clamped to [0, 1], so it takes
            // seven frames to reach full size.
            if (isHovered) dev.hoverProgress = Math.min(1.0f, dev.hoverProgress + 0.15f);
            else dev.hoverProgress = Math.max(0.0f, dev.hoverProgress - 0.15f);

            // Scales the icon from 1.0 up to 1.25 about its centre, because the pose is translated
            // to the icon centre before scaling.
            float scale = 1.0f + (0.25f * dev.hoverProgress);
            RenderSystem.enableBlend();
            guiGraphics.m_280168_().m_85836_();
            guiGraphics.m_280168_().m_252880_(x, startY + 16, 0);
            guiGraphics.m_280168_().m_85841_(scale, scale, 1.0f);
            guiGraphics.m_280163_(dev.texture, -16, -16, 0, 0, 32, 32, 32, 32);
            guiGraphics.m_280168_().m_85849_();
            RenderSystem.disableBlend();

            // One credited name is coloured gold; all the others are white.
            int nameColor = dev.name.equals("MenuCreator") ? 0xFFD700 : 0xFFFFFF;
            guiGraphics.m_280168_().m_85836_();
            guiGraphics.m_280168_().m_85841_(0.8f, 0.8f, 0.8f);
            // The coordinates are divided by 0.8 to cancel the 0.8 scale, so the text lands at x
            // on screen: x = 100 becomes 125 before scaling.
            guiGraphics.m_280137_(this.f_96547_, dev.name, (int)(x / 0.8f), (int)((startY + 38) / 0.8f), nameColor);
            guiGraphics.m_280168_().m_85849_();
        }

        renderArrowsAndTooltips(guiGraphics, mouseX, mouseY, startX, startY, spacing);
    }

    private void renderArrowsAndTooltips(GuiGraphics g, int mx, int my, int sx, int sy, int sp) {
        int leftArrowX = sx - 35;
        // The right arrow sits 35 pixels past the fourth slot, mirroring the left arrow 35 pixels
        // before the first slot.
        int rightArrowX = sx + (3 * sp) + 35;
        int arrowY = sy + 8;

        // A disabled arrow is drawn grey, and an enabled arrow turns yellow when hovered; the
        // 20-pixel box starts 10 pixels left of and 5 pixels above the glyph.
        int leftColor = currentDevPage > 0 ? (isHovering(mx, my, leftArrowX - 10, arrowY - 5, 20) ? 0xFFFF55 : 0xFFFFFF) : 0x555555;
        g.m_280137_(this.f_96547_, "<", leftArrowX, arrowY, leftColor);

        // A next page exists only while its first index is below the list size: on page 2, 3 * 4 =
        // 12 is not below 10.
        boolean canGoRight = (currentDevPage + 1) * DEVS_PER_PAGE < developers.size();
        int rightColor = canGoRight ? (isHovering(mx, my, rightArrowX - 10, arrowY - 5, 20) ? 0xFFFF55 : 0xFFFFFF) : 0x555555;
        g.m_280137_(this.f_96547_, ">", rightArrowX, arrowY, rightColor);

        int startIndex = currentDevPage * DEVS_PER_PAGE;
        int endIndex = Math.min(startIndex + DEVS_PER_PAGE, developers.size());
        for (int i = startIndex; i < endIndex; i++) {
            int indexOnPage = i - startIndex;
            int x = sx + indexOnPage * sp;
            // Uses the same 32-pixel box as drawCredits, so the role tooltip appears exactly when
            // the icon grows.
            if (mx >= x - 16 && mx <= x + 16 && my >= sy && my <= sy + 32) {
                g.m_280557_(this.f_96547_, Component.m_237115_(developers.get(i).roleKey), mx, my);
            }
        }
    }

    private void drawMusicPlayer(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        int radius = 40;
        int centerX = this.f_96543_ - radius - 20;
        int centerY = this.f_96544_ - radius - 20;

        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(centerX, centerY, 0);
        // While playing, the angle is interpolated by 2 degrees per tick using partialTick, which
        // matches tick's step and keeps the spin smooth between ticks.
        float smoothRotation = isPlaying ? (recordRotation + (2.0f * partialTick)) : recordRotation;
        guiGraphics.m_280168_().m_252781_(Axis.f_252403_.m_252977_(smoothRotation));
        guiGraphics.m_280163_(RECORD, -radius, -radius, 0, 0, radius * 2, radius * 2, radius * 2, radius * 2);
        guiGraphics.m_280168_().m_85849_();

        // The overlay and controls appear only while the mouse is inside the record's circle, not
        // merely its square.
        if (Math.hypot(mouseX - centerX, mouseY - centerY) <= radius) {
            guiGraphics.m_280509_(centerX - radius, centerY - radius, centerX + radius, centerY + radius, 0x80000000);
            int iconSize = 16;
            int btnY = centerY - iconSize / 2;
            int prevX = centerX - 24 - iconSize / 2;
            int playX = centerX - iconSize / 2;
            // The three 16-pixel icons are centred 24 pixels apart: their left edges sit at centre
            // -32, -8 and +16, which the click handler tests.
            int nextX = centerX + 24 - iconSize / 2;

            SongData currentTrack = playlist.get(currentTrackIndex);
            guiGraphics.m_280653_(this.f_96547_, currentTrack.title, centerX, btnY - 12, 0xFFFFFF);
            guiGraphics.m_280653_(this.f_96547_, currentTrack.author, centerX, btnY + iconSize + 4, 0xAAAAAA);

            RenderSystem.setShaderColor(1, 1, 1, isHovering(mouseX, mouseY, prevX, btnY, iconSize) ? 1.0f : 0.5f);
            guiGraphics.m_280163_(ICONS, prevX, btnY, 0, 0, iconSize, iconSize, 64, 16);
            RenderSystem.setShaderColor(1, 1, 1, isHovering(mouseX, mouseY, playX, btnY, iconSize) ? 1.0f : 0.5f);
            // The icons come from one 64x16 sheet: u 0 for previous, 32 while playing and 16 while
            // paused, and 48 for next.
            guiGraphics.m_280163_(ICONS, playX, btnY, isPlaying ? 32 : 16, 0, iconSize, iconSize, 64, 16);
            RenderSystem.setShaderColor(1, 1, 1, isHovering(mouseX, mouseY, nextX, btnY, iconSize) ? 1.0f : 0.5f);
            guiGraphics.m_280163_(ICONS, nextX, btnY, 48, 0, iconSize, iconSize, 64, 16);
            // Alpha is reset so that later draws are not faded.
            RenderSystem.setShaderColor(1, 1, 1, 1);
        }
    }

    /** Stops the menu's song, if one was started (also on the way to a world, where it must not go on). */
    private void stopMusic() {
        if (musicInstance != null) f_96541_.m_91106_().m_120399_(musicInstance);
    }

    private void playNextTrack() {
        // Wraps forward: with 11 songs, index 10 goes back to 0.
        currentTrackIndex = (currentTrackIndex + 1) % playlist.size();
        playCurrentTrack();
    }

    private void playCurrentTrack() {
        // Stops the old instance first, then builds a new non-looping music instance with no
        // attenuation.
        stopMusic();
        SongData track = playlist.get(currentTrackIndex);
        musicInstance = new SimpleSoundInstance(track.sound.get().m_11660_(), SoundSource.MUSIC, 1.0F, 1.0F, RandomSource.m_216327_(), false, 0, SoundInstance.Attenuation.NONE, 0, 0, 0, true);
        f_96541_.m_91106_().m_120367_(musicInstance);
        // Any track change resumes the playing state, even if the song was paused before.
        isPlaying = true;
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        if (this.f_96541_.m_91397_() != null) this.f_96541_.m_91397_().m_120186_();
        // A song that has played to its end gives way to the next one
        if (isPlaying && musicInstance != null && !this.f_96541_.m_91106_().m_120403_(musicInstance)) playNextTrack();
        if (isPlaying) {
            recordRotation += 2.0f;
            if (recordRotation >= 360) recordRotation -= 360;
        }
        // The background timer wraps at 120, which gives the 0 to 119 range that render uses.
        bgTimer++;
        if (bgTimer >= 120) bgTimer = 0;
    }

    private boolean isHovering(int mx, int my, int x, int y, int s) {
        // The test is inclusive on both edges, so the box is s + 1 pixels wide.
        return mx >= x && mx <= x + s && my >= y && my <= y + s;
    }

    @Override
    public boolean m_6375_(double mx, double my, int b) {
        // Only the left button is handled here; other buttons fall through to the inherited
        // handler.
        if (b == 0) {
            int centerX = this.f_96543_ / 2;
            int startY = this.f_96544_ - 50;
            int spacing = 65;
            int startX = centerX - (int)(spacing * 1.5);
            int arrowY = startY + 8;

            // These hit boxes repeat renderArrowsAndTooltips: startX - 45 equals leftArrowX - 10,
            // and startX + 3 * spacing + 25 equals rightArrowX - 10.
            if (currentDevPage > 0 && isHovering((int)mx, (int)my, startX - 45, arrowY - 5, 20)) {
                currentDevPage--; clickSound(); return true;
            }
            if ((currentDevPage + 1) * DEVS_PER_PAGE < developers.size() && isHovering((int)mx, (int)my, startX + (spacing * 3) + 25, arrowY - 5, 20)) {
                currentDevPage++; clickSound(); return true;
            }

            int radius = 40;
            int centerXMusic = this.f_96543_ - radius - 20;
            int centerYMusic = this.f_96544_ - radius - 20;
            if (Math.hypot(mx - centerXMusic, my - centerYMusic) <= radius) {
                // Uses the same geometry as drawMusicPlayer: icon top centre - 8, and left edges
                // at -32, -8 and +16.
                int btnY = centerYMusic - 8;
                if (isHovering((int)mx, (int)my, centerXMusic - 32, btnY, 16)) {
                    // Wraps backward: from index 0 with 11 songs, (0 - 1 + 11) % 11 = 10.
                    currentTrackIndex = (currentTrackIndex - 1 + playlist.size()) % playlist.size();
                    playCurrentTrack(); clickSound(); return true;
                }
                if (isHovering((int)mx, (int)my, centerXMusic - 8, btnY, 16)) {
                    // Pause keeps musicInstance, and the matching sound manager call suspends or
                    // resumes sound while the instance stays in place.
                    isPlaying = !isPlaying;
                    if (isPlaying) f_96541_.m_91106_().m_120407_(); else f_96541_.m_91106_().m_120391_();
                    clickSound(); return true;
                }
                if (isHovering((int)mx, (int)my, centerXMusic + 16, btnY, 16)) {
                    playNextTrack(); clickSound(); return true;
                }
            }
        }
        // Returning true above consumes the click; anything unhandled reaches the inherited
        // handler, so the text buttons still respond.
        return super.m_6375_(mx, my, b);
    }

    private void clickSound() { f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0f)); }
    private static class Developer {
        /**
         * hoverProgress lives on the entry, so the grow and shrink animation carries over between
         * frames.
         */
        String name; String roleKey; ResourceLocation texture; float hoverProgress = 0;
        /**
         * The third argument becomes the file name under textures/gui/credits.
         */
        Developer(String n, String r, String t) { this.name = n; this.roleKey = r; this.texture = new ResourceLocation("poppa", "textures/gui/credits/" + t + ".png"); }
    }
    private static class SongData {
        RegistryObject<SoundEvent> sound; Component title; Component author;
        SongData(RegistryObject<SoundEvent> s, String t, String a) { this.sound = s; this.title = Component.m_237113_(t); this.author = Component.m_237113_(a); }
    }
    private static class TextButton extends AbstractButton {
        private final Runnable onPress;
        public TextButton(int x, int y, int w, int h, Component m, Runnable p) { super(x, y, w, h, m); this.onPress = p; }
        @Override public void m_5691_() { onPress.run(); }
        @Override protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
            // Draws only the label with no background, yellow when hovered, and vertically centred
            // by (height - 8) / 2, which is 6 for a 20-pixel button.
            int color = this.m_198029_() ? 0xFFFF55 : 0xFFFFFF;
            g.m_280430_(Minecraft.m_91087_().f_91062_, this.m_6035_(), this.m_252754_(), this.m_252907_() + (this.m_93694_() - 8) / 2, color);
        }
        @Override protected void m_168797_(NarrationElementOutput o) { this.m_168802_(o); }
    }
}
