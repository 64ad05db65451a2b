/*
 * Runs a four-input crafting screen that turns a hand, a paint bucket, a gear and a battery into a
 * new hand item. Any change to the input container calls m_6199_, which picks the result by item
 * type and writes it into the single result slot. Taking that result removes one hand, one paint
 * and one gear and wears the battery by one point. The menu also lays out the player's 36
 * inventory slots and routes shift-clicks between them, the inputs and the result, relying on the
 * fixed slot order set in the constructor.
 */
package com.example.poppa.inventory;

import com.example.poppa.ModBlocks;
import com.example.poppa.ModItems;
import com.example.poppa.ModMenuTypes;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class HandCrafterMenu extends AbstractContainerMenu {

    /**
     * Overriding the change hook makes every edit of an input slot recompute the result; without
     * it the result slot would stay stale.
     */
    public final Container craftSlots = new SimpleContainer(4) {
        @Override
        public void m_6596_() {
            super.m_6596_();
            HandCrafterMenu.this.m_6199_(this);
        }
    };

    /**
     * Holds only the derived output. It is rewritten on each input change and is not handed back
     * to the player on close.
     */
    public final ResultContainer resultSlots = new ResultContainer();
    private final ContainerLevelAccess access;

    /**
     * Uses the empty level access, which has no block position, so the validity check in m_6875_
     * has no block or distance to test for this instance.
     */
    public HandCrafterMenu(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, ContainerLevelAccess.f_39287_);
    }

    public HandCrafterMenu(int containerId, Inventory playerInventory, ContainerLevelAccess access) {
        super(ModMenuTypes.HAND_CRAFTER_MENU.get(), containerId);
        this.access = access;

        // Menu slots 0 to 3 are hand, paint, gear and battery. These indices are read in m_6199_
        // and in the result's take handler, and m_7648_ assumes the inputs occupy exactly menu
        // slots 0 to 3.
        this.m_38897_(new Slot(craftSlots, 0, 50, 17));
        this.m_38897_(new Slot(craftSlots, 1, 50, 35));
        this.m_38897_(new Slot(craftSlots, 2, 50, 53));
        this.m_38897_(new Slot(craftSlots, 3, 15, 35));
        // Menu slot 4 is the output; nothing can be placed into it by hand.
        this.m_38897_(new Slot(resultSlots, 4, 124, 35) {
            @Override
            public boolean m_5857_(ItemStack stack) { return false; }
            @Override
            public void m_142406_(Player player, ItemStack stack) {
                // Taking the result consumes one of each of the first three inputs, whatever their
                // stack sizes.
                HandCrafterMenu.this.craftSlots.m_8020_(0).m_41774_(1);
                HandCrafterMenu.this.craftSlots.m_8020_(1).m_41774_(1);
                HandCrafterMenu.this.craftSlots.m_8020_(2).m_41774_(1);

                // Each craft wears the battery by one point; a worn-out battery is used up
                ItemStack batt = HandCrafterMenu.this.craftSlots.m_8020_(3);
                if (!batt.m_41619_()) {
                    int newDamage = batt.m_41773_() + 1;
                    // With a max damage of 10, a battery at damage 9 reaches 10 and is removed,
                    // while one at damage 3 simply becomes 4.
                    if (newDamage >= batt.m_41776_()) batt.m_41774_(1);
                    else batt.m_41721_(newDamage);
                }
                super.m_142406_(player, stack);
            }
        });

        // The 27 main inventory slots (inventory indices 9 to 35) become menu slots 5 to 31,
        // spaced 18 pixels apart starting at y 84.
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                this.m_38897_(new Slot(playerInventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
            }
        }
        // Hotbar slots 0 to 8 become menu slots 32 to 40, which is why the shift-click ranges end
        // at an exclusive 41.
        for (int k = 0; k < 9; ++k) {
            this.m_38897_(new Slot(playerInventory, k, 8 + k * 18, 142));
        }
    }

    @Override
    public void m_6199_(Container inventory) {
        ItemStack hand = this.craftSlots.m_8020_(0);
        ItemStack paint = this.craftSlots.m_8020_(1);
        ItemStack gear = this.craftSlots.m_8020_(2);
        ItemStack batt = this.craftSlots.m_8020_(3);

        ItemStack result = ItemStack.f_41583_;

        // A gear and a non-empty battery are both required before any recipe is considered; if
        // either is missing, the result stays empty.
        if (gear.m_150930_(ModItems.GEAR.get()) && !batt.m_41619_() && batt.m_150930_(ModItems.BATTERY.get())) {
            if (hand.m_150930_(ModItems.COLORLESS_HAND.get())) {
                // Paint colour decides which hand a colourless hand becomes
                if (paint.m_150930_(ModItems.RED_PAINT_BUCKET.get())) result = new ItemStack(ModItems.RED_HAND.get());
                else if (paint.m_150930_(ModItems.BLUE_PAINT_BUCKET.get())) result = new ItemStack(ModItems.BLUE_HAND.get());
                else if (paint.m_150930_(ModItems.GREEN_PAINT_BUCKET.get())) result = new ItemStack(ModItems.GREEN_HAND.get());
                else if (paint.m_150930_(ModItems.PURPLE_PAINT_BUCKET.get())) result = new ItemStack(ModItems.PURPLE_HAND.get());
                else if (paint.m_150930_(ModItems.YELLOW_PAINT_BUCKET.get())) result = new ItemStack(ModItems.CONDUCTIVE_HAND.get());
                else if (paint.m_150930_(ModItems.GRAY_PAINT_BUCKET.get())) result = new ItemStack(ModItems.PRESSURIZED_HAND.get());
                else if (paint.m_150930_(ModItems.ORANGE_PAINT_BUCKET.get())) result = new ItemStack(ModItems.ORANGE_HAND.get());
            }
            else if (hand.m_150930_(ModItems.RED_HAND.get()) && paint.m_150930_(ModItems.RED_PAINT_BUCKET.get())) {
                // A red hand combined with red paint becomes the omni hand. Any other coloured
                // hand in the hand slot produces nothing.
                result = new ItemStack(ModItems.OMNI_HAND.get());
            }
        }
        // Written even when empty, so inputs that match no recipe clear any result shown before.
        this.resultSlots.m_6836_(0, result);
    }

    /**
     * The vanilla check requires the block at the menu's position to be the hand crafter and the
     * player to be close enough to it.
     */
    @Override public boolean m_6875_(Player player) { return m_38889_(this.access, player, ModBlocks.HAND_CRAFTER_BLOCK.get()); }
    /**
     * On close, whatever sits in the four input slots goes back to the player.
     */
    @Override public void m_6877_(Player player) { super.m_6877_(player); this.m_150411_(player, this.craftSlots); }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack itemstack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot != null && slot.m_6657_()) {
            ItemStack itemstack1 = slot.m_7993_();
            itemstack = itemstack1.m_41777_();
            // Shift-clicking the result moves it into player slots 5 to 40, filling from the end
            // so the hotbar is tried first. The quick-craft call then lets the slot react to the
            // amount moved.
            if (index == 4) {
                if (!this.m_38903_(itemstack1, 5, 41, true)) return ItemStack.f_41583_;
                slot.m_40234_(itemstack1, itemstack);
            } else if (index < 4) {
                // Input stacks go to the player slots in order, and player-slot stacks go into
                // input slots 0 to 3 in order.
                if (!this.m_38903_(itemstack1, 5, 41, false)) return ItemStack.f_41583_;
            } else { if (!this.m_38903_(itemstack1, 0, 4, false)) return ItemStack.f_41583_; }
            if (itemstack1.m_41619_()) slot.m_5852_(ItemStack.f_41583_); else slot.m_6654_();
            // An unchanged count means nothing moved, and returning empty stops the caller from
            // repeating the shift-click.
            if (itemstack1.m_41613_() == itemstack.m_41613_()) return ItemStack.f_41583_;
            // For the result slot this runs the take handler, so a shift-click craft also consumes
            // the inputs and wears the battery.
            slot.m_142406_(player, itemstack1);
        }
        return itemstack;
    }
}
