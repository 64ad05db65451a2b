/*
 * Registers the hand crafter menu type in the "poppa" namespace through a deferred register that
 * register(IEventBus) attaches to the mod bus. The factory given to IForgeMenuType.create ignores
 * its extra data buffer, so the client builds HandCrafterMenu from the window id and player
 * inventory alone.
 */
package com.example.poppa;

import com.example.poppa.inventory.HandCrafterMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "poppa");

    // Ini adalah pendaftaran utama tipe menu kita
    public static final RegistryObject<MenuType<HandCrafterMenu>> HAND_CRAFTER_MENU =
            MENUS.register("hand_crafter_menu", () -> IForgeMenuType.create((windowId, inv, data) -> 
                    new HandCrafterMenu(windowId, inv)));

    /**
     * Call once with the mod bus; until then HAND_CRAFTER_MENU holds no MenuType.
     */
    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }
}
