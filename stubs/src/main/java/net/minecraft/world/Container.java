// Stand-in for Minecraft 1.20.1's Container: numbered item slots.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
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

    default boolean m_6542_(Player player) {
        return true;
    }

    default int m_6893_() {
        return 64;
    }

    default boolean m_7983_() {
        for (int i = 0; i < this.m_6643_(); i++) {
            if (!this.m_8020_(i).m_41619_()) return false;
        }
        return true;
    }
}
