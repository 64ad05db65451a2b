// Stand-in for Minecraft 1.20.1's SimpleContainer: a container of a fixed number of slots in a list.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * Slots start as the empty stack, and the slot count is fixed when the container is made.
 */
public class SimpleContainer implements Container {
    private final int size;
    private final List<ItemStack> items;

    public SimpleContainer(int size) {
        this.size = size;
        this.items = new ArrayList<>(Collections.nCopies(size, ItemStack.f_41583_));
    }

    @Override
    public int m_6643_() {
        return this.size;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < this.size ? this.items.get(slot) : ItemStack.f_41583_;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        this.items.set(slot, stack);
        if (!stack.m_41619_() && stack.m_41613_() > this.m_6893_()) stack.m_41764_(this.m_6893_());
        this.m_6596_();
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        ItemStack stack = this.m_8020_(slot);
        if (stack.m_41619_() || count <= 0) return ItemStack.f_41583_;
        ItemStack taken = stack.m_41620_(count);
        if (!taken.m_41619_()) this.m_6596_();
        return taken;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack stack = this.m_8020_(slot);
        if (stack.m_41619_()) return ItemStack.f_41583_;
        this.items.set(slot, ItemStack.f_41583_);
        return stack;
    }

    /**
     * Does nothing here, unlike Minecraft, where it tells each listener added to the container
     * that the contents changed.
     */
    @Override
    public void m_6596_() {
    }

    @Override
    public String toString() {
        return this.items.toString();
    }
}
