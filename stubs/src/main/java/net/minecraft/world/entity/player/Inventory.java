// Stand-in for Minecraft 1.20.1's Inventory: a player's 36 item slots (hotbar 0-8), four armour slots, offhand and selected slot.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    private static final int SELECTION_SIZE = 9;
    /** Container index of the offhand slot (after the 36 items and the 4 armour slots), as in the game. */
    public static final int SLOT_OFFHAND = 40;

    public final List<ItemStack> f_35974_ = filled(INVENTORY_SIZE);
    private final List<ItemStack> armor = filled(4);
    public final List<ItemStack> f_35976_ = filled(1);
    private final List<List<ItemStack>> compartments = List.of(this.f_35974_, this.armor, this.f_35976_);
    /** The selected hotbar slot, 0 to 8. */
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    private static List<ItemStack> filled(int size) {
        ItemStack[] stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.f_41583_);
        return Arrays.asList(stacks);
    }

    public ItemStack m_36056_() {
        return this.f_35977_ >= 0 && this.f_35977_ < SELECTION_SIZE ? this.f_35974_.get(this.f_35977_) : ItemStack.f_41583_;
    }

    /** The mouse wheel: moves the selected hotbar slot against the scroll, wrapping round the nine. */
    public void m_35988_(double direction) {
        int step = (int) Math.signum(direction);
        this.f_35977_ = Math.floorMod(this.f_35977_ - step, SELECTION_SIZE);
    }

    // ---- the container: items 0-35, armour 36-39, offhand 40 ----

    @Override
    public int m_6643_() {
        return this.f_35974_.size() + this.armor.size() + this.f_35976_.size();
    }

    private List<ItemStack> compartmentOf(int[] slot) {
        for (List<ItemStack> compartment : this.compartments) {
            if (slot[0] < compartment.size()) return compartment;
            slot[0] -= compartment.size();
        }
        return null;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        int[] index = {slot};
        List<ItemStack> compartment = slot < 0 ? null : this.compartmentOf(index);
        return compartment == null ? ItemStack.f_41583_ : compartment.get(index[0]);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        int[] index = {slot};
        List<ItemStack> compartment = slot < 0 ? null : this.compartmentOf(index);
        if (compartment != null) compartment.set(index[0], stack);
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        ItemStack stack = this.m_8020_(slot);
        if (stack.m_41619_() || count <= 0) return ItemStack.f_41583_;
        ItemStack taken = stack.m_41620_(count);
        if (stack.m_41619_()) this.m_6836_(slot, ItemStack.f_41583_);
        return taken;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack stack = this.m_8020_(slot);
        if (!stack.m_41619_()) this.m_6836_(slot, ItemStack.f_41583_);
        return stack;
    }

    @Override
    public void m_6596_() {
    }

    // ---- adding and finding ----

    /**
     * Adds the stack: first onto stacks of the same item with room (the selected slot, the offhand, then the rest),
     * then into free slots. The stack given shrinks by what was taken. True if any of it was taken (in creative mode,
     * what does not fit is used up).
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        if (stack.m_41763_() && stack.m_41773_() > 0) {
            int free = this.m_36062_();
            if (free >= 0) {
                this.f_35974_.set(free, stack.m_41777_());
                stack.m_41764_(0);
                return true;
            }
        } else {
            while (!stack.m_41619_()) {
                int slot = this.m_36050_(stack);
                if (slot < 0) slot = this.m_36062_();
                if (slot < 0) break;
                ItemStack target = this.m_8020_(slot);
                if (target.m_41619_()) {
                    int moved = Math.min(stack.m_41613_(), Math.min(stack.m_41741_(), this.m_6893_()));
                    this.m_6836_(slot, stack.m_41620_(moved));
                } else {
                    int room = Math.min(target.m_41741_(), this.m_6893_()) - target.m_41613_();
                    int moved = Math.min(stack.m_41613_(), room);
                    target.m_41769_(moved);
                    stack.m_41774_(moved);
                }
            }
        }
        if (stack.m_41613_() == before && this.f_35978_.m_150110_().f_35937_) {
            stack.m_41764_(0);
            return true;
        }
        return stack.m_41613_() < before;
    }

    /** Puts a stack back (as a menu does when it closes): into the inventory, and what does not fit is dropped. */
    public void m_150079_(ItemStack stack) {
        if (stack.m_41619_()) return;
        this.m_36054_(stack);
        if (!stack.m_41619_()) this.f_35978_.m_36176_(stack, false);
    }

    private boolean hasRemainingSpaceForItem(ItemStack target, ItemStack stack) {
        return !target.m_41619_() && ItemStack.m_150942_(target, stack) && target.m_41753_() && target.m_41613_() < Math.min(target.m_41741_(), this.m_6893_());
    }

    public int m_36050_(ItemStack stack) {
        if (this.hasRemainingSpaceForItem(this.m_36056_(), stack)) return this.f_35977_;
        if (this.hasRemainingSpaceForItem(this.m_8020_(SLOT_OFFHAND), stack)) return SLOT_OFFHAND;
        for (int i = 0; i < this.f_35974_.size(); i++) {
            if (this.hasRemainingSpaceForItem(this.f_35974_.get(i), stack)) return i;
        }
        return -1;
    }

    public int m_36062_() {
        for (int i = 0; i < this.f_35974_.size(); i++) {
            if (this.f_35974_.get(i).m_41619_()) return i;
        }
        return -1;
    }

    /** Whether some slot holds the same item with the same tag. */
    public boolean m_36063_(ItemStack stack) {
        for (List<ItemStack> compartment : this.compartments) {
            for (ItemStack held : compartment) {
                if (!held.m_41619_() && ItemStack.m_150942_(held, stack)) return true;
            }
        }
        return false;
    }

    // ---- ticking ----

    /**
     * Each stack's {@code inventoryTick} for {@code holder} in its level: the slot index within its compartment,
     * selected when that index is the selected one (as the game passes it). The client's player, which shares the
     * server player's inventory, ticks the same stacks in the client level.
     */
    public void tick(Player holder) {
        for (List<ItemStack> compartment : this.compartments) {
            for (int i = 0; i < compartment.size(); i++) {
                ItemStack stack = compartment.get(i);
                if (!stack.m_41619_()) stack.m_41666_(holder.m_9236_(), holder, i, this.f_35977_ == i);
            }
        }
    }

}
