// Stand-in for Minecraft 1.20.1's ResultContainer: the one-slot container holding a recipe's result (every index names that slot).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class ResultContainer implements Container {
    private ItemStack result = ItemStack.f_41583_;

    @Override
    public int m_6643_() {
        return 1;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return this.result;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        this.result = stack;
    }

    /** Taking from the result takes all of it. */
    @Override
    public ItemStack m_7407_(int slot, int count) {
        return this.m_8016_(slot);
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack taken = this.result;
        this.result = ItemStack.f_41583_;
        return taken;
    }

    @Override
    public void m_6596_() {
    }
}
