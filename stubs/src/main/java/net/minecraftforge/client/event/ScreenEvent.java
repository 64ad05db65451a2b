// Stand-in for Forge's ScreenEvent: a screen opening, being initialised, drawn, clicked or typed on.
package net.minecraftforge.client.event;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return this.screen;
    }

    /** A screen is about to open; another may be put in its place, and cancelling keeps the current one. */
    public static class Opening extends ScreenEvent {
        private Screen newScreen;

        public Opening(Screen newScreen) {
            super(newScreen);
            this.newScreen = newScreen;
        }

        public Screen getNewScreen() {
            return this.newScreen;
        }

        public void setNewScreen(Screen newScreen) {
            this.newScreen = newScreen;
        }
    }

    public static class Init extends ScreenEvent {
        private final Consumer<AbstractWidget> add;

        protected Init(Screen screen, Consumer<AbstractWidget> add) {
            super(screen);
            this.add = add;
        }

        /** Adds a widget to the screen. */
        public void addListener(AbstractWidget listener) {
            this.add.accept(listener);
        }

        /** After the screen's own init. */
        public static class Post extends Init {
            public Post(Screen screen, Consumer<AbstractWidget> add) {
                super(screen, add);
            }
        }
    }

    public static class Render extends ScreenEvent {
        private final GuiGraphics guiGraphics;

        protected Render(Screen screen, GuiGraphics guiGraphics) {
            super(screen);
            this.guiGraphics = guiGraphics;
        }

        public GuiGraphics getGuiGraphics() {
            return this.guiGraphics;
        }

        /** After the screen drew itself. */
        public static class Post extends Render {
            public Post(Screen screen, GuiGraphics guiGraphics) {
                super(screen, guiGraphics);
            }
        }
    }

    public static class MouseButtonPressed extends ScreenEvent {
        protected MouseButtonPressed(Screen screen) {
            super(screen);
        }

        /** Before the screen takes a click; cancelling it keeps the click from the screen. */
        public static class Pre extends MouseButtonPressed {
            public Pre(Screen screen) {
                super(screen);
            }
        }
    }

    public static class KeyPressed extends ScreenEvent {
        private final int keyCode;

        protected KeyPressed(Screen screen, int keyCode) {
            super(screen);
            this.keyCode = keyCode;
        }

        public int getKeyCode() {
            return this.keyCode;
        }

        /** Before the screen takes a key; cancelling it keeps the key from the screen. */
        public static class Pre extends KeyPressed {
            public Pre(Screen screen, int keyCode) {
                super(screen, keyCode);
            }
        }
    }
}
