// Stand-in for Forge's IForgeMenuType: makes a menu type from a factory that also takes the extra data the server sends (the factory is not kept: nothing here makes a menu from its type).
package net.minecraftforge.common.extensions;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.network.IContainerFactory;

public interface IForgeMenuType<T extends AbstractContainerMenu> {
    static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) {
        return new MenuType<>();
    }
}
