/*
 * Checks the starter envelope through the real join and input path. The test player starts with
 * one envelope in the selected slot; useHeldItem right-clicks it by pressing and releasing the
 * mouse one tick apart, and count sums the sizes of every matching stack in the main inventory.
 * One test opens the envelope into the four kit items; the other reposts the login event, uses the
 * envelope in creative, then respawns the player to check no second envelope is given.
 */
package com.example.poppa;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J2: the starter envelope given on first join, and what using it gives. */
class StarterKitTest extends GameTestBase {
    @Test
    void firstJoinGivesAnEnvelopeThatOpensIntoTheKit() {
        assertEquals(1, count(ModItems.ENVELOPE.get()));
        useHeldItem();
        assertEquals(0, count(ModItems.ENVELOPE.get()));
        for (Item item : new Item[] {ModItems.GRABPACK.get(), ModItems.BLUE_HAND.get(), ModItems.CASSETTE.get(), ModItems.NOTE.get()}) {
            assertEquals(1, count(item), item.toString());
        }
    }

    @Test
    void envelopeIsGivenOnceEvenAfterARespawnAndKeptInCreative() {
        // A second login event for the same player must not add another envelope.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals(1, count(ModItems.ENVELOPE.get()));

        player.setCreative(true);
        useHeldItem();
        // In creative the envelope is kept while the kit is still given.
        assertEquals(1, count(ModItems.ENVELOPE.get()));
        assertEquals(1, count(ModItems.GRABPACK.get()));

        player.setCreative(false);
        player.m_6469_(level.m_269111_().m_269341_(), 1000f);
        // respawn returns a new player object, so the field is replaced before the login event is
        // posted for it.
        player = server.respawn(player, new BlockPos(0, 1, 0));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals(0, count(ModItems.ENVELOPE.get()), "not again after a respawn");
    }

    /** A right click with the envelope in the selected slot (where the join put it). */
    private void useHeldItem() {
        mc.pressMouse(GLFW.GLFW_MOUSE_BUTTON_RIGHT);
        tick(1);
        mc.releaseMouse(GLFW.GLFW_MOUSE_BUTTON_RIGHT);
        tick(1);
    }

    private int count(Item item) {
        // Sums stack sizes, so two stacks of one item count as their total.
        return player.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(item)).mapToInt(ItemStack::m_41613_).sum();
    }
}
