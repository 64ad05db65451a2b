package com.example.poppa;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.KeyMapping;
import org.junit.jupiter.api.Test;

/** J8: holding attack reels the blue hand in, holding use the red one; a held purple hand pulls the player to it. */
class ReelInTest extends GameTestBase {
    private HandProjectileEntity hand(HandProjectileEntity.HandType type) {
        return hands().stream().filter(h -> h.getHandType() == type).findFirst().orElseThrow();
    }

    /**
     * Holds a key mapping down. With a GrabPack in hand the mod's MouseButton.Pre handlers consume every press, so the
     * mouse never holds attack or use down; a key-bound attack/use does, as here.
     */
    private void holdDown(KeyMapping key, boolean down) {
        key.m_7249_(down);
    }

    /** A cobblestone wall at x = 7 that the player, looking east, fires at. */
    private void wallAhead() {
        cobbleWall(7);
        look(-90, 0);
    }

    @Test
    void holdingAttackReelsInTheBlueHandOnly() {
        hold(grabPackWith(ModItems.BLUE_HAND.get(), ModItems.RED_HAND.get()));
        wallAhead();
        leftClick();
        rightClick();
        tick(3);
        HandProjectileEntity blue = hand(HandProjectileEntity.HandType.BLUE), red = hand(HandProjectileEntity.HandType.RED);
        assertTrue(blue.isHooked() && red.isHooked());
        // Held down and never released in this test; only the blue hand may start back.
        holdDown(mc.f_91066_.f_92096_, true);
        tick(1);
        assertTrue(blue.isReturning);
        tick(10);
        // 10 ticks are enough for the blue hand to come back from the wall at x = 7.
        assertTrue(blue.m_213877_(), "the blue hand is back");
        assertTrue(red.isHooked() && !red.isReturning, "the red hand stays");
    }

    @Test
    void holdingUseReelsInTheRedHandButPullsThePlayerToAPurpleHand() {
        hold(grabPackWith(ModItems.RED_HAND.get()));
        wallAhead();
        rightClick();
        tick(2);
        HandProjectileEntity red = hand(HandProjectileEntity.HandType.RED);
        assertTrue(red.isHooked());
        holdDown(mc.f_91066_.f_92095_, true);
        tick(1);
        assertTrue(red.isReturning, "reeled in (a use in the cooldown does not recall)");
        // Released here, so the purple part below starts from a fresh hold.
        holdDown(mc.f_91066_.f_92095_, false);
        tick(10);
        // Every hand is gone before the purple GrabPack is held.
        assertTrue(hands().isEmpty());

        hold(grabPackWith(ModItems.PURPLE_HAND.get()));
        rightClick();
        tick(2);
        HandProjectileEntity purple = hand(HandProjectileEntity.HandType.PURPLE);
        assertTrue(purple.isHooked());
        holdDown(mc.f_91066_.f_92095_, true);
        tick(6);
        // A held use on a hooked purple hand does not recall it. It moves the player instead, past
        // x = 3 within 6 ticks.
        assertFalse(purple.isReturning);
        assertTrue(local().m_20185_() > 3, "pulled toward the purple hand: " + local().m_20182_());
    }
}
