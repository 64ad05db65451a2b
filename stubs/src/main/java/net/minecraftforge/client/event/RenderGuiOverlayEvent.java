// Stand-in for Forge's RenderGuiOverlayEvent: fired before (cancellable) and after each HUD overlay is drawn.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RenderGuiOverlayEvent extends Event {
    private final Window window;
    private final GuiGraphics guiGraphics;
    private final NamedGuiOverlay overlay;

    protected RenderGuiOverlayEvent(Window window, GuiGraphics guiGraphics, NamedGuiOverlay overlay) {
        this.window = window;
        this.guiGraphics = guiGraphics;
        this.overlay = overlay;
    }

    public Window getWindow() {
        return this.window;
    }

    public GuiGraphics getGuiGraphics() {
        return this.guiGraphics;
    }

    public NamedGuiOverlay getOverlay() {
        return this.overlay;
    }

    public static class Pre extends RenderGuiOverlayEvent {
        public Pre(Window window, GuiGraphics guiGraphics, NamedGuiOverlay overlay) {
            super(window, guiGraphics, overlay);
        }
    }

    /**
     * Unlike Forge, which throws when a Post is cancelled because it is not cancellable, this stub
     * accepts setCanceled on it.
     */
    public static class Post extends RenderGuiOverlayEvent {
        public Post(Window window, GuiGraphics guiGraphics, NamedGuiOverlay overlay) {
            super(window, guiGraphics, overlay);
        }
    }
}
