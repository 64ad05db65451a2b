// Stand-in for Minecraft 1.20.1's AbstractWidget: a widget's box, message, hover state, and what a click in it does.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

/**
 * Holds a widget's box, message, hover and focus state, refreshing hover on each render and
 * turning a left click inside it into the click sound and onClick.
 */
public abstract class AbstractWidget {
    private int x;
    private int y;
    protected int f_93618_;
    protected int f_93619_;
    private Component message;
    public boolean f_93623_ = true;
    public boolean f_93624_ = true;
    protected boolean f_93622_;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    public int m_252754_() {
        return this.x;
    }

    public int m_252907_() {
        return this.y;
    }

    public int m_93694_() {
        return this.f_93619_;
    }

    public Component m_6035_() {
        return this.message;
    }

    public boolean m_198029_() {
        return this.f_93622_ || this.focused;
    }

    public boolean m_93696_() {
        return this.focused;
    }

    public void m_93692_(boolean focused) {
        this.focused = focused;
    }

    /** Whether the point is inside the widget's box. */
    public boolean m_5953_(double mouseX, double mouseY) {
        return this.f_93623_ && this.f_93624_ && mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.f_93618_ && mouseY < this.y + this.f_93619_;
    }

    /** Draws the widget when visible; the hover state follows the mouse. */
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (!this.f_93624_) return;
        this.f_93622_ = mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.f_93618_ && mouseY < this.y + this.f_93619_;
        this.m_87963_(guiGraphics, mouseX, mouseY, partialTick);
    }

    protected abstract void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick);

    /** A left click inside an active, visible widget plays the click sound and acts on it. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button != 0 || !this.m_5953_(mouseX, mouseY)) return false;
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
        this.m_5716_(mouseX, mouseY);
        return true;
    }

    public void m_5716_(double mouseX, double mouseY) {
    }

    protected abstract void m_168797_(NarrationElementOutput narrationElementOutput);

    /**
     * Adds only the bare message; Minecraft narrates it as a title, with usage hints when active.
     */
    protected void m_168802_(NarrationElementOutput narrationElementOutput) {
        narrationElementOutput.add(this.message);
    }
}
