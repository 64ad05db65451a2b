/*
 * Drives the hand crafter menu through simulated mouse clicks on its slots, checking what the
 * result slot shows, what each craft takes from the inputs, and what goes back to the inventory on
 * close. open fills main inventory slots first and then opens the screen, and click moves the
 * mouse over a slot before pressing, so every slot action passes through the screen as a player's
 * would. Slots 0 to 3 are the craft inputs, 4 is the result, and 5 on are the main inventory from
 * its index 9.
 */
package com.example.poppa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.poppa.client.screen.HandCrafterScreen;
import com.example.poppa.inventory.HandCrafterMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J27: the hand crafter block opens its menu and screen; colourless hand + paint + gear + battery crafts a hand. */
class HandCrafterTest extends GameTestBase {
    private HandCrafterScreen screen;
    private HandCrafterMenu menu;

    @Test
    void craftsAColouredHandWearingTheBatteryAndGivesItemsBackOnClose() {
        open(stack(ModItems.COLORLESS_HAND.get(), 1), stack(ModItems.RED_PAINT_BUCKET.get(), 1), stack(ModItems.GEAR.get(), 2),
                stack(ModItems.BATTERY.get(), 1));
        // Moves the four items into inputs 0 to 3 in order: hand, paint, gear, battery.
        for (int i = 0; i < 4; i++) move(5 + i, i);
        assertTrue(menu.f_38839_.get(4).m_7993_().m_150930_(ModItems.RED_HAND.get()));

        // Taking the result puts the crafted hand on the cursor, uses up the hand and the paint,
        // and leaves one of the two gears.
        click(4);
        assertTrue(menu.m_142621_().m_150930_(ModItems.RED_HAND.get()));
        assertTrue(menu.craftSlots.m_8020_(0).m_41619_() && menu.craftSlots.m_8020_(1).m_41619_());
        assertEquals(1, menu.craftSlots.m_8020_(2).m_41613_());
        assertEquals(1, menu.craftSlots.m_8020_(3).m_41773_());
        // The battery's half-charged bar is found as a drawn blit 4 wide and 18 high.
        assertTrue(mc.renderFrame(0).drawn.stream().anyMatch(d -> d.kind().equals("blit") && d.width() == 4 && d.height() == 18), "half-charged bar");

        // Clicking slot 5 sets the carried hand down in the inventory; Escape then closes screen
        // and menu, and the remaining gear and battery come back to the inventory.
        click(5);
        mc.pressKey(GLFW.GLFW_KEY_ESCAPE);
        assertNull(mc.f_91080_);
        assertNull(player.f_36096_);
        assertEquals(1, count(ModItems.RED_HAND.get()));
        assertEquals(1, count(ModItems.GEAR.get()));
        assertTrue(player.m_150109_().f_35974_.stream().anyMatch(s -> s.m_150930_(ModItems.BATTERY.get()) && s.m_41773_() == 1));
    }

    @Test
    void batteryIsUsedUpByItsSecondCraft() {
        Item hand = ModItems.COLORLESS_HAND.get(), paint = ModItems.YELLOW_PAINT_BUCKET.get();
        // The second hand-and-paint pair lands in menu slots 9 and 10, ready for a second craft.
        open(stack(hand, 1), stack(paint, 1), stack(ModItems.GEAR.get(), 2), stack(ModItems.BATTERY.get(), 1), stack(hand, 1), stack(paint, 1));
        for (int i = 0; i < 4; i++) move(5 + i, i);
        click(4);
        // The first crafted hand is set down before the second pair goes into inputs 0 and 1; gear
        // and battery stay in the grid from the first craft.
        click(5);
        move(9, 0);
        move(10, 1);
        // With yellow paint the same recipe gives a conductive hand.
        assertTrue(menu.f_38839_.get(4).m_7993_().m_150930_(ModItems.CONDUCTIVE_HAND.get()));
        click(4);
        // The second craft uses the battery up, leaving its slot empty and none in the inventory.
        assertTrue(menu.craftSlots.m_8020_(3).m_41619_());
        assertEquals(0, count(ModItems.BATTERY.get()));
    }

    @Test
    void needsABatteryAndTurnsARedHandOmni() {
        open(stack(ModItems.RED_HAND.get(), 1), stack(ModItems.RED_PAINT_BUCKET.get(), 1), stack(ModItems.GEAR.get(), 1),
                stack(ModItems.BATTERY.get(), 1));
        // Only hand, paint and gear are loaded, so the result stays empty until the battery goes
        // into slot 3.
        for (int i = 0; i < 3; i++) move(5 + i, i);
        assertTrue(menu.f_38839_.get(4).m_7993_().m_41619_());
        move(8, 3);
        assertTrue(menu.f_38839_.get(4).m_7993_().m_150930_(ModItems.OMNI_HAND.get()));
    }

    /** Puts the items in the main inventory (menu slots 5 on), then right-clicks a hand crafter block. */
    private void open(ItemStack... items) {
        // Index 9 of the main inventory list is menu slot 5, so the i-th item lands in slot 5 + i.
        for (int i = 0; i < items.length; i++) player.m_150109_().f_35974_.set(9 + i, items[i]);
        screen = openHandCrafter();
        menu = screen.m_6262_();
        // Fails early if the opened screen's menu is not the player's open container.
        assertTrue(player.f_36096_ == menu);
    }

    private void move(int from, int to) {
        click(from);
        click(to);
    }

    /** A left click on the menu slot, with the mouse over it. */
    private void click(int slotIndex) {
        moveMouseTo(screen, menu.f_38839_.get(slotIndex));
        leftClick();
    }

    private static ItemStack stack(Item item, int count) {
        return new ItemStack(item, count);
    }

    /**
     * Sums stack counts over the main inventory only, so a stack on the cursor or in the crafting
     * grid is not counted.
     */
    private int count(Item item) {
        return player.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(item)).mapToInt(ItemStack::m_41613_).sum();
    }
}
