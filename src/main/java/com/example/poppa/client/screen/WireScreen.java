/*
 * Shows a textured panel with four stacked buttons; each one sends a WireModePacket carrying a
 * fixed mode string (LINK, CONFIG, HACK or DEPEND) and then leaves the screen. The panel origin is
 * computed once during widget setup and reused by the render method. The buttons are an inner
 * class that draws its own texture and scales around its centre when hovered or pressed.
 */
package com.example.poppa.client.screen;

import com.example.poppa.network.PoppaPacketHandler;
import com.example.poppa.network.WireModePacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class WireScreen extends Screen {

    private static final ResourceLocation BG_TEXTURE = new ResourceLocation("poppa", "textures/gui/wire_menu_bg.png");
    private static final ResourceLocation BUTTON_TEXTURE = new ResourceLocation("poppa", "textures/gui/wire_button.png");

    private final int imageWidth = 200;
    private final int imageHeight = 170;

    /**
     * Set only in widget setup; rendering and button placement both read these values, so that
     * method must have run first.
     */
    private int leftPos;
    private int topPos;

    public WireScreen() {
        super(Component.m_237115_("poppa.wire.screen.title"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.leftPos = (this.f_96543_ - this.imageWidth) / 2;
        this.topPos = (this.f_96544_ - this.imageHeight) / 2;

        // At 160 px wide, buttons placed 20 px in leave a 20 px margin on each side of the 200 px
        // panel. Rows are 30 px apart, at y offsets 30, 60, 90 and 120.
        int buttonX = this.leftPos + 20;
        
        // Compute positions for the 4 buttons
        this.m_142416_(new AnimatedWireButton(buttonX, this.topPos + 30, 
            Component.m_237115_("poppa.wire.mode.link"), () -> sendMode("LINK")));
            
        this.m_142416_(new AnimatedWireButton(buttonX, this.topPos + 60, 
            Component.m_237115_("poppa.wire.mode.config"), () -> sendMode("CONFIG")));

        this.m_142416_(new AnimatedWireButton(buttonX, this.topPos + 90, 
            Component.m_237115_("poppa.wire.mode.hack"), () -> sendMode("HACK")));
            
        this.m_142416_(new AnimatedWireButton(buttonX, this.topPos + 120, 
            Component.m_237115_("poppa.wire.mode.depend"), () -> sendMode("DEPEND")));
    }

    private void sendMode(String mode) {
        PoppaPacketHandler.INSTANCE.sendToServer(new WireModePacket(mode));
        // Passing null to m_91152_ runs right after the packet is queued, so any click ends the
        // menu.
        this.f_96541_.m_91152_(null);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        
        // Background render
        guiGraphics.m_280163_(BG_TEXTURE, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);

        // Widgets draw before the title, so the title text stays visible above any button that
        // overlaps it.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        
        // Render the title
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.leftPos + this.imageWidth / 2, this.topPos + 10, 0x404040);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * Every instance has a fixed size of 160×20, matching the texture size passed when its
     * background is drawn.
     */
    private class AnimatedWireButton extends AbstractButton {
        private final Runnable action;

        public AnimatedWireButton(int x, int y, Component message, Runnable action) {
            super(x, y, 160, 20, message);
            this.action = action;
        }

        @Override
        public void m_5691_() {
            action.run();
        }

        @Override
        protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            guiGraphics.m_280168_().m_85836_();

            boolean isHovered = this.m_198029_();
            // Reads the raw left-button state from GLFW for the game window. The pressed look
            // therefore lasts as long as the button is held and the cursor stays over it.
            boolean isPressed = isHovered && org.lwjgl.glfw.GLFW.glfwGetMouseButton(Minecraft.m_91087_().m_91268_().m_85439_(), 0) == org.lwjgl.glfw.GLFW.GLFW_PRESS;

            // The scale is 0.95 while pressed, 1.03 while hovered, and 1.0 otherwise.
            float scale = 1.0f;
            if (isPressed) {
                scale = 0.95f;
            } else if (isHovered) {
                scale = 1.03f;
            }

            // Translating to the centre, scaling and translating back makes the zoom grow from the
            // centre. For a button at (20, 30) the pivot is (100, 40).
            guiGraphics.m_280168_().m_252880_(this.m_252754_() + this.f_93618_ / 2f, this.m_252907_() + this.f_93619_ / 2f, 0);
            guiGraphics.m_280168_().m_85841_(scale, scale, 1.0f);
            guiGraphics.m_280168_().m_252880_(-(this.m_252754_() + this.f_93618_ / 2f), -(this.m_252907_() + this.f_93619_ / 2f), 0);

            // Draw button background
            guiGraphics.m_280163_(BUTTON_TEXTURE, this.m_252754_(), this.m_252907_(), 0, 0, this.f_93618_, this.f_93619_, 160, 20);
            
            // Render text
            int textColor = isHovered ? 0xFFFFAA : 0xFFFFFF;
            // A y offset of 6 places the text roughly mid-height in the 20 px button.
            guiGraphics.m_280653_(Minecraft.m_91087_().f_91062_, this.m_6035_(), this.m_252754_() + this.f_93618_ / 2, this.m_252907_() + 6, textColor);

            guiGraphics.m_280168_().m_85849_();
        }

        @Override
        protected void m_168797_(NarrationElementOutput narrationElementOutput) {
            this.m_168802_(narrationElementOutput);
        }
    }
}
