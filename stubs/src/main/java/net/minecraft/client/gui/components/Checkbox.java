// Stand-in for Minecraft 1.20.1's Checkbox: a box a press ticks or clears.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * A press flips the tick; drawing picks the texture column by hover or focus, the row by the tick.
 */
public class Checkbox extends AbstractButton {
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/gui/checkbox.png");
    private boolean selected;
    private final boolean showLabel;

    public Checkbox(int x, int y, int width, int height, Component message, boolean selected, boolean showLabel) {
        super(x, y, width, height, message);
        this.selected = selected;
        this.showLabel = showLabel;
    }

    @Override
    public void m_5691_() {
        this.selected = !this.selected;
    }

    public boolean m_93840_() {
        return this.selected;
    }

    @Override
    protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.m_280163_(TEXTURE, this.m_252754_(), this.m_252907_(), this.m_198029_() ? 20.0F : 0.0F, this.selected ? 20.0F : 0.0F, 20,
                this.f_93619_, 64, 64);
        if (this.showLabel) {
            guiGraphics.m_280430_(Minecraft.m_91087_().f_91062_, this.m_6035_(), this.m_252754_() + 24, this.m_252907_() + (this.f_93619_ - 8) / 2, 0xE0E0E0);
        }
    }
}
