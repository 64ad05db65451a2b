/*
 * Tests that a green hand fired at a green source's socket takes a timed charge into the pack's
 * NBT, and that firing it at a green receiver hands the charge over, so the receiver opens the
 * door wired to it until the charge runs out. Each test starts from the layout built in sockets:
 * source, receiver and door in row z = 4, with the receiver wired to the door. The charge is read
 * and changed directly through the held pack's tag under HasGreenCharge and GreenChargeTime, so a
 * test can preload or clear it without visiting a source.
 */
package com.example.poppa;

import static org.junit.jupiter.api.Assertions.*;

import com.example.poppa.block.GreenPowerSourceBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J17: the green hand takes a 200-tick charge from a green source and runs a green receiver's mechanisms with it. */
class GreenPowerTest extends PowerTestBase {
    /**
     * All three share y = 1 and z = 4, which fireAtSocket relies on; only their x differs.
     */
    static final BlockPos SOURCE = new BlockPos(0, 1, 4), RECEIVER = new BlockPos(3, 1, 4), DOOR = new BlockPos(5, 1, 4);

    @BeforeEach
    void sockets() {
        level.m_46597_(SOURCE, ModBlocks.GREEN_POWER_SOURCE.get().m_49966_());
        level.m_46597_(RECEIVER, ModBlocks.GREEN_POWER_RECEIVER.get().m_49966_());
        level.m_46597_(DOOR, Blocks.f_50166_.m_49966_());
        // The tests read the door's open state as the receiver's output.
        wire(RECEIVER, DOOR);
    }

    /** Fires the right hand at the socket on the north face of a block in row z = 4, and waits for it to come back. */
    private void fireAtSocket(BlockPos pos) {
        // Aims at the block's x centre and 7/16 into y and z; for SOURCE (x 0) that is 0.5,
        // 1.4375, 4.4375. Only the x of pos is used, so a block outside row z = 4 at y = 1 would
        // be missed.
        fireAt(1, pos.m_123341_() + 0.5, 1 + 7 / 16.0, 4 + 7 / 16.0, 25);
    }

    /**
     * Gives a green-hand pack that already holds a charge of the given length, skipping the
     * source; tests read this same tag after firing and ticking to see the pack's state.
     */
    private CompoundTag holdChargedPack(int ticks) {
        CompoundTag tag = hold(grabPackWith(ModItems.GREEN_HAND.get())).m_41784_();
        tag.m_128379_("HasGreenCharge", true);
        tag.m_128405_("GreenChargeTime", ticks);
        return tag;
    }

    @Test
    void greenChargeGoesFromTheSourceToTheReceiverWhichRunsItsDoorThenFlickersOff() {
        CompoundTag tag = hold(grabPackWith(ModItems.GREEN_HAND.get())).m_41784_();
        fireAtSocket(SOURCE);
        assertTrue(tag.m_128471_("HasGreenCharge"));
        // Above 170 rather than 200 leaves room for the ticks spent while the hand flies out and
        // back, since the charge counts down from its 200-tick start.
        assertTrue(tag.m_128451_("GreenChargeTime") > 170);
        // Taking the charge leaves the source unpowered until it cools down.
        assertFalse(isPowered(SOURCE));
        assertEquals(1, played(ModSounds.GREEN_POWER_TAKE.get()));

        fireAtSocket(RECEIVER);
        assertFalse(tag.m_128471_("HasGreenCharge"));
        assertTrue(isPowered(RECEIVER));
        assertTrue(isOpen(DOOR));
        // Counts power changes of the receiver tick by tick while the door stays open, capped at
        // 150 ticks; at least 8 are wanted, so the receiver must flicker near the end rather than
        // switch off once.
        int flickers = 0;
        for (int i = 0; i < 150 && isOpen(DOOR); i++) {
            boolean was = isPowered(RECEIVER);
            tick(1);
            if (isPowered(RECEIVER) != was) flickers++;
        }
        assertTrue(flickers >= 8, "flickers " + flickers);
        assertFalse(isOpen(DOOR));
        assertFalse(isPowered(RECEIVER));
        // Ten more ticks after the door shuts let the source power up again, with exactly one play
        // of the checked sound.
        tick(10);
        assertTrue(isPowered(SOURCE));
        assertEquals(1, played(SoundEvents.f_11737_));
    }

    @Test
    void anEmptyGreenHandTakesTheChargeBackAndItRunsOut() {
        // Preloading 150 ticks lets the door open without a visit to the source.
        CompoundTag tag = holdChargedPack(150);
        fireAtSocket(RECEIVER);
        assertTrue(isOpen(DOOR));
        // Clearing the flag makes the hand empty again, so the second shot at the receiver takes
        // the remaining charge back instead of giving more.
        tag.m_128379_("HasGreenCharge", false);
        fireAtSocket(RECEIVER);
        assertFalse(isOpen(DOOR));
        assertFalse(isPowered(RECEIVER));
        assertTrue(tag.m_128471_("HasGreenCharge"));
        int left = tag.m_128451_("GreenChargeTime");
        // What is left must be under the 150 loaded and over 80, so some ticks went into running
        // the door but most of the charge came back.
        assertTrue(left > 80 && left < 150, "left " + left);
        // Two ticks past what is left let the charge expire, clearing the flag and playing the
        // run-out sound once.
        tick(left + 2);
        assertFalse(tag.m_128471_("HasGreenCharge"));
        assertEquals(1, played(ModSounds.POWER_RUN_OUT.get()));
    }

    @Test
    void noChargeFromASideHitACoolingSourceOrAnotherHand() {
        CompoundTag tag = hold(grabPackWith(ModItems.GREEN_HAND.get())).m_41784_();
        // Turned to face east, the source no longer shows its socket to the shot at x 0.15, so
        // this side hit must give no charge.
        level.m_46597_(SOURCE, at(SOURCE).m_61124_(GreenPowerSourceBlock.FACING, Direction.EAST));
        fireAt(1, 0.15, 1.5, 4, 25);
        assertFalse(tag.m_128471_("HasGreenCharge"));
        // A source with POWERED false is one still cooling; firing at it gives nothing and plays
        // the checked sound once.
        level.m_46597_(SOURCE, ModBlocks.GREEN_POWER_SOURCE.get().m_49966_().m_61124_(GreenPowerSourceBlock.POWERED, false));
        fireAtSocket(SOURCE);
        assertFalse(tag.m_128471_("HasGreenCharge"));
        assertEquals(1, played(SoundEvents.f_12374_));
        level.m_46597_(SOURCE, ModBlocks.GREEN_POWER_SOURCE.get().m_49966_());
        // A fresh pack with a red hand replaces the green one; its hit must leave the restored
        // source powered and the new tag without charge.
        tag = hold(grabPackWith(ModItems.RED_HAND.get())).m_41784_();
        fireAtSocket(SOURCE);
        assertFalse(tag.m_128471_("HasGreenCharge"));
        assertTrue(isPowered(SOURCE));
    }
}
