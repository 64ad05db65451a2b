// Stand-in for Minecraft 1.20.1's SignText: the four lines of one side of a sign; changing a line gives a new SignText.
package net.minecraft.world.level.block.entity;

import net.minecraft.network.chat.Component;

public class SignText {
    private final Component[] messages;

    public SignText() {
        this(new Component[] {Component.m_237119_(), Component.m_237119_(), Component.m_237119_(), Component.m_237119_()});
    }

    private SignText(Component[] messages) {
        this.messages = messages;
    }

    /** A line (the filtered text is the same text here). */
    public Component m_277138_(int line, boolean filtered) {
        return this.messages[line];
    }

    public SignText m_276913_(int line, Component message) {
        Component[] changed = this.messages.clone();
        changed[line] = message;
        return new SignText(changed);
    }
}
