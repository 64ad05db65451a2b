// Stand-in for Minecraft 1.20.1's MenuType: a kind of menu and the factory the client makes it with.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.registries.ForgeRegistries;

public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;

    public MenuType(MenuSupplier<T> constructor) {
        this.constructor = constructor;
    }

    /** A new menu of this type for the inventory (as the client makes one when told to open it). */
    public T m_39985_(int containerId, Inventory inventory) {
        return this.constructor.create(containerId, inventory);
    }

    @Override
    public String toString() {
        var key = ForgeRegistries.MENU_TYPES.getKey(this);
        return key == null ? "MenuType" : key.toString();
    }

    @FunctionalInterface
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
