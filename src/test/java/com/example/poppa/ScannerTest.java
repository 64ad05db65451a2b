/*
 * Exercises the scanner block with real hand shots. scannerWithDoor places a scanner at (0, 1, 4)
 * and a door at (-3, 1, 4) and links them with the wire tool before every test; scan then fires
 * the right hand at the scanner's face. The expected timeline is: after 32 ticks progress is at
 * least 3 but nothing is powered, 12 ticks later the scanner is powered at progress 5 with the
 * door open, and 200 ticks after that both are off again. A wrong colour, an early recall and an
 * unmet DEPEND partner each change that outcome.
 */
package com.example.poppa;

import static org.junit.jupiter.api.Assertions.*;

import com.example.poppa.block.ScannerBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J22: a hand of the scanner's colour held on it for 40 ticks powers it and opens its bound doors (dependencies met) for 200 ticks. */
class ScannerTest extends PowerTestBase {
    static final BlockPos SCANNER = new BlockPos(0, 1, 4), DOOR = new BlockPos(-3, 1, 4);

    @BeforeEach
    void scannerWithDoor() {
        level.m_46597_(SCANNER, ModBlocks.SCANNER_BLOCK.get().m_49966_());
        level.m_46597_(DOOR, Blocks.f_50166_.m_49966_());
        wire(SCANNER, DOOR);
    }

    /** Fires the right hand at the front (north face) of a scanner in row z = 4 and lets the game run. */
    private void scan(BlockPos pos, int ticks) {
        // Aims at the block's centre in x, at y = 1.5 and z = 4 + 11/16 = 4.6875.
        fireAt(1, pos.m_123341_() + 0.5, 1.5, 4 + 11 / 16.0, ticks);
    }

    private int progress(BlockPos pos) {
        return at(pos).m_61143_(ScannerBlock.PROGRESS);
    }

    @Test
    void aRedHandHeldOnTheRedScannerFor40TicksPowersItAndOpensItsDoor() {
        hold(grabPackWith(ModItems.RED_HAND.get()));
        scan(SCANNER, 32);
        assertEquals(1, played(ModSounds.SCANNER_ACTIVATED.get()));
        assertTrue(progress(SCANNER) >= 3);
        // Progress has started but the scanner is not powered yet, so the bound door stays shut.
        assertFalse(at(SCANNER).m_61143_(ScannerBlock.POWERED));
        assertFalse(isOpen(DOOR));
        tick(12);
        assertTrue(at(SCANNER).m_61143_(ScannerBlock.POWERED));
        assertEquals(5, progress(SCANNER));
        assertTrue(isOpen(DOOR));
        tick(10);
        // Once the scan completes the hand is no longer out in the world.
        assertTrue(ownHands().isEmpty());
        tick(200);
        assertFalse(at(SCANNER).m_61143_(ScannerBlock.POWERED), "off again 10 seconds on");
        assertFalse(isOpen(DOOR));
    }

    @Test
    void aWrongColourOrAnEarlyRecallLeavesTheScannerOff() {
        level.m_46597_(SCANNER, at(SCANNER).m_61124_(ScannerBlock.COLOR, HandColor.BLUE));
        hold(grabPackWith(ModItems.RED_HAND.get()));
        scan(SCANNER, 60);
        // A red hand on a blue scanner plays this sound once and never advances progress.
        assertEquals(1, played(SoundEvents.f_12056_));
        assertEquals(0, progress(SCANNER));
        level.m_46597_(SCANNER, at(SCANNER).m_61124_(ScannerBlock.COLOR, HandColor.RED));
        scan(SCANNER, 20);
        assertTrue(progress(SCANNER) > 0);
        // The hand is recalled after 20 ticks, before the 40 a scan needs, and progress falls back
        // to 0.
        rightClick();
        tick(40);
        assertEquals(0, progress(SCANNER));
        assertFalse(at(SCANNER).m_61143_(ScannerBlock.POWERED));
        assertFalse(isOpen(DOOR));
    }

    @Test
    void doorsWaitForTheDependencyPartnerAndThenBothScannersDoorsOpen() {
        BlockPos partner = new BlockPos(3, 1, 4), partnerDoor = new BlockPos(6, 1, 4);
        level.m_46597_(partner, ModBlocks.SCANNER_BLOCK.get().m_49966_());
        level.m_46597_(partnerDoor, Blocks.f_50166_.m_49966_());
        wire(partner, partnerDoor);
        // With DEPEND the first scanner's door waits; it opens only once the partner is powered as
        // well.
        wire("DEPEND", SCANNER, partner);
        hold(grabPackWith(ModItems.RED_HAND.get()));
        scan(SCANNER, 60);
        assertTrue(at(SCANNER).m_61143_(ScannerBlock.POWERED));
        assertFalse(isOpen(DOOR));
        scan(partner, 60);
        assertTrue(at(partner).m_61143_(ScannerBlock.POWERED));
        assertTrue(isOpen(partnerDoor));
        assertTrue(isOpen(DOOR));
    }
}
