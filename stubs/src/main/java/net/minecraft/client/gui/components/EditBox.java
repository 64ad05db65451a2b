// Stand-in for Minecraft 1.20.1's EditBox: a one-line text field holding its value.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int textColor = 0xE0E0E0;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /**
     * Stores the text as given, unlike vanilla, which ignores text its filter rejects, cuts it to
     * the maximum length (32 by default) and notifies the responder.
     */
    public void m_94144_(String value) {
        this.value = value;
    }

    public String m_94155_() {
        return this.value;
    }

    public void m_94202_(int color) {
        this.textColor = color;
    }

    /** A tick of the box: only its cursor would blink, which is not drawn here. */
    public void m_94120_() {
    }

    /** A click in the box focuses it. */
    @Override
    public void m_5716_(double mouseX, double mouseY) {
        this.m_93692_(true);
    }

    @Override
    protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.m_280509_(this.m_252754_() - 1, this.m_252907_() - 1, this.m_252754_() + this.f_93618_ + 1, this.m_252907_() + this.f_93619_ + 1,
                this.m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
        guiGraphics.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + this.f_93618_, this.m_252907_() + this.f_93619_, 0xFF000000);
        guiGraphics.m_280056_(this.font, this.value, this.m_252754_() + 4, this.m_252907_() + (this.f_93619_ - 8) / 2, this.textColor, true);
    }

    @Override
    protected void m_168797_(NarrationElementOutput narrationElementOutput) {
        narrationElementOutput.add(Component.m_237113_(this.value));
    }
}
