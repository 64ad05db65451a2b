/*
 * Loads packs with and without a blue hand, aims with lookAt at a placed block and left-clicks. It
 * then ticks the server and checks the BlueHandEntity that appears: its type, its hold on the
 * aimed block, its recall by a later click and the pack's BLUE_Active flag. The second check
 * covers the empty click and a recall tried inside the cooldown.
 */
package com.example.poppa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** J5: left click fires the blue hand toward the aimed point; clicking again brings it back. */
class FireBlueHandTest extends GameTestBase {
    @Test
    void leftClickFiresTheBlueHandAtTheAimedPointAndAgainItReturns() {
        // The red hand is loaded too, so the left click must pick the blue hand out of the two.
        ItemStack pack = hold(grabPackWith(ModItems.BLUE_HAND.get(), ModItems.RED_HAND.get()));
        BlockPos target = new BlockPos(-3, 4, 5);
        level.m_46597_(target, Blocks.f_50652_.m_49966_());
        lookAt(target);
        leftClick();
        assertEquals(1, nearby(BlueHandEntity.class).size());
        BlueHandEntity hand = nearby(BlueHandEntity.class).get(0);
        assertEquals(HandProjectileEntity.HandType.BLUE, hand.getHandType());
        // Three ticks must be enough for the hand to hook the target.
        tick(3);
        assertTrue(hand.isHooked());
        assertEquals(target, hand.getAttachedPos(), "the hand holds the block the player aimed at");
        // Ten ticks pass before the recall click, while in the second check two ticks are still
        // inside the cooldown.
        tick(10);
        leftClick();
        assertTrue(hand.isReturning);
        tick(10);
        assertTrue(nearby(BlueHandEntity.class).isEmpty(), "the hand came back in");
        // BLUE_Active is cleared once the hand is back.
        assertFalse(pack.m_41783_().m_128471_("BLUE_Active"));
    }

    @Test
    void aClickWithNoBlueHandOrInTheCooldownFiresNothing() {
        hold(grabPackWith(ModItems.RED_HAND.get()));
        leftClick();
        tick(1);
        assertTrue(nearby(BlueHandEntity.class).isEmpty());
        assertTrue(played(SoundEvents.f_11797_) > 0, "an empty click sounds");

        hold(grabPackWith(ModItems.BLUE_HAND.get()));
        BlockPos target = new BlockPos(4, 2, 0);
        level.m_46597_(target, Blocks.f_50652_.m_49966_());
        lookAt(target);
        leftClick();
        // Only two ticks pass between the firing click and this one, so the hand must keep going
        // out.
        tick(2);
        leftClick();
        assertEquals(1, nearby(BlueHandEntity.class).size());
        assertFalse(nearby(BlueHandEntity.class).get(0).isReturning, "the recall is refused while the pack cools down");
    }
}
