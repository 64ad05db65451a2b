// Stand-in for Minecraft 1.20.1's Component (and MutableComponent): literal or translatable text with a style and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class Component {
    private final String text;
    private Style style = Style.f_131099_;
    private final List<Component> siblings = new ArrayList<>();

    private Component(String text) {
        this.text = text;
    }

    public static Component m_237113_(String text) {
        return new Component(text);
    }

    public static Component m_237115_(String key) {
        return new Component(key);
    }

    public static Component m_237119_() {
        return m_237113_("");
    }

    public Component m_130940_(ChatFormatting format) {
        this.style = this.style.withColor(format);
        return this;
    }

    public Component m_130948_(Style style) {
        this.style = style;
        return this;
    }

    public Component m_7220_(Component sibling) {
        this.siblings.add(sibling);
        return this;
    }

    public Component m_130946_(String text) {
        return m_7220_(m_237113_(text));
    }

    public Style m_7383_() {
        return this.style;
    }


    /** The plain text: a translatable component shows its key, as the game does for a key it has no translation for. */
    public String getString() {
        StringBuilder builder = new StringBuilder(this.text);
        for (Component sibling : this.siblings) builder.append(sibling.getString());
        return builder.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
