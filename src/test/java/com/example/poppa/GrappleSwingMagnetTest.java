/*
 * Fires a red hand with a right click at a grapple point, a swing point or a magnetic anchor
 * placed in the world. It then ticks the server and checks the client player's position against
 * the hooked hand. fireAt places the block, aims at its middle and returns the first hand found
 * around the player.
 */
package com.example.poppa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** J7: a hand on a grapple point pulls the player in, on a swing point swings them, on a magnetic anchor (rings loaded) magnet-pulls them. */
class GrappleSwingMagnetTest extends GameTestBase {
    /** Places the block, looks at its middle, right-clicks and gives back the fired hand. */
    private HandProjectileEntity fireAt(BlockPos pos, Block block) {
        level.m_46597_(pos, block.m_49966_());
        lookAt(pos);
        rightClick();
        // Takes the first hand listed, so each call expects a single hand to be found.
        return hands().get(0);
    }

    @Test
    void aHandOnAGrapplePointPullsThePlayerUpToIt() {
        hold(grabPackWith(ModItems.RED_HAND.get()));
        // With the point at (6, 6, 0), after 15 ticks the player must be above y 4 and, measured
        // from 0.9 above the feet, within 1.6 of the hand.
        HandProjectileEntity hand = fireAt(new BlockPos(6, 6, 0), ModBlocks.GRAPPLE_POINT.get());
        tick(15);
        assertTrue(hand.isHooked());
        assertTrue(local().m_20186_() > 4, "lifted off the floor");
        assertTrue(local().m_20182_().m_82520_(0, 0.9, 0).m_82554_(hand.m_20182_()) < 1.6, "pulled in to the point");
    }

    @Test
    void aHandOnASwingPointSwingsAFallingPlayerOnTheRope() {
        hold(grabPackWith(ModItems.RED_HAND.get()));
        // With the client player at (0.5, 10, 0.5), the point at (0, 14, 5) lies four blocks above
        // and five ahead.
        local().m_6034_(0.5, 10, 0.5);
        tick(1);
        BlockPos point = new BlockPos(0, 14, 5);
        HandProjectileEntity hand = fireAt(point, ModBlocks.SWING_POINT.get());
        // The starting distance to the block's middle serves as the rope length. After 40 ticks
        // the player may be at most 0.5 beyond it, and must be above y 7 and past z 4.
        double rope = local().m_20182_().m_82554_(Vec3.m_82512_(point));
        tick(40);
        assertTrue(hand.isHooked());
        assertTrue(local().m_20186_() > 7, "held up by the rope, not fallen to the floor");
        assertTrue(local().m_20189_() > 4, "swung forward under the point");
        assertTrue(local().m_20182_().m_82554_(Vec3.m_82512_(point)) < rope + 0.5);
    }

    @Test
    void aMagneticAnchorPullsThePlayerOnlyWithRingsLoaded() {
        hold(grabPackWith(ModItems.RED_HAND.get()));
        HandProjectileEntity hand = fireAt(new BlockPos(6, 3, 0), ModBlocks.MAGNETIC_ANCHOR.get());
        tick(15);
        // Without rings the hand is no longer alive after 15 ticks, and the player's x stays at
        // 0.5 within 1e-6.
        assertFalse(hand.m_6084_(), "without rings the hand lets go");
        assertEquals(0.5, local().m_20185_(), 1e-6);

        // Magnetic rings are loaded as a second item; the same anchor then hooks and pulls the
        // player above y 3 and within 2 of the hand.
        hold(grabPackWith(ModItems.RED_HAND.get(), ModItems.MAGNETIC_RINGS.get()));
        hand = fireAt(new BlockPos(6, 3, 0), ModBlocks.MAGNETIC_ANCHOR.get());
        tick(15);
        assertTrue(hand.isHooked());
        assertTrue(local().m_20186_() > 3 && local().m_20182_().m_82554_(hand.m_20182_()) < 2, "magnet-pulled to the anchor");
    }
}
