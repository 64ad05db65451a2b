// Stand-in for Minecraft 1.20.1's ClickType: the kind of a click on a menu slot (the kinds the stand-in's menus handle).
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP, QUICK_MOVE
}
