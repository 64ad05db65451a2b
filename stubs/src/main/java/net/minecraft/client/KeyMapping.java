// Stand-in for Minecraft 1.20.1's KeyMapping (with Forge's conflict context): a named key, whether it is down and its pending clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    private final KeyConflictContext context;
    private final InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this(name, KeyConflictContext.UNIVERSAL, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this(name, KeyConflictContext.UNIVERSAL, type, keyCode, category);
    }

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.context = context;
        this.key = type.m_84895_(keyCode);
    }

    /** Whether a keyboard key (its key code, or its scan code for a scan-code mapping) is this mapping's key. */
    public boolean m_90832_(int keysym, int scancode) {
        return this.key.m_84868_() == InputConstants.Type.KEYSYM ? this.key.m_84873_() == keysym
                : this.key.m_84868_() == InputConstants.Type.SCANCODE && this.key.m_84873_() == scancode;
    }

    /** Takes one pending click; false when there is none. */
    public boolean m_90859_() {
        if (this.clickCount == 0) return false;
        this.clickCount--;
        return true;
    }

    public boolean m_90857_() {
        return this.isDown;
    }

    public void m_7249_(boolean down) {
        this.isDown = down;
    }

    /** One more pending click. */
    public void click() {
        this.clickCount++;
    }

    /** Lets go of the key and drops its pending clicks. */
    public void release() {
        this.isDown = false;
        this.clickCount = 0;
    }

    public InputConstants.Key getKey() {
        return this.key;
    }

    public KeyConflictContext getKeyConflictContext() {
        return this.context;
    }
}
