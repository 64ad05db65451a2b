/*
 * Fires the orange hand through simulated right clicks and ticks on the test server. It checks the
 * ammo count kept in the pack's OrangeAmmo tag, the fire-rate cooldown, the sounds played and the
 * OrangeBallEntity instances found near the player. Each test calls orangePack first, so the tag
 * is filled before any shot. The tick counts sit on exact boundaries, so changing the refill
 * delay, the cooldown or the ball's lifetime means changing them here.
 */
package com.example.poppa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** J9: the orange hand (right click → ShootOrangePacket → OrangeBallEntity; ammo and its refill; stick, slide, hurt). */
class OrangeHandTest extends GameTestBase {

    private ItemStack orangePack() {
        ItemStack pack = hold(grabPackWith(ModItems.ORANGE_HAND.get()));
        tick(1); // held for a tick: the pack loads its ammo
        return pack;
    }

    /**
     * Shots left, as stored in the pack tag.
     */
    private int ammo(ItemStack pack) {
        return pack.m_41783_().m_128451_("OrangeAmmo");
    }

    @Test
    void rightClickShootsABallForOneOfFiveAmmoWhichRefillsAfterThreeSeconds() {
        ItemStack pack = orangePack();
        assertEquals(5, ammo(pack));

        rightClick();
        // The shot only shows up as an entity after a tick.
        tick(1);
        List<OrangeBallEntity> balls = nearby(OrangeBallEntity.class);
        assertEquals(1, balls.size());
        assertSame(player, balls.get(0).m_19749_());
        assertTrue(balls.get(0).m_20184_().f_82481_ > 1.0, "flies where the player looks (south)");
        assertTrue(hands().isEmpty(), "no hand is fired");
        assertEquals(1, played(ModSounds.ORANGE_SHOOT.get()));
        assertEquals(4, ammo(pack));

        // With the shot tick, 58 more make 59 ticks with no refill; the 60th tick, three seconds
        // at 20 ticks a second, restores one round.
        tick(58);
        assertEquals(4, ammo(pack));
        tick(1);
        assertEquals(5, ammo(pack));
    }

    @Test
    void shotsWaitSixTicksAndAnEmptyHandOnlyClicks() {
        ItemStack pack = orangePack();
        look(0, 90);
        rightClick();
        // Five ticks are one short of the six-tick cooldown, so the next click is refused.
        tick(5);
        rightClick();
        assertEquals(1, nearby(OrangeBallEntity.class).size(), "the fire-rate cooldown refuses the second shot");
        assertEquals(4, ammo(pack));
        // Each six-tick wait clears the cooldown; shots two to five take 24 more ticks, 29 in all,
        // well inside the 60-tick refill, so ammo reaches zero.
        for (int shot = 2; shot <= 5; shot++) {
            tick(6);
            rightClick();
        }
        assertEquals(5, nearby(OrangeBallEntity.class).size());
        assertEquals(0, ammo(pack));

        tick(6);
        rightClick();
        assertEquals(5, nearby(OrangeBallEntity.class).size(), "no ammo, no ball");
        assertEquals(1, played(ModSounds.ORANGE_EMPTY.get()));
        assertEquals(5, played(ModSounds.ORANGE_SHOOT.get()));
    }

    @Test
    void aBallSlidesDownAWallThenSticksToTheFloorAndFades() {
        // A stone wall 5 wide and 4 high at z 3 stands in the ball's path south of the player.
        for (int x = -2; x <= 2; x++) {
            for (int y = 1; y <= 4; y++) level.m_46597_(new BlockPos(x, y, 3), Blocks.f_50069_.m_49966_());
        }
        orangePack();
        rightClick();
        OrangeBallEntity ball = nearby(OrangeBallEntity.class).get(0);
        tick(2);
        Vec3 motion = ball.m_20184_();
        assertEquals(0.0, motion.f_82479_, 1e-9, "the wall stops it sideways");
        assertEquals(0.0, motion.f_82481_, 1e-9);
        assertTrue(ball.m_20189_() < 3.0, "it stays in front of the wall");

        // After 22 ticks in all, the ball must lie on the floor, with y between 1 and 1.5 and zero
        // motion.
        tick(20);
        assertTrue(ball.m_6084_());
        double y = ball.m_20186_();
        assertTrue(y >= 1.0 && y < 1.5, "it lies on the floor");
        assertEquals(Vec3.f_82478_, ball.m_20184_());
        tick(20);
        assertEquals(y, ball.m_20186_(), "and stays there");
        // Landing happened within the first 22 ticks, so 80 ticks later, more than the 60-tick
        // life, the ball must be gone.
        tick(40);
        assertFalse(ball.m_6084_(), "three seconds after landing it is gone");
        assertTrue(nearby(OrangeBallEntity.class).isEmpty());
    }

    @Test
    void aBallThatHitsSomeoneHurtsAndBreaks() {
        ServerPlayer target = new ServerPlayer(server, level, "Target");
        target.m_6034_(0.5, 1, 4.5);
        level.m_7967_(target);
        orangePack();
        rightClick();
        tick(5);
        // A player starts at 20 health, so 15 means the ball dealt 5 damage, and the ball is gone
        // at the same time.
        assertEquals(15.0f, target.m_21223_(), 1e-4);
        assertTrue(nearby(OrangeBallEntity.class).isEmpty());
    }
}
