/*
 * Tests the mod's zone blocks by driving a simulated player in a test level through helpers
 * inherited from PlayerInputTestBase. Zones are either written at the player's feet and ticked, or
 * laid out by a two-step resize: a sneaking, empty-handed creative use on a death zone, then a
 * left click on another block. Each test then checks blocks, player state, the last chat message
 * or the fog values after ticks and rendered frames.
 */
package com.example.poppa;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** J24: zone blocks: resizing (sneak-use, then left click), and death, no-grab, checkpoint and red smoke on a player inside. */
class ZonesTest extends PlayerInputTestBase {
    /**
     * The tests treat this block as the player's feet: the checkpoint respawn is compared with it,
     * and clearing it is how the player leaves a zone.
     */
    private final BlockPos feet = new BlockPos(0, 1, 0);

    private void zoneAtFeet(Block zone) {
        level.m_46597_(feet, zone.m_49966_());
        // One tick lets the newly placed zone act on the player.
        tick(1);
    }

    /** A creative player, empty-handed, sneak-uses the death zone placed here: the resize starts from it. */
    private void startResizeAt(BlockPos zone) {
        player.setCreative(true);
        level.m_46597_(zone, ModBlocks.ZONE_DEATH.get().m_49966_());
        hold(ItemStack.f_41583_);
        // Sneaking is on only for the use, so later clicks in the test are not sneaking.
        local().m_20260_(true);
        use(zone);
        local().m_20260_(false);
    }

    /** Left-clicks the block looked at, ending the resize. */
    private void endResizeAt(double x, double y, double z) {
        lookAt(x, y, z);
        // The client picks its target during a tick, so the new look direction only counts for the
        // click after this tick.
        tick(1);
        click(0);
        assertEquals("message.poppa.zone_saved", lastMessage(local()));
    }

    @Test
    void sneakUseThenLeftClickFillsTheChosenBoxWithTheZoneButKeepsBuiltBlocks() {
        BlockPos built = new BlockPos(0, 1, 3);
        level.m_46597_(built, Blocks.f_50069_.m_49966_());
        startResizeAt(new BlockPos(2, 1, 3));
        assertEquals("message.poppa.zone_start", lastMessage(local()));

        endResizeAt(0.5, 1.0, 1.5);
        // The scan covers 3 × 2 × 3 = 18 positions; 8 of them hold the zone, while the built stone
        // and the floor block at (1, 0, 2) keep their blocks.
        int zones = 0;
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(0, 0, 1), new BlockPos(2, 1, 3))) {
            if (level.m_8055_(pos).m_60713_(ModBlocks.ZONE_DEATH.get())) zones++;
        }
        assertEquals(8, zones);
        assertTrue(level.m_8055_(built).m_60713_(Blocks.f_50069_));
        assertTrue(level.m_8055_(new BlockPos(1, 0, 2)).m_60713_(Blocks.f_50069_));
    }

    @Test
    void aResizeOverTheFillCommandsLimitIsRefused() {
        level.m_46597_(new BlockPos(200, 1, 200), Blocks.f_50069_.m_49966_());
        level.m_46597_(new BlockPos(200, 0, 197), Blocks.f_50069_.m_49966_());
        startResizeAt(new BlockPos(2, 1, 3));
        // Standing on the stone at z 197 puts the target block three blocks away, within reach.
        standAt(200.5, 1, 197.5);
        // The box from (2, 1, 3) to (200, 1, 200) is 199 × 1 × 198 = 39,402 blocks, which is over
        // the fill command's limit of 32,768.
        endResizeAt(200.5, 1.5, 200.5);
        assertTrue(level.m_8055_(new BlockPos(100, 1, 100)).m_60795_());
    }

    @Test
    void aDeathZoneKillsASurvivalPlayerButSparesACreativeOne() {
        player.setCreative(true);
        zoneAtFeet(ModBlocks.ZONE_DEATH.get());
        assertFalse(player.m_21224_());
        player.setCreative(false);
        // Only after switching to survival does a tick inside the zone kill the player.
        tick(1);
        assertTrue(player.m_21224_());
    }

    @Test
    void aNoGrabZoneRefusesShotsWithAMessageUntilThePlayerLeaves() {
        hold(grabPackWith(ModItems.BLUE_HAND.get(), ModItems.RED_HAND.get()));
        zoneAtFeet(ModBlocks.ZONE_NOGRAB.get());
        click(1);
        assertEquals("message.poppa.nograb", lastMessage(local()));
        assertTrue(hands().isEmpty());

        level.m_7471_(feet, false);
        // Clearing the block and ticking takes the player out of the zone before the second shot.
        tick(12);
        click(1);
        assertEquals(1, hands().size());
    }

    @Test
    void aCheckpointZoneSetsTheRespawnPoint() {
        tick(20);
        zoneAtFeet(ModBlocks.ZONE_CHECKPOINT.get());
        assertEquals(feet, player.m_8961_());
        assertEquals("message.poppa.checkpoint", lastMessage(player));
    }

    @Test
    void redSmokeHurtsAndTurnsTheFogRedUntilThePlayerLeaves() {
        zoneAtFeet(ModBlocks.ZONE_RED_SMOKE.get());
        tick(1);
        assertTrue(player.m_21223_() < 20.0F);
        // Fog values are only set while a frame renders, so a frame is drawn before each fog
        // check.
        mc.f_91063_.renderFrame(1.0F);
        assertEquals(4.0F, RenderSystem.getShaderFogEnd());
        assertEquals(0.8F, RenderSystem.getShaderFogColor()[0]);

        level.m_7471_(feet, false);
        tick(10);
        mc.f_91063_.renderFrame(1.0F);
        assertTrue(RenderSystem.getShaderFogEnd() > 4.0F);
    }
}
