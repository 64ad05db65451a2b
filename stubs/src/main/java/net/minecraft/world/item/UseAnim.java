// Stand-in for Minecraft 1.20.1's UseAnim: the arm animation of an item in use.
package net.minecraft.world.item;

public enum UseAnim {
    NONE
}
