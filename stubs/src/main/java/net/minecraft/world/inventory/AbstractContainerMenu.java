// Stand-in for Minecraft 1.20.1's AbstractContainerMenu: the slots of an open menu, the stack on the cursor, clicks and shift-clicks.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.Container;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerMenu {
    /** Slot id of a click outside the menu (it throws the carried stack). */
    public static final int SLOT_CLICKED_OUTSIDE = -999;

    public final List<Slot> f_38839_ = new ArrayList<>();
    @Nullable
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
    }

    public MenuType<?> m_6772_() {
        if (this.menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return this.menuType;
    }

    protected Slot m_38897_(Slot slot) {
        this.f_38839_.add(slot);
        return slot;
    }

    public ItemStack m_142621_() {
        return this.carried;
    }

    public void m_142503_(ItemStack stack) {
        this.carried = stack;
    }

    /** A container of this menu changed. */
    public void m_6199_(Container container) {
    }

    public abstract boolean m_6875_(Player player);

    /** Whether the block the menu was opened at is still there and the player within 8 blocks of it. */
    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.m_8055_(pos).m_60713_(block)
                && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0, true);
    }

    /** The shift-click on slot {@code index}: what was moved (empty when nothing more can move). */
    public abstract ItemStack m_7648_(Player player, int index);

    /** The menu closes: the stack on the cursor goes back to the player. */
    public void m_6877_(Player player) {
        if (!this.carried.m_41619_()) {
            if (player.m_6084_()) player.m_150109_().m_150079_(this.carried);
            else player.m_36176_(this.carried, false);
            this.carried = ItemStack.f_41583_;
        }
    }

    /** Gives everything in the container back to the player (dropped if the player is gone or it does not fit). */
    protected void m_150411_(Player player, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8016_(i);
            if (stack.m_41619_()) continue;
            if (player.m_6084_()) player.m_150109_().m_150079_(stack);
            else player.m_36176_(stack, false);
        }
    }

    /**
     * Moves the stack into the slots {@code start} (inclusive) to {@code end} (exclusive), backwards if
     * {@code reverse}: first onto stacks of the same item with room, then into empty slots that take it. The stack
     * shrinks by what moved; true if anything moved.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41753_()) {
            int i = reverse ? end - 1 : start;
            while (!stack.m_41619_() && (reverse ? i >= start : i < end)) {
                Slot slot = this.f_38839_.get(i);
                ItemStack target = slot.m_7993_();
                if (!target.m_41619_() && ItemStack.m_150942_(stack, target)) {
                    int max = Math.min(slot.m_5866_(target), stack.m_41741_());
                    int total = target.m_41613_() + stack.m_41613_();
                    if (total <= max) {
                        stack.m_41764_(0);
                        target.m_41764_(total);
                        slot.m_6654_();
                        moved = true;
                    } else if (target.m_41613_() < max) {
                        stack.m_41774_(max - target.m_41613_());
                        target.m_41764_(max);
                        slot.m_6654_();
                        moved = true;
                    }
                }
                i += reverse ? -1 : 1;
            }
        }
        if (!stack.m_41619_()) {
            int i = reverse ? end - 1 : start;
            while (reverse ? i >= start : i < end) {
                Slot slot = this.f_38839_.get(i);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                    int max = slot.m_5866_(stack);
                    slot.m_5852_(stack.m_41620_(Math.min(stack.m_41613_(), max)));
                    moved = true;
                    break;
                }
                i += reverse ? -1 : 1;
            }
        }
        return moved;
    }

    /**
     * A click on slot {@code slotId} ({@code button} 0 left, 1 right): PICKUP picks up, puts down, merges or swaps
     * with the cursor stack, after letting the items' stacked-on overrides take the click; QUICK_MOVE shift-clicks
     * (repeatedly while the slot yields the same item). A click outside the menu throws the cursor stack.
     */
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        ClickAction action = button == 0 ? ClickAction.PRIMARY : ClickAction.SECONDARY;
        if (clickType == ClickType.QUICK_MOVE) {
            if (slotId < 0) return;
            Slot slot = this.f_38839_.get(slotId);
            if (!slot.m_8010_(player)) return;
            for (ItemStack moved = this.m_7648_(player, slotId); !moved.m_41619_() && ItemStack.m_41656_(slot.m_7993_(), moved); moved = this.m_7648_(player, slotId)) {
            }
            return;
        }
        if (slotId == SLOT_CLICKED_OUTSIDE) {
            if (!this.carried.m_41619_()) {
                if (action == ClickAction.PRIMARY) {
                    player.m_36176_(this.carried, true);
                    this.carried = ItemStack.f_41583_;
                } else {
                    player.m_36176_(this.carried.m_41620_(1), true);
                }
            }
            return;
        }
        if (slotId < 0) return;
        Slot slot = this.f_38839_.get(slotId);
        ItemStack slotStack = slot.m_7993_();
        ItemStack carried = this.carried;
        if (carried.m_41720_().m_142207_(carried, slot, action, player)) return;
        if (slotStack.m_41720_().m_142305_(slotStack, carried, slot, action, player, this.carriedSlotAccess())) return;
        if (slotStack.m_41619_()) {
            if (!carried.m_41619_()) {
                int count = action == ClickAction.PRIMARY ? carried.m_41613_() : 1;
                this.m_142503_(slot.m_150656_(carried, count));
            }
        } else if (slot.m_8010_(player)) {
            if (carried.m_41619_()) {
                int count = action == ClickAction.PRIMARY ? slotStack.m_41613_() : (slotStack.m_41613_() + 1) / 2;
                Optional<ItemStack> taken = slot.m_150641_(count, Integer.MAX_VALUE, player);
                taken.ifPresent(stack -> {
                    this.m_142503_(stack);
                    slot.m_142406_(player, stack);
                });
            } else if (slot.m_5857_(carried)) {
                if (ItemStack.m_150942_(slotStack, carried)) {
                    int count = action == ClickAction.PRIMARY ? carried.m_41613_() : 1;
                    this.m_142503_(slot.m_150656_(carried, count));
                } else if (carried.m_41613_() <= slot.m_5866_(carried)) {
                    slot.m_5852_(carried);
                    this.m_142503_(slotStack);
                }
            } else if (ItemStack.m_150942_(slotStack, carried)) {
                Optional<ItemStack> taken = slot.m_150641_(slotStack.m_41613_(), carried.m_41741_() - carried.m_41613_(), player);
                taken.ifPresent(stack -> {
                    carried.m_41769_(stack.m_41613_());
                    slot.m_142406_(player, stack);
                });
            }
        }
        slot.m_6654_();
    }

    private SlotAccess carriedSlotAccess() {
        return new SlotAccess() {
            @Override
            public ItemStack get() {
                return AbstractContainerMenu.this.carried;
            }

            @Override
            public boolean m_142104_(ItemStack stack) {
                AbstractContainerMenu.this.carried = stack;
                return true;
            }
        };
    }
}
