// Stand-in for Minecraft 1.20.1's SlotAccess: read and write access to one slot (the cursor, in the stacked-on overrides).
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

public interface SlotAccess {
    ItemStack get();

    boolean m_142104_(ItemStack stack);
}
