/*
 * Builds a 3x3 field of frozen gel, fires the gray hand at its front middle block by holding the
 * right button, and counts frozen blocks after set tick counts. This shows how many blocks break
 * at each pressure. Each test calls gelField first, and frozenGel scans the same nine positions,
 * so the bounds in both methods must match.
 */
package com.example.poppa;

import static org.junit.jupiter.api.Assertions.*;

import com.example.poppa.block.PoppyGelBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import org.junit.jupiter.api.Test;

/** J25: the gray (pressurized) hand sticks to frozen Poppy gel; holding the right mouse button builds pressure that breaks it. */
class PoppyGelTest extends PlayerInputTestBase {
    /** A 3x3 field of frozen gel in front of the player, who holds a pack with the gray hand and aims at its near middle. */
    private void gelField() {
        // Nine blocks from x -1 to 1 and z 3 to 5 at y 1, each with FROZEN set to true.
        for (int x = -1; x <= 1; x++)
            for (int z = 3; z <= 5; z++)
                level.m_46597_(new BlockPos(x, 1, z), ModBlocks.POPPY_GEL.get().m_49966_().m_61124_(PoppyGelBlock.FROZEN, true));
        // Blue goes in the left slot and the pressurized hand in the right, so button 1 fires the
        // gray hand.
        hold(grabPackWith(ModItems.BLUE_HAND.get(), ModItems.PRESSURIZED_HAND.get()));
        lookAt(new BlockPos(0, 1, 3));
    }

    private int frozenGel() {
        int n = 0;
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-1, 1, 3), new BlockPos(1, 1, 5))) {
            if (level.m_8055_(pos).m_60713_(ModBlocks.POPPY_GEL.get()) && level.m_8055_(pos).m_61143_(PoppyGelBlock.FROZEN)) n++;
        }
        return n;
    }

    @Test
    void holdingTheRightButtonOnFrozenGelBreaksFiveConnectedFrozenBlocks() {
        gelField();
        // Thawing the corner at 1,1,3 leaves eight frozen blocks; it must survive the break, since
        // only frozen gel is broken.
        BlockPos thawed = new BlockPos(1, 1, 3);
        level.m_46597_(thawed, ModBlocks.POPPY_GEL.get().m_49966_());
        mc.pressMouse(1);
        tick(3);
        HandProjectileEntity hand = hands().get(0);
        assertEquals(HandProjectileEntity.HandType.GRAY, hand.getHandType());
        assertTrue(hand.isHooked());
        assertEquals(new BlockPos(0, 1, 3), hand.getAttachedPos());
        // After 73 ticks of holding nothing has broken, so 8 are still frozen; 12 more ticks break
        // five, leaving 3.
        tick(70);
        assertEquals(8, frozenGel());

        tick(12);
        assertEquals(3, frozenGel());
        assertTrue(level.m_8055_(thawed).m_60713_(ModBlocks.POPPY_GEL.get()));
        assertTrue(played(SoundEvents.f_11983_) > 0);
        mc.releaseMouse(1);
        tick(20);
        assertTrue(hands().isEmpty());
    }

    @Test
    void releasingAtMidPressureBreaksThree() {
        gelField();
        mc.pressMouse(1);
        // Released after 57 ticks: three break, so 9 frozen blocks become 6.
        tick(57);
        mc.releaseMouse(1);
        tick(1);
        assertEquals(6, frozenGel());
    }

    @Test
    void aShortPressBreaksNothingAndTheHandStaysStuck() {
        gelField();
        mc.pressMouse(1);
        // Twelve ticks give too little pressure: all nine stay frozen and the hand stays hooked.
        tick(12);
        mc.releaseMouse(1);
        tick(5);
        assertEquals(9, frozenGel());
        assertTrue(hands().get(0).isHooked());
    }
}
