// Stand-in for Minecraft 1.20.1's MenuType: a kind of menu, named by its registry key (no client here makes a menu from its type).
package net.minecraft.world.inventory;

import net.minecraftforge.registries.ForgeRegistries;

public class MenuType<T extends AbstractContainerMenu> {
    @Override
    public String toString() {
        var key = ForgeRegistries.MENU_TYPES.getKey(this);
        return key == null ? "MenuType" : key.toString();
    }
}
