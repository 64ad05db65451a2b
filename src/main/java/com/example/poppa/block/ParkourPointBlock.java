/*
 * A directional block that defaults to NORTH and takes its facing from the placement context.
 */
package com.example.poppa.block;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public class ParkourPointBlock extends DirectionalBlock {
    public ParkourPointBlock(BlockBehaviour.Properties props) {
        super(props);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_52588_, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // The inherited f_52588_ must be registered here, or neither the default state nor
        // placement could set it.
        builder.m_61104_(f_52588_);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Uses the face the context reports as it is, without reversing it, so any of the six
        // directions can result.
        return this.m_49966_().m_61124_(f_52588_, context.m_43719_());
    }
}
