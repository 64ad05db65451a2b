// Stand-in for Minecraft 1.20.1's LeverBlock: a switch that stays powered or unpowered.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Lacks the game lever's attach face property and its pull logic.
 */
public class LeverBlock extends HorizontalDirectionalBlock {
    public LeverBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH).m_61124_(BlockStateProperties.f_61448_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_, BlockStateProperties.f_61448_);
    }
}
