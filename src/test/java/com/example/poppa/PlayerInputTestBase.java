package com.example.poppa;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;

/** The player's hands on the game for the wire, platform, zone, gel and UV tests: aiming, clicking, GUI buttons. */
abstract class PlayerInputTestBase extends GameTestBase {
    /** Looks at a block and right-clicks. */
    protected void use(BlockPos pos) {
        lookAt(pos);
        tick(1);
        click(1);
    }

    /** The last message shown to this half of the player (action bar or chat), as text. */
    protected static String lastMessage(net.minecraft.world.entity.player.Player half) {
        var messages = half.displayedMessages;
        // An empty string when nothing has been shown yet.
        return messages.isEmpty() ? "" : messages.get(messages.size() - 1).message().getString();
    }

    /** One click of a mouse button (0 left, 1 right), then a tick for the game to act on it. */
    protected void click(int button) {
        clickMouse(button);
        tick(1);
    }

    /** Moves the mouse onto the open screen's widget with this label and left-clicks it. */
    protected void clickWidget(String label) {
        for (AbstractWidget w : mc.f_91080_.children()) {
            if (w.m_6035_().getString().equals(label)) {
                // Two pixels inside the widget's top-left corner, so the click lands on it.
                mc.moveMouse(w.m_252754_() + 2, w.m_252907_() + 2);
                leftClick();
                return;
            }
        }
        // Fails instead of going on when no widget has that label.
        throw new AssertionError("no widget " + label + " on " + mc.f_91080_);
    }

    /** Stands both halves at a point. */
    protected void standAt(double x, double y, double z) {
        // Both the client-side and the server-side player move, so the two agree.
        local().m_6034_(x, y, z);
        player.m_6034_(x, y, z);
    }
}
