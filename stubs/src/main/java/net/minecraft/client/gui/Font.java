// Stand-in for Minecraft 1.20.1's Font: text widths (6 pixels a character, no glyphs are loaded) and a record of the text drawn in the world.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.MultiBufferSource;

public class Font {
    public final int f_92710_ = 9;
    /** Text drawn through drawInBatch, in order. */
    public final List<String> drawn = new ArrayList<>();

    public int m_92895_(String text) {
        return text.length() * 6;
    }

    /** Records the text; gives back the x after it, as the drawing would. */
    public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f pose, MultiBufferSource buffers,
            Font.DisplayMode mode, int backgroundColor, int packedLight) {
        this.drawn.add(text);
        return (int) x + this.m_92895_(text) + (shadow ? 1 : 0);
    }

    public enum DisplayMode {
        POLYGON_OFFSET
    }
}
