// Stand-in for Minecraft 1.20.1's InputConstants: keys named by their kind (key code, scan code, mouse button) and value.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

public class InputConstants {
    public enum Type {
        KEYSYM,
        SCANCODE,
        MOUSE;

        private final Map<Integer, Key> keys = new HashMap<>();

        /** The one Key of this kind with this value. */
        public Key m_84895_(int value) {
            return this.keys.computeIfAbsent(value, v -> new Key(this, v));
        }
    }

    public static final class Key {
        private final Type type;
        private final int value;

        private Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        public Type m_84868_() {
            return this.type;
        }

        public int m_84873_() {
            return this.value;
        }
    }
}
