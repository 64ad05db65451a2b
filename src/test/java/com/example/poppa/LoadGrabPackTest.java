/*
 * Drives the hand crafter screen with simulated slot clicks to load five items into a GrabPack. It
 * then reads the pack's NBT to check that each item landed in its own slot, and renders a hovered
 * frame to check the tooltip. Finally it right-clicks the pack again and again to take the items
 * back out in reverse order. The second test builds an overfull pack through grabPackWith, checks
 * which hands are kept, and draws the tooltips of a full and an empty pack directly. The click
 * helpers turn menu slot indices into mouse positions through the screen field, so openHandCrafter
 * must run before any click.
 */
package com.example.poppa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.example.poppa.client.screen.HandCrafterScreen;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J3: loading the GrabPack by right-clicking items onto it in an inventory, taking them back out, and its tooltip. */
class LoadGrabPackTest extends GameTestBase {
    /**
     * Set by the first test; the slot helpers read it, so they only work after openHandCrafter has
     * run.
     */
    private HandCrafterScreen screen;

    @Test
    void loadsEachItemIntoItsSlotShowsThemAndGivesThemBackInOrder() {
        List<Item> items = List.of(ModItems.BLUE_HAND.get(), ModItems.RED_HAND.get(), ModItems.GREEN_HAND.get(),
                ModItems.GLOWBY_ITEM.get(), ModItems.MAGNETIC_RINGS.get());
        ItemStack pack = new ItemStack(ModItems.GRABPACK.get());
        // Inventory index 9 is menu slot 5 under the mapping below, so the pack sits at slot 5 and
        // item i at slot 6 + i.
        player.m_150109_().f_35974_.set(9, pack);
        for (int i = 0; i < items.size(); i++) player.m_150109_().f_35974_.set(10 + i, new ItemStack(items.get(i)));
        screen = openHandCrafter(); // it shows the player's inventory: menu slots 5 on are inventory 9 on
        // Each round picks item i up with a left click and drops it onto the pack with a right
        // click; the cursor must then be empty, and the item's name labels a failure.
        for (int i = 0; i < items.size(); i++) {
            click(6 + i, GLFW.GLFW_MOUSE_BUTTON_LEFT);
            click(5, GLFW.GLFW_MOUSE_BUTTON_RIGHT);
            assertTrue(screen.m_6262_().m_142621_().m_41619_(), items.get(i).toString());
        }
        CompoundTag tag = pack.m_41783_();
        assertTrue(slotted(tag.m_128469_("LeftHandSlot"), ModItems.BLUE_HAND.get()));
        assertTrue(slotted(tag.m_128469_("RightHandSlot"), ModItems.RED_HAND.get()));
        // Type 10 asks for a list of compound tags; the green hand goes to the first spare entry
        // because blue and red already hold the two active slots.
        assertTrue(slotted(tag.m_128437_("SpareHands", 10).m_128728_(0), ModItems.GREEN_HAND.get()));
        assertTrue(slotted(tag.m_128469_("GlowbySlot"), ModItems.GLOWBY_ITEM.get()) && tag.m_128471_("HasGlowby"));
        assertTrue(slotted(tag.m_128469_("RingsSlot"), ModItems.MAGNETIC_RINGS.get()) && tag.m_128471_("HasRings"));

        moveMouseTo(5);
        GuiGraphics frame = mc.renderFrame(0);
        assertTrue(frame.texts().stream().anyMatch(t -> t.contains("[Left]: Installed")));
        for (Item item : items) assertTrue(drewItem(frame, item), "tooltip shows " + item);
        // An opaque gold outline (0xFFFFD700) is what the test takes as the mark of the active
        // right hand.
        assertTrue(frame.drawn.stream().anyMatch(d -> d.kind().equals("outline") && d.color() == 0xFFFFD700), "active right hand");

        // Unloading runs backwards: each right-click on the pack must hand back the most recently
        // loaded item, so the rings come out first and are put down in slot 6 + 4.
        for (int i = items.size() - 1; i >= 0; i--) {
            click(5, GLFW.GLFW_MOUSE_BUTTON_RIGHT);
            assertTrue(screen.m_6262_().m_142621_().m_150930_(items.get(i)), items.get(i).toString());
            click(6 + i, GLFW.GLFW_MOUSE_BUTTON_LEFT);
        }
        // Once all five are out, none of the hand keys may remain in the tag, not even as empty
        // entries.
        assertFalse(pack.m_41783_().m_128441_("LeftHandSlot") || pack.m_41783_().m_128441_("RightHandSlot") || pack.m_41783_().m_128441_("SpareHands"));
    }

    @Test
    void refusesASecondLeftHandAndAnEleventhSpareAndTheTooltipCapsItsGrid() {
        Item red = ModItems.RED_HAND.get();
        // Two blue and twelve red hands: the first blue fills the left slot and the first red the
        // right. The second blue is refused, ten of the remaining eleven reds fill the spares, and
        // the last red is refused.
        ItemStack pack = grabPackWith(ModItems.BLUE_HAND.get(), ModItems.BLUE_HAND.get(), red, red, red, red, red, red, red, red, red, red, red, red);
        ListTag spares = pack.m_41783_().m_128437_("SpareHands", 10);
        assertEquals(10, spares.size());
        assertTrue(slotted(pack.m_41783_().m_128469_("RightHandSlot"), red));
        for (int i = 0; i < spares.size(); i++) assertTrue(slotted(spares.m_128728_(i), red), "the second left hand is no spare");

        GuiGraphics graphics = new GuiGraphics(mc);
        graphics.m_280153_(mc.f_91062_, pack, 0, 0);
        // Ten spares plus the right hand make eleven right-side stacks, yet the tooltip draws only
        // the left hand and 8 of them.
        assertEquals(1 + 8, graphics.drawn.stream().filter(d -> d.kind().equals("item")).count(), "left hand + 8 right-hand slots");
        assertTrue(graphics.texts().stream().anyMatch(t -> t.contains("[Left]: Installed")));

        graphics = new GuiGraphics(mc);
        graphics.m_280153_(mc.f_91062_, new ItemStack(ModItems.GRABPACK.get()), 0, 0);
        assertTrue(graphics.texts().stream().anyMatch(t -> t.contains("[Left]: Empty")));
        // No outline at all means the grid is skipped entirely, not just drawn empty.
        assertFalse(graphics.drawn.stream().anyMatch(d -> d.kind().equals("outline")), "an empty pack has no slot grid");
    }

    /**
     * Rebuilds a stack from a saved item tag and checks only which item it is.
     */
    private static boolean slotted(CompoundTag itemTag, Item item) {
        return ItemStack.m_41712_(itemTag).m_150930_(item);
    }

    private static boolean drewItem(GuiGraphics frame, Item item) {
        return frame.drawn.stream().anyMatch(d -> d.kind().equals("item") && d.stack().m_150930_(item));
    }

    /**
     * Finds the menu slot by its index in the screen's slot list and points the mouse at it.
     */
    private void moveMouseTo(int slotIndex) {
        moveMouseTo(screen, screen.m_6262_().f_38839_.get(slotIndex));
    }

    private void click(int slotIndex, int button) {
        moveMouseTo(slotIndex);
        clickMouse(button);
    }
}
