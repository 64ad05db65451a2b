// Stand-in for Minecraft 1.20.1's ClickAction: a left (primary) or right (secondary) click on a slot.
package net.minecraft.world.inventory;

public enum ClickAction {
    PRIMARY, SECONDARY
}
