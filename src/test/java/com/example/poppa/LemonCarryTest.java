/*
 * Checks carrying a lemon with the red hand: firing at a lemon block takes it into the pack, as
 * the pack's HasLemon flag shows, firing at a lemon box leaves it there, and Q or G drops it as an
 * item. Every test starts from a held red pack after one tick and places blocks only at AHEAD, so
 * the same spot is first a lemon and then a box. fireRightHand waits a fixed number of ticks: 12
 * for a hand to take a lemon and come back, 2 where only the hit on the box matters.
 */
package com.example.poppa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.poppa.block.entity.LemonBoxBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J14: carrying lemons (a hand takes a lemon block, leaves it in a lemon box; Q and G drop it; a full box gives it back). */
class LemonCarryTest extends GameTestBase {

    /** Straight ahead of the player's eyes, 2.5 blocks away. */
    private static final BlockPos AHEAD = new BlockPos(0, 2, 3);

    private ItemStack pack;

    @BeforeEach
    void holdRedPack() {
        this.pack = hold(grabPackWith(ModItems.RED_HAND.get()));
        tick(1);
    }

    private void place(Block block) {
        level.m_46597_(AHEAD, block.m_49966_());
    }

    /** Right click with the pack, then waits until the hand is back and the pack can fire again. */
    private void fireRightHand(int ticks) {
        rightClick();
        tick(ticks);
    }

    private void takeLemon() {
        place(ModBlocks.LEMON.get());
        fireRightHand(12);
    }

    private boolean carries() {
        return pack.m_41783_().m_128471_("HasLemon");
    }

    private LemonBoxBlockEntity box() {
        // The cast only works once a lemon box stands at AHEAD.
        return (LemonBoxBlockEntity) level.m_7702_(AHEAD);
    }

    private List<ItemEntity> droppedLemons() {
        // Gathers item entities within 8 blocks of the player's bounding box whose item is the
        // lemon block's item.
        return level.m_45976_(ItemEntity.class, player.m_20191_().m_82400_(8)).stream()
                .filter(e -> e.m_32055_().m_41720_() == ModBlocks.LEMON.get().m_5456_()).toList();
    }

    @Test
    void theHandCarriesALemonIntoTheBoxAndTheFullBoxGivesItBack() {
        takeLemon();
        assertTrue(level.m_8055_(AHEAD).m_60795_(), "the lemon was taken");
        assertTrue(carries());
        // The pack records which hand took the lemon, here RED.
        assertEquals("RED", pack.m_41783_().m_128461_("LemonSource"));

        place(ModBlocks.LEMON_BOX.get());
        fireRightHand(2);
        assertTrue(box().hasLemon());
        assertFalse(carries());
        // The box's record is detected as the wrong-side-out sound played in the records source.
        assertTrue(level.playedSounds.stream().anyMatch(s -> s.sound() == ModSounds.WRONG_SIDE_OUT.get() && s.source() == SoundSource.RECORDS),
                "the box plays its record");

        // After 20 ticks, with the pack no longer held, a right click on the box empties it and
        // drops one lemon item.
        tick(20);
        hold(ItemStack.f_41583_);
        rightClick();
        tick(1);
        assertFalse(box().hasLemon());
        assertEquals(1, droppedLemons().size());
    }

    @Test
    void qAndGDropTheCarriedLemonAsAnItem() {
        takeLemon();
        press(GLFW.GLFW_KEY_Q);
        assertFalse(carries());
        assertEquals(1, droppedLemons().size());
        // The main hand still holds the pack, so Q dropped only the lemon.
        assertSame(ModItems.GRABPACK.get(), player.m_21205_().m_41720_(), "Q drops the lemon, not the pack");

        takeLemon();
        press(GLFW.GLFW_KEY_G);
        assertFalse(carries());
        // The count is 2 because the lemon dropped by Q is still lying within range.
        assertEquals(2, droppedLemons().size());
    }

    @Test
    void theLemonStaysWhileTheHandHoldingItIsOut() {
        takeLemon();
        // One tick after firing the hand is still out, so both keys are ignored and the lemon
        // stays.
        fireRightHand(1);
        press(GLFW.GLFW_KEY_G);
        press(GLFW.GLFW_KEY_Q);
        assertTrue(carries());
        assertTrue(droppedLemons().isEmpty());
    }

    @Test
    void oneLemonAtATime() {
        takeLemon();
        // A second lemon block at the same spot stays put while one is carried.
        place(ModBlocks.LEMON.get());
        fireRightHand(12);
        assertSame(ModBlocks.LEMON.get(), level.m_8055_(AHEAD).m_60734_(), "a hand with a lemon leaves the next one");
        assertTrue(carries());

        place(ModBlocks.LEMON_BOX.get());
        // Marking the box full leaves the carried lemon nowhere to go.
        box().setHasLemon(true);
        fireRightHand(2);
        assertTrue(carries(), "a full box takes no second lemon");
    }
}
