/*
 * Opens the creative inventory as a creative player, switches to the Poppa tab and checks its
 * grid. The grid must show nine placeholder stacks tagged with their own slot index, then the
 * mod's items. A click leaves a placeholder in place but picks up a real item. A second check
 * scrolls the grid one notch and follows the banner and scroll-hand textures through a frame's
 * recorded draws, located by blitY.
 */
package com.example.poppa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.example.poppa.init.ModCreativeModeTabs;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J28: the Poppa creative tab: nine placeholder slots under its banner, then the mod's items; placeholders can't be taken. */
class CreativeTabTest extends GameTestBase {
    /**
     * Texture locations that blitY compares against the texture of each recorded draw.
     */
    private static final ResourceLocation BANNER = new ResourceLocation("poppa", "textures/gui/poppa_tab_banner.png");
    private static final ResourceLocation SCROLL_HAND = new ResourceLocation("poppa", "textures/gui/scroll_hand.png");
    private CreativeModeInventoryScreen screen;

    @Test
    void listsTheModsItemsAfterPlaceholdersThatCannotBeTaken() {
        openPoppaTab();
        // Slots 0 to 8 each hold a placeholder whose FakeSlotIndex equals the slot, so slot 4
        // carries 4.
        for (int i = 0; i < 9; i++) {
            ItemStack stack = grid(i).m_7993_();
            assertTrue(stack.m_150930_(ModItems.INVISIBLE_PLACEHOLDER.get()), "slot " + i);
            assertEquals(i, stack.m_41783_().m_128451_("FakeSlotIndex"));
        }
        assertTrue(grid(9).m_7993_().m_150930_(ModItems.GRABPACK.get()));
        // Copies the tab's m_260957_ stacks. subList(9, size) throws when fewer than nine are
        // listed. Every stack from index 9 on must be no placeholder, and its registry key must
        // give poppa from m_135827_.
        List<ItemStack> items = List.copyOf(ModCreativeModeTabs.POPPA_TAB.get().m_260957_());
        for (ItemStack stack : items.subList(9, items.size())) {
            assertTrue(!stack.m_150930_(ModItems.INVISIBLE_PLACEHOLDER.get()) && "poppa".equals(ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135827_()));
        }
        assertTrue(mc.renderFrame(0).textures().contains(BANNER));

        // After a click on placeholder slot 4, the m_142621_ stack must answer m_41619_; a click
        // on slot 9 must make m_142621_ hold the GrabPack.
        click(grid(4));
        assertTrue(screen.m_6262_().m_142621_().m_41619_(), "a placeholder stays in its slot");
        click(grid(9));
        assertTrue(screen.m_6262_().m_142621_().m_150930_(ModItems.GRABPACK.get()));
    }

    @Test
    void bannerScrollsAwayWithThePlaceholderRow() {
        openPoppaTab();
        int top = screen.getGuiTop();
        // Before any scroll the banner is drawn 18 pixels below the screen's top edge.
        assertEquals(top + 18, blitY(mc.renderFrame(0), BANNER));
        mc.moveMouse(screen.getGuiLeft() + 50, top + 50);
        mc.scrollMouse(-1);
        GuiGraphics frame = mc.renderFrame(0);
        // After one notch of -1 the banner must sit higher than top + 18 and the scroll hand lower
        // than top + 17, and slot 0 must no longer hold a placeholder.
        assertTrue(blitY(frame, BANNER) < top + 18);
        assertTrue(blitY(frame, SCROLL_HAND) > top + 17);
        assertTrue(!grid(0).m_7993_().m_150930_(ModItems.INVISIBLE_PLACEHOLDER.get()), "the first row scrolled out of the grid");
    }

    /** A creative player presses E and picks the Poppa tab. */
    private void openPoppaTab() {
        // Creative mode comes first, because the E key must open the creative screen that the
        // instance check then requires.
        player.setCreative(true);
        press(GLFW.GLFW_KEY_E);
        screen = assertInstanceOf(CreativeModeInventoryScreen.class, mc.f_91080_);
        // m_98560_ is given the Poppa tab directly, with no click on a tab button.
        screen.m_98560_(ModCreativeModeTabs.POPPA_TAB.get());
    }

    private Slot grid(int index) {
        // Grid slots are looked up by position in the menu's f_38839_ list, so index 9 is the
        // first slot after the placeholders.
        return screen.m_6262_().f_38839_.get(index);
    }

    private void click(Slot slot) {
        moveMouseTo(screen, slot);
        leftClick();
    }

    private static int blitY(GuiGraphics frame, ResourceLocation texture) {
        // Takes the first recorded draw with that texture; orElseThrow fails the check with an
        // exception when the texture was not drawn in that frame.
        return frame.drawn.stream().filter(d -> texture.equals(d.texture())).findFirst().orElseThrow().y();
    }
}
