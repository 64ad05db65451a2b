/*
 * An invisible block with a fixed SHAPE and one piece of logic, its removal hook. When the part is
 * replaced by a different block, the hook looks one block down and then two blocks down for an
 * ElectricPoleBlock. It replaces the first pole it finds, and then the normal removal runs.
 */
package com.example.poppa.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The two upper sections of an electric pole (drawn by the pole's renderer). Breaking one breaks the pole below it,
 * which takes its other section away.
 */
public class ElectricPolePartBlock extends Block {
    /**
     * The same outline is used for every state of this block, because the shape method below
     * ignores its arguments.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(3, 0, 3, 13, 16, 13);

    public ElectricPolePartBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283906_)
                .m_60978_(2.0f)
                .m_60918_(SoundType.f_56743_)
                .m_60955_()
                .m_222994_());
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // The scan runs only when the new state belongs to a different block, as tested with
        // m_60713_. Changing this block to another state of the same block leaves the pole alone.
        if (!state.m_60713_(newState.m_60734_())) {
            // Offset i = 1 is tried before i = 2. With the pole at height y, the section at y+1
            // finds it at i = 1. The section at y+2 sees the other part block at i = 1 and finds
            // the pole at i = 2.
            for (int i = 1; i <= 2; i++) {
                BlockPos polePos = pos.m_6630_(-i);
                if (level.m_8055_(polePos).m_60734_() instanceof ElectricPoleBlock) {
                    // The pole is replaced with Blocks.f_50016_'s default state. The break on the
                    // next line then stops the search, so a second pole lower down is never
                    // touched.
                    level.m_7731_(polePos, Blocks.f_50016_.m_49966_(), 3);
                    break;
                }
            }
        }
        // The superclass call still runs last, so this block's own removal goes ahead whether or
        // not a pole was found.
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.INVISIBLE;
    }
}
