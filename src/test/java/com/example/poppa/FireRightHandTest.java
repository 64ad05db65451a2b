/*
 * Fires the loaded right-side hand from a held GrabPack at a cobblestone wall to the east, by
 * right click or by using the pack. A later click or use recalls it, and ticks move it out and
 * back. The checks cover which hand type fires, its owner, the shoot sound and the GREEN_Active
 * flag. They also cover the empty click, the refused early recall, the MainCooldown value, the red
 * hand's single shot and the hand's removal once the pack leaves the main hand.
 */
package com.example.poppa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** J4: right click (or a use of the pack) fires the slotted right hand; firing again recalls it; cooldowns. */
class FireRightHandTest extends GameTestBase {
    /** A cobblestone wall at x = 5 that the player, looking east, fires at. */
    private void wallAhead() {
        // A yaw of -90 faces +x: lookAt's formula atan2(-dx, dz) gives -90 for a point with dx > 0
        // and dz = 0.
        cobbleWall(5);
        look(-90, 0);
    }

    @Test
    void rightClickFiresTheSlottedHandAndAnotherClickRecallsIt() {
        // Green and blue are both loaded; right click must fire the green one.
        ItemStack pack = hold(grabPackWith(ModItems.GREEN_HAND.get(), ModItems.BLUE_HAND.get()));
        wallAhead();
        rightClick();
        assertEquals(1, hands().size());
        HandProjectileEntity hand = hands().get(0);
        assertEquals(HandProjectileEntity.HandType.GREEN, hand.getHandType());
        assertEquals(player, hand.m_19749_());
        assertTrue(played(ModSounds.GRABPACK_SHOOT.get()) > 0);
        tick(3);
        // An x above 4.5 puts the hand within half a block of the wall's face at x 5.
        assertTrue(hand.isHooked() && hand.m_20185_() > 4.5, "the hand flew east and holds the wall");
        tick(10);
        rightClick();
        assertTrue(hand.isReturning);
        tick(10);
        assertTrue(hand.m_213877_() && hands().isEmpty(), "the hand came back in");
        assertFalse(pack.m_41783_().m_128471_("GREEN_Active"));
    }

    @Test
    void aClickWithNoRightHandOrInTheCooldownFiresNothing() {
        hold(grabPackWith(ModItems.BLUE_HAND.get()));
        wallAhead();
        rightClick();
        tick(1);
        assertTrue(hands().isEmpty());
        assertTrue(played(SoundEvents.f_11797_) > 0, "an empty click sounds");

        // A new red-hand pack replaces the first; two ticks after firing is still inside the
        // cooldown.
        hold(grabPackWith(ModItems.RED_HAND.get()));
        rightClick();
        tick(2);
        rightClick();
        assertEquals(1, hands().size());
        assertFalse(hands().get(0).isReturning, "the recall is refused while the pack cools down");
    }

    @Test
    void usingThePackRecallsAGrayHandButFiresARedHandOnlyOnce() {
        hold(grabPackWith(ModItems.PRESSURIZED_HAND.get()));
        wallAhead();
        // A use, not a click, fires the pressurized hand as type GRAY, and a second use two ticks
        // later already recalls it.
        local().useItem(InteractionHand.MAIN_HAND);
        HandProjectileEntity gray = hands().get(0);
        assertEquals(HandProjectileEntity.HandType.GRAY, gray.getHandType());
        tick(2);
        local().useItem(InteractionHand.MAIN_HAND);
        assertTrue(gray.isReturning);
        tick(10);
        assertTrue(hands().isEmpty());

        ItemStack pack = hold(grabPackWith(ModItems.RED_HAND.get()));
        local().useItem(InteractionHand.MAIN_HAND);
        // One use sets MainCooldown to 20, and 21 ticks let it run out. The next use must then
        // neither fire a second red hand nor recall the first.
        assertEquals(20, pack.m_41783_().m_128451_("MainCooldown"));
        tick(21);
        local().useItem(InteractionHand.MAIN_HAND);
        assertEquals(1, hands().size(), "no second red hand while one is out");
        assertFalse(hands().get(0).isReturning, "and a use does not recall a red hand");
    }

    @Test
    void aHandIsGoneOnceThePackIsPutAway() {
        hold(grabPackWith(ModItems.RED_HAND.get()));
        wallAhead();
        rightClick();
        tick(2);
        // Holding f_41583_ replaces the pack in the selected slot; one tick later the hand must be
        // gone.
        hold(ItemStack.f_41583_);
        tick(1);
        assertTrue(hands().isEmpty());
    }
}
