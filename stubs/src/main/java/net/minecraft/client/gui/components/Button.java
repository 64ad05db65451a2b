// Stand-in for Minecraft 1.20.1's Button: a button whose press runs its OnPress, made with its builder.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/**
 * Pressing calls OnPress with the button; its Builder, defaulting to 150 by 20, takes no tooltip
 * or narration, unlike Minecraft's.
 */
public class Button extends AbstractButton {
    private final Button.OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, Button.OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Button.Builder m_253074_(Component message, Button.OnPress onPress) {
        return new Button.Builder(message, onPress);
    }

    @Override
    public void m_5691_() {
        this.onPress.m_93750_(this);
    }

    @FunctionalInterface
    public interface OnPress {
        void m_93750_(Button button);
    }

    public static class Builder {
        private final Component message;
        private final Button.OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        public Builder(Component message, Button.OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Button.Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button m_253136_() {
            return new Button(this.x, this.y, this.width, this.height, this.message, this.onPress);
        }
    }
}
