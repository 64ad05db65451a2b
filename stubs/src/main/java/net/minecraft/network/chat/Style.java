// Stand-in for Minecraft 1.20.1's Style: a text colour and an insertion string.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * Keeps only colour and insertion; Minecraft's Style also keeps bold, italic and click events.
 */
public class Style {
    public static final Style f_131099_ = new Style(null, null);

    private final ChatFormatting color;
    private final String insertion;

    private Style(ChatFormatting color, String insertion) {
        this.color = color;
        this.insertion = insertion;
    }

    public Style m_131138_(String insertion) {
        return new Style(this.color, insertion);
    }

    public String m_131189_() {
        return this.insertion;
    }

    Style withColor(ChatFormatting color) {
        return new Style(color, this.insertion);
    }
}
