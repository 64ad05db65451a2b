// Stand-in for Minecraft 1.20.1's AbstractButton: a widget pressed by a click.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public abstract class AbstractButton extends AbstractWidget {
    protected static final ResourceLocation WIDGETS_LOCATION = new ResourceLocation("textures/gui/widgets.png");

    public AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public abstract void m_5691_();

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        this.m_5691_();
    }

    /** The vanilla button: its frame and its message, centred. */
    @Override
    protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Unlike vanilla, which nine-slices the sprite and picks the disabled row for an inactive
        // button, this stub blits it unsliced and never uses the disabled row.
        guiGraphics.m_280218_(WIDGETS_LOCATION, this.m_252754_(), this.m_252907_(), 0, 46 + (this.m_198029_() ? 40 : 20), this.f_93618_, this.f_93619_);
        guiGraphics.m_280653_(Minecraft.m_91087_().f_91062_, this.m_6035_(), this.m_252754_() + this.f_93618_ / 2, this.m_252907_() + (this.f_93619_ - 8) / 2,
                this.f_93623_ ? 0xFFFFFF : 0xA0A0A0);
    }

    @Override
    protected void m_168797_(NarrationElementOutput narrationElementOutput) {
        this.m_168802_(narrationElementOutput);
    }
}
