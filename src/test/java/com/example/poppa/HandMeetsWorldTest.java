/*
 * Fires a red hand from a held pack at chosen points and ticks the world to check what the hand
 * does on a wall, on plain ground, on mechanisms, on a living target and on a physics cube, how
 * its rope bends round a pillar, and where its free flight turns back. fireAt aims, right-clicks
 * and returns the first hand found, so each shot assumes no other hand is out; tests that fire
 * again first tick long enough for the earlier hand to come home. Tick counts are fixed, so each
 * assertion relies on the hand's speed and timing staying the same.
 */
package com.example.poppa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.BellBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** J6: a fired hand meets the world: blocks, mechanisms, entities, its rope and the rope's 32-block limit. */
class HandMeetsWorldTest extends GameTestBase {
    /** Looks at the point, right-clicks and gives back the fired hand. */
    private HandProjectileEntity fireAt(Vec3 point) {
        lookAt(point.f_82479_, point.f_82480_, point.f_82481_);
        rightClick();
        // Takes the first entry, so a hand still out from an earlier shot could be returned
        // instead of the new one.
        return hands().get(0);
    }

    private void place(BlockPos pos, Block block) {
        level.m_46597_(pos, block.m_49966_());
    }

    @Test
    void aHandSticksToTheWallItHits() {
        hold(grabPackWith(ModItems.RED_HAND.get()));
        // The point (5, 2.5, 0.5) is on the wall's face and lands in block (5, 2, 0); an x within
        // 0.1 of 5.0 shows the hand stopped at the face, not inside it.
        cobbleWall(5);
        HandProjectileEntity hand = fireAt(new Vec3(5, 2.5, 0.5));
        tick(40);
        assertTrue(hand.isHooked() && !hand.isReturning);
        assertEquals(new BlockPos(5, 2, 0), hand.getAttachedPos());
        assertEquals(5.0, hand.m_20185_(), 0.1, "it holds the wall's face");
    }

    @Test
    void onPlainStoneTheHandLetsGoAndComesBack() {
        hold(grabPackWith(ModItems.RED_HAND.get()));
        HandProjectileEntity hand = fireAt(new Vec3(3.5, 1, 0.5));
        // After 2 ticks the hand touches the stone at (3, 0, 0); 3 ticks later it is returning and
        // 10 after that it is gone, since plain stone does not hold it.
        tick(2);
        assertEquals(new BlockPos(3, 0, 0), hand.getAttachedPos());
        tick(3);
        assertTrue(hand.isReturning);
        tick(10);
        assertTrue(hands().isEmpty());
    }

    @Test
    void aHandPullsLeversPressesButtonsOpensDoorsAndRingsBellsButNotIronDoors() {
        hold(grabPackWith(ModItems.RED_HAND.get()));
        // Each mechanism is built from the same properties and placed at x 4, two blocks apart
        // along z from -3 to 5.
        BlockBehaviour.Properties props = BlockBehaviour.Properties.m_284310_();
        BlockPos lever = new BlockPos(4, 2, -3), button = new BlockPos(4, 2, -1), door = new BlockPos(4, 2, 1), bell = new BlockPos(4, 2, 3), ironDoor = new BlockPos(4, 2, 5);
        place(lever, new LeverBlock(props));
        place(button, new ButtonBlock(props, 20));
        place(door, new DoorBlock(props));
        place(bell, new BellBlock(props));
        place(ironDoor, Blocks.f_50166_);
        // Shots go one at a time; each waits 28 ticks so the previous hand is home before fireAt
        // takes hands().get(0) again.
        for (BlockPos pos : new BlockPos[] {lever, button, door, bell, ironDoor}) {
            HandProjectileEntity hand = fireAt(Vec3.m_82512_(pos));
            tick(3);
            assertEquals(pos, hand.getAttachedPos());
            // Only the button is checked inside the loop; the lever, door, bell and iron door are
            // checked once all shots are done.
            if (pos == button) assertTrue(level.m_8055_(button).m_61143_(BlockStateProperties.f_61448_), "the button is pressed");
            tick(25);
            assertTrue(hands().isEmpty(), "the hand lets go and comes back");
        }
        assertTrue(level.m_8055_(lever).m_61143_(BlockStateProperties.f_61448_));
        assertTrue(level.m_8055_(door).m_61143_(BlockStateProperties.f_61446_));
        assertTrue(played(SoundEvents.f_11699_) > 0, "the bell rang");
        assertFalse(level.m_8055_(ironDoor).m_61143_(BlockStateProperties.f_61446_), "an iron door stays shut");
    }

    @Test
    void aHandHurtsALivingTargetAndHooksAPhysicsCube() {
        hold(grabPackWith(ModItems.RED_HAND.get()));
        ServerPlayer target = new ServerPlayer(server, level, "Target");
        target.m_6034_(4.5, 1, 0.5);
        level.m_7967_(target);
        HandProjectileEntity hand = fireAt(new Vec3(4.5, 2, 0.5));
        tick(2);
        // A player starts with 20 health, so 17 means the hit did 3 damage, and the hand then
        // returns rather than sticking.
        assertEquals(17.0F, target.m_21223_(), 1e-4);
        assertTrue(hand.isReturning);
        // Fifteen ticks bring the first hand home before the shot at the cube.
        tick(15);

        Entity cube = ModEntities.PHYSICS_CUBE.get().m_20615_(level);
        cube.m_6034_(0.5, 1, 4.5);
        level.m_7967_(cube);
        // Aimed at the cube's middle; after 20 ticks the hand must hold it and the cube must still
        // be alive.
        hand = fireAt(new Vec3(0.5, 1.5, 4.5));
        tick(20);
        assertTrue(hand.isHooked() && !hand.isReturning, "the hand holds the cube");
        assertTrue(cube.m_6084_());
    }

    @Test
    void aRecalledHandComesBackAlongTheRopeBentAroundACorner() {
        hold(grabPackWith(ModItems.RED_HAND.get()));
        cobbleWall(6);
        HandProjectileEntity hand = fireAt(new Vec3(6, 2.5, 0.5));
        tick(2);
        // The four-high pillar at (3, y, 2) goes up after the hand has hooked, then the player
        // moves to (0.5, 1, 4.5); the straight line to the wall at x 6 now crosses the pillar near
        // z 2.7, so the rope has to bend.
        for (int y = 1; y <= 4; y++) place(new BlockPos(3, y, 2), Blocks.f_50652_);
        local().m_6034_(0.5, 1, 4.5);
        tick(12);
        List<Vec3> rope = hand.getClientRopeNodes();
        assertEquals(1, rope.size(), "the rope bends around the pillar");
        Vec3 corner = rope.get(0);
        // The bend must lie within 0.7 of the pillar's centre column (3.5, 2.5) in both x and z.
        assertTrue(Math.abs(corner.f_82479_ - 3.5) < 0.7 && Math.abs(corner.f_82481_ - 2.5) < 0.7, "at the pillar: " + corner);
        rightClick();
        boolean passedCorner = false;
        // For up to 20 ticks the hand's position is checked against the corner; coming within
        // 0.001 of it shows the hand returns along the rope, not in a straight line.
        for (int i = 0; i < 20 && !hand.m_213877_(); i++) {
            tick(1);
            passedCorner |= hand.m_20182_().m_82554_(corner) < 1e-3;
        }
        assertTrue(passedCorner, "the hand came back by the corner");
        assertTrue(hand.m_213877_());
    }

    @Test
    void aHandFlyingFreeTurnsBackAtTheEndOfItsThirtyTwoBlockRope() {
        hold(grabPackWith(ModItems.RED_HAND.get()));
        // The target 40 blocks away is past the rope's reach, so the hand must turn back by
        // itself; farthest keeps its largest distance from the player over at most 10 ticks.
        HandProjectileEntity hand = fireAt(new Vec3(40, 2.62, 0.5));
        double farthest = 0;
        for (int i = 0; i < 10 && !hand.isReturning; i++) {
            tick(1);
            farthest = Math.max(farthest, hand.m_20182_().m_82554_(player.m_20182_()));
        }
        assertTrue(hand.isReturning);
        // A farthest distance between 32 and 40 shows the turn came after the rope ran out but
        // before the target.
        assertTrue(farthest > 32 && farthest < 40, "turned back just past 32 blocks: " + farthest);
        tick(15);
        assertFalse(hand.m_6084_());
    }
}
