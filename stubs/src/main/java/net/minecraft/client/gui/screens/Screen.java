// Stand-in for Minecraft 1.20.1's Screen: a full-window GUI with its widgets; init, drawing, ticks, clicks and keys.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_;
    public int f_96544_;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** The screen's widgets, in the order they were added. */
    public List<AbstractWidget> children() {
        return this.widgets;
    }

    /** Sizes the screen, makes its widgets again (its own init) and fires ScreenEvent.Init.Post. */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        this.widgets.clear();
        this.m_7856_();
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, this::m_142416_));
    }

    protected void m_7856_() {
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        this.widgets.add(widget);
        return widget;
    }

    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : List.copyOf(this.widgets)) widget.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    /** The dimmed background over the world, or the plain one without a world. */
    public void m_280273_(GuiGraphics guiGraphics) {
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, this.f_96541_.f_91073_ != null ? 0xC0101010 : 0xFF000000);
    }

    public void m_86600_() {
    }

    /** Gives the click to the first widget that takes it, which gets the focus. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : List.copyOf(this.widgets)) {
            if (widget.m_6375_(mouseX, mouseY, button)) {
                for (AbstractWidget other : this.widgets) other.m_93692_(other == widget);
                return true;
            }
        }
        return false;
    }

    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    /** Escape closes the screen. */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && this.m_6913_()) {
            this.m_7379_();
            return true;
        }
        return false;
    }

    public boolean m_6913_() {
        return true;
    }

    public void m_7379_() {
        this.f_96541_.m_91152_(null);
    }

    /** Called when another screen (or none) takes this one's place. */
    public void m_7861_() {
    }

    public boolean m_7043_() {
        return true;
    }
}
