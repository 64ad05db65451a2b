// Stand-in for Minecraft 1.20.1's Container: numbered item slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_();

    ItemStack m_8020_(int slot);

    void m_6836_(int slot, ItemStack stack);

    /** Takes up to {@code count} items out of the slot. */
    ItemStack m_7407_(int slot, int count);

    /** Takes the whole stack out of the slot, without telling anyone. */
    ItemStack m_8016_(int slot);

    /** Marks the contents changed (menus on it recompute). */
    void m_6596_();

    default int m_6893_() {
        return 64;
    }
}
