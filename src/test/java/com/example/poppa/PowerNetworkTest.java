/*
 * Lays out a power source, a three-block electric pole, a receiver and a door, joins them with
 * wires, and fires hands at block sockets through fireAt. Power and door state are read with
 * PowerTestBase helpers. Firing the left hand at the source lights the pole, and firing the right
 * hand at the receiver switches it. The receiver powers only when the pole between them is lit.
 * wire links two positions, and its optional first argument names a link kind such as DEPEND.
 */
package com.example.poppa;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J19: a hand on a power source charges the rope; poles it passes light; a receiver on a lit wire switches its mechanisms. */
class PowerNetworkTest extends PowerTestBase {
    /**
     * The pole stands between source and receiver, and the door lies two blocks west of the
     * receiver.
     */
    static final BlockPos SOURCE = new BlockPos(1, 1, 6), POLE = new BlockPos(0, 1, 3), RECEIVER = new BlockPos(-2, 1, 5), DOOR = new BlockPos(-4, 1, 5);

    @BeforeEach
    void network() {
        level.m_46597_(SOURCE, ModBlocks.POWER_SOURCE.get().m_49966_());
        level.m_46597_(POLE, ModBlocks.ELECTRIC_POLE.get().m_49966_());
        // The pole is three blocks tall: its base plus two part blocks stacked above it.
        level.m_46597_(POLE.m_7494_(), ModBlocks.ELECTRIC_POLE_PART.get().m_49966_());
        level.m_46597_(POLE.m_6630_(2), ModBlocks.ELECTRIC_POLE_PART.get().m_49966_());
        level.m_46597_(RECEIVER, ModBlocks.POWER_RECEIVER.get().m_49966_());
        level.m_46597_(DOOR, Blocks.f_50166_.m_49966_());
        wire(SOURCE, POLE);
        wire(POLE, RECEIVER);
        wire(RECEIVER, DOOR);
        hold(grabPackWith(ModItems.BLUE_HAND.get(), ModItems.RED_HAND.get()));
    }

    /** Fires a hand (0 blue, 1 right) at the socket on the north face of a block and lets the game run. */
    private void fireAtSocket(int button, BlockPos pos, int ticks) {
        // The socket point is the block's x centre, 7/16 up from its base and 7/16 in from its
        // north face.
        fireAt(button, pos.m_123341_() + 0.5, pos.m_123342_() + 7 / 16.0, pos.m_123343_() + 7 / 16.0, ticks);
    }

    @Test
    void aChargedRopeLightsThePoleAndTheReceiverSwitchesItsDoor() {
        fireAtSocket(0, SOURCE, 5);
        assertTrue(isPowered(POLE));
        // 25 ticks give the right hand time to reach the receiver; a second hit turns it and its
        // door off again.
        fireAtSocket(1, RECEIVER, 25);
        assertTrue(isPowered(RECEIVER));
        assertTrue(isOpen(DOOR));
        assertEquals(1, played(ModSounds.PUZZLE_SOLVED.get()));
        fireAtSocket(1, RECEIVER, 25);
        assertFalse(isPowered(RECEIVER));
        assertFalse(isOpen(DOOR));
        // A left click with both hands out empties the player's hands within ten ticks, and the
        // pole goes dark.
        leftClick();
        tick(10);
        assertTrue(ownHands().isEmpty());
        assertFalse(isPowered(POLE));
    }

    @Test
    void noChargeOrADarkPoleLeavesTheReceiverOff() {
        fireAtSocket(1, RECEIVER, 25);
        assertFalse(isPowered(RECEIVER));
        // A second source with no wire to the pole still charges the hand, but the pole stays
        // dark, so the receiver stays off.
        BlockPos elsewhere = new BlockPos(-6, 1, 2);
        level.m_46597_(elsewhere, ModBlocks.POWER_SOURCE.get().m_49966_());
        fireAtSocket(0, elsewhere, 5);
        assertTrue(ownHands().get(0).isCharged());
        assertFalse(isPowered(POLE));
        fireAtSocket(1, RECEIVER, 25);
        assertFalse(isPowered(RECEIVER));
        assertFalse(isOpen(DOOR));
        assertEquals(1, played(SoundEvents.f_12374_));
    }

    @Test
    void aReceiverOpensItsDoorsOnlyWhenItsDependencyPartnerIsOnAndThenOpensThePartnersToo() {
        BlockPos partner = new BlockPos(4, 1, 5), partnerDoor = new BlockPos(6, 1, 5);
        level.m_46597_(partner, ModBlocks.POWER_RECEIVER.get().m_49966_());
        level.m_46597_(partnerDoor, Blocks.f_50166_.m_49966_());
        wire(SOURCE, partner);
        wire(partner, partnerDoor);
        // With the DEPEND link the receiver powers on its own but keeps its door shut until the
        // partner is on; then both doors open.
        wire("DEPEND", RECEIVER, partner);
        fireAtSocket(0, SOURCE, 5);
        fireAtSocket(1, RECEIVER, 25);
        assertTrue(isPowered(RECEIVER));
        assertFalse(isOpen(DOOR));
        fireAtSocket(1, partner, 25);
        assertTrue(isPowered(partner));
        assertTrue(isOpen(partnerDoor));
        assertTrue(isOpen(DOOR));
    }
}
