/*
 * A block whose only extra behavior is to create a LemonBlockEntity and let that entity draw it.
 */
package com.example.poppa.block;

import com.example.poppa.block.entity.LemonBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class LemonBlock extends BaseEntityBlock {
    public LemonBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape m_7514_(BlockState state) { return RenderShape.ENTITYBLOCK_ANIMATED; }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // No ticker is supplied, so the block never ticks this entity.
        return new LemonBlockEntity(pos, state);
    }
}
