/*
 * Renders frames with the test client and checks what the HUD drew: crosshair textures and the
 * vertex batches behind them, the orange hand's ammo text, the wire tool's mode text, and the
 * pressure bar while a pressurized hand is held against gel. frame clears the shared batch list
 * before each render, so batches holds only that frame's draws; drawn finds a draw by exact text
 * or by a piece of its texture path.
 */
package com.example.poppa;

import static org.junit.jupiter.api.Assertions.*;

import com.example.poppa.block.PoppyGelBlock;
import com.example.poppa.client.screen.WireScreen;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J30: the HUD overlays: rope-left crosshair, orange ammo, wire mode, gel pressure bar. */
class HudOverlaysTest extends GameTestBase {
    private static final ResourceLocation EMPTY = new ResourceLocation("poppa", "textures/gui/cursor_empty.png");
    private static final ResourceLocation ACTIVE = new ResourceLocation("poppa", "textures/gui/cursor_active.png");
    private static final ResourceLocation ORANGE = new ResourceLocation("poppa", "textures/gui/cursor_orange.png");
    /**
     * The tesselator's list is kept by reference; since frame clears it, every read of batches
     * sees only the last rendered frame.
     */
    private final List<Tesselator.Draw> batches = Tesselator.m_85913_().drawn;

    private GuiGraphics frame() {
        batches.clear();
        return mc.renderFrame(0);
    }

    private static Optional<GuiGraphics.Draw> drawn(GuiGraphics g, String what) {
        // Matches text equal to what or a texture path containing it, so a part such as pressure
        // finds both pressure_bg and pressure_fill.
        return g.drawn.stream().filter(d -> what.equals(d.text()) || d.texture() != null && d.texture().m_135815_().contains(what)).findFirst();
    }

    @Test
    void crosshairShowsTheRopeLeft() {
        hold(grabPackWith(ModItems.RED_HAND.get()));
        GuiGraphics g = frame();
        assertFalse(g.textures().contains(ForgeGui.GUI_ICONS_LOCATION), "the vanilla crosshair is replaced");
        // With all the rope in, the crosshair is two batches, the empty cursor under the active
        // one, and the active one is a full quad.
        assertEquals(List.of(EMPTY, ACTIVE), batches.stream().map(Tesselator.Draw::texture).toList());
        assertEquals(VertexFormat.Mode.QUADS, batches.get(1).mode(), "all rope left: a full cursor");

        rightClick();
        tick(2);
        HandProjectileEntity hand = hands().get(0);
        frame();
        // Once the hand is out, the active cursor becomes a triangle fan whose sweep shows the
        // rope left.
        Tesselator.Draw fan = batches.get(1);
        assertEquals(VertexFormat.Mode.TRIANGLE_FAN, fan.mode());
        assertEquals(ACTIVE, fan.texture());
        BufferBuilder.Vertex centre = fan.vertices().get(0), end = fan.vertices().get(fan.vertices().size() - 1);
        // Angle from the fan's centre to its last vertex, turned by 90 degrees and taken as a
        // share of a full turn; an end straight left of the centre, at 180 degrees, gives (180 +
        // 90 + 360) % 360 / 360 = 0.25.
        double turned = (Math.toDegrees(Math.atan2(end.y() - centre.y(), end.x() - centre.x())) + 90 + 360) % 360 / 360;
        // The swept share must match the part of the 32-block rope not yet paid out, within 0.02;
        // staying below 0.95 shows the hand has left.
        assertEquals(1 - hand.getCurrentRopeLength() / 32, turned, 0.02);
        assertTrue(turned < 0.95);
    }

    @Test
    void orangeAmmoCountsDownAndTurnsRedWhenEmpty() {
        hold(grabPackWith(ModItems.ORANGE_HAND.get()));
        tick(1);
        GuiGraphics g = frame();
        // The full ammo line is drawn in one colour; after five shots 7 ticks apart, the 0/5 line
        // is drawn in the other.
        assertEquals(0xFFFFAA00, drawn(g, "Ammo: 5/5").orElseThrow().color());
        // The orange hand's cursor is a single orange batch in place of the two-batch rope ring.
        assertEquals(List.of(ORANGE), batches.stream().map(Tesselator.Draw::texture).toList(), "orange cursor, no rope ring");
        for (int shot = 0; shot < 5; shot++) {
            rightClick();
            tick(7);
        }
        assertEquals(0xFFFF5555, drawn(frame(), "Ammo: 0/5").orElseThrow().color());
    }

    @Test
    void wireHudShowsTheChosenMode() {
        hold(new ItemStack(ModItems.WIRE_ITEM.get()));
        GuiGraphics g = frame();
        // The HUD draws untranslated keys, so the checks compare key strings; with no pack held,
        // the vanilla crosshair still draws.
        assertEquals(0xFFAA00, drawn(g, "poppa.wire.hud.title: poppa.wire.mode.link").orElseThrow().color());
        assertTrue(g.texts().containsAll(List.of("poppa.wire.hud.settings", "poppa.wire.hud.use", "poppa.wire.hud.cut")));
        assertTrue(g.textures().contains(ForgeGui.GUI_ICONS_LOCATION), "no GrabPack: the vanilla crosshair stays");

        // H opens the wire screen; the click at (200, 100) picks the config mode, which the HUD
        // shows a tick later.
        mc.pressKey(GLFW.GLFW_KEY_H);
        mc.releaseKey(GLFW.GLFW_KEY_H);
        assertInstanceOf(WireScreen.class, mc.f_91080_);
        mc.moveMouse(200, 100);
        leftClick();
        tick(1);
        assertTrue(drawn(frame(), "poppa.wire.hud.title: poppa.wire.mode.config").isPresent());
    }

    @Test
    void gelPressureBarFillsWhileHeldAndGoesOnRelease() {
        // The test holds the right button with the pressurized hand against frozen gel placed at
        // (0, 2, 3).
        level.m_46597_(new BlockPos(0, 2, 3), ModBlocks.POPPY_GEL.get().m_49966_().m_61124_(PoppyGelBlock.FROZEN, true));
        hold(grabPackWith(ModItems.PRESSURIZED_HAND.get()));
        mc.pressMouse(1);
        tick(8);
        GuiGraphics g = frame();
        // The background is 22 wide; the fill must widen between 8 and 16 ticks held, and after
        // release no pressure draw remains.
        assertEquals(22, drawn(g, "pressure_bg").orElseThrow().width());
        int fill = drawn(g, "pressure_fill").orElseThrow().width();
        tick(8);
        assertTrue(drawn(frame(), "pressure_fill").orElseThrow().width() > fill, "the bar fills while the button is held");
        mc.releaseMouse(1);
        tick(1);
        assertTrue(drawn(frame(), "pressure").isEmpty());
    }
}
