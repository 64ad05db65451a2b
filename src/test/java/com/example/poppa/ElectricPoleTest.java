/*
 * Places an electric pole by using the held pole item on the floor below POLE. It checks the three
 * stacked blocks, the block entity at the base and the item count. Breaking either the base or the
 * top must clear all three levels. A second check puts stone two blocks above POLE and expects the
 * placement to fail without using the item.
 */
package com.example.poppa;

import static org.junit.jupiter.api.Assertions.*;

import com.example.poppa.block.entity.ElectricPoleBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** J20: placing an electric pole builds a three-block pole (the pole and two part blocks); breaking any of it removes all. */
class ElectricPoleTest extends GameTestBase {
    /**
     * Stands on the stone floor at y 0, so a built pole fills y 1, 2 and 3 at x 0, z 3.
     */
    static final BlockPos POLE = new BlockPos(0, 1, 3);

    /** Uses the held pole item on the top of the floor block below POLE, as the player does. */
    private void place() {
        // The hit point (0.5, 1, 3.5) is the middle of the UP face of the floor block at (0, 0,
        // 3).
        local().useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(0.5, 1, 3.5), Direction.UP, POLE.m_6630_(-1), false));
    }

    private boolean is(BlockPos pos, net.minecraftforge.registries.RegistryObject<net.minecraft.world.level.block.Block> block) {
        return level.m_8055_(pos).m_60713_(block.get());
    }

    @Test
    void aPlacedPoleStandsThreeHighAndBreakingAnyPartTakesAllOfItAway() {
        // Two poles, so the count can drop to 1 and the second placement still has an item.
        ItemStack poles = hold(new ItemStack(ModBlocks.ELECTRIC_POLE.get().m_5456_(), 2));
        place();
        assertTrue(is(POLE, ModBlocks.ELECTRIC_POLE));
        assertTrue(is(POLE.m_7494_(), ModBlocks.ELECTRIC_POLE_PART));
        assertTrue(is(POLE.m_6630_(2), ModBlocks.ELECTRIC_POLE_PART));
        assertInstanceOf(ElectricPoleBlockEntity.class, level.m_7702_(POLE));
        assertEquals(1, poles.m_41613_());
        // Breaking the base must clear y 1 to 3; the second round breaks the top part instead and
        // expects the same.
        level.m_46961_(POLE, true);
        for (int y = 1; y <= 3; y++) assertTrue(level.m_8055_(new BlockPos(0, y, 3)).m_60795_());

        place();
        level.m_46961_(POLE.m_6630_(2), true);
        for (int y = 1; y <= 3; y++) assertTrue(level.m_8055_(new BlockPos(0, y, 3)).m_60795_());
    }

    @Test
    void aPoleNeedsTwoFreeBlocksAboveIt() {
        ItemStack poles = hold(new ItemStack(ModBlocks.ELECTRIC_POLE.get().m_5456_()));
        // Stone at y 3 leaves only one free block above POLE, so nothing is built and the single
        // pole stays in the stack.
        level.m_46597_(POLE.m_6630_(2), Blocks.f_50069_.m_49966_());
        place();
        assertTrue(level.m_8055_(POLE).m_60795_());
        assertTrue(level.m_8055_(POLE.m_7494_()).m_60795_());
        assertEquals(1, poles.m_41613_());
    }
}
