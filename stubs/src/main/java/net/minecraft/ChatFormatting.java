// Stand-in for Minecraft 1.20.1's ChatFormatting: the text colours the mod styles messages with.
package net.minecraft;

public enum ChatFormatting {
    AQUA,
    GOLD,
    GREEN,
    LIGHT_PURPLE,
    RED,
    YELLOW
}
