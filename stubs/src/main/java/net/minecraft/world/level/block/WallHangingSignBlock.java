// Stand-in for Minecraft 1.20.1's WallHangingSignBlock: a sign hanging from a wall.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class WallHangingSignBlock extends SignBlock {
    public static final DirectionProperty f_244390_ = BlockStateProperties.f_61374_;

    public WallHangingSignBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_244390_, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Adds only facing; Minecraft's wall hanging sign also adds waterlogged.
        builder.m_61104_(f_244390_);
    }
}
