// Stand-in for Minecraft 1.20.1's Slot: one slot of a container shown in a menu, at a place on the screen.
package net.minecraft.world.inventory;

import java.util.Optional;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final Container f_40218_;
    public final int f_40220_;
    public final int f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    public ItemStack m_7993_() {
        return this.f_40218_.m_8020_(this.slot);
    }

    public boolean m_6657_() {
        return !this.m_7993_().m_41619_();
    }

    public void m_5852_(ItemStack stack) {
        this.f_40218_.m_6836_(this.slot, stack);
        this.m_6654_();
    }

    public void m_6654_() {
        this.f_40218_.m_6596_();
    }

    public boolean m_5857_(ItemStack stack) {
        return true;
    }

    public boolean m_8010_(Player player) {
        return true;
    }

    public int m_5866_(ItemStack stack) {
        return Math.min(this.f_40218_.m_6893_(), stack.m_41741_());
    }

    public ItemStack m_6201_(int count) {
        return this.f_40218_.m_7407_(this.slot, count);
    }

    /** The player took the stack out of the slot. */
    public void m_142406_(Player player, ItemStack stack) {
        this.m_6654_();
    }

    /** A shift-click moved {@code newStack}'s items out of {@code oldStack}: tells {@link #onQuickCraft(ItemStack, int)} how many. */
    public void m_40234_(ItemStack newStack, ItemStack oldStack) {
        int moved = oldStack.m_41613_() - newStack.m_41613_();
        if (moved > 0) this.m_7169_(oldStack, moved);
    }

    protected void m_7169_(ItemStack stack, int amount) {
    }

    /** Puts up to {@code count} items of the stack into the slot; returns what is left of the stack. */
    public ItemStack m_150656_(ItemStack stack, int count) {
        if (!stack.m_41619_() && this.m_5857_(stack)) {
            ItemStack current = this.m_7993_();
            int moved = Math.min(Math.min(count, stack.m_41613_()), this.m_5866_(stack) - current.m_41613_());
            if (current.m_41619_()) {
                this.m_5852_(stack.m_41620_(moved));
            } else if (ItemStack.m_150942_(current, stack)) {
                stack.m_41774_(moved);
                current.m_41769_(moved);
                this.m_5852_(current);
            }
        }
        return stack;
    }

    /** Takes up to {@code count} (at most {@code limit}) items out, if the player may; empty when nothing came out. */
    public Optional<ItemStack> m_150641_(int count, int limit, Player player) {
        if (!this.m_8010_(player)) return Optional.empty();
        boolean mayModify = this.m_5857_(this.m_7993_());
        if (!mayModify && limit < this.m_7993_().m_41613_()) return Optional.empty();
        ItemStack taken = this.m_6201_(Math.min(count, limit));
        if (taken.m_41619_()) return Optional.empty();
        if (this.m_7993_().m_41619_()) this.m_5852_(ItemStack.f_41583_);
        return Optional.of(taken);
    }
}
