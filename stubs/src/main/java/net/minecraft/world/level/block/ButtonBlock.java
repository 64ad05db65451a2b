// Stand-in for Minecraft 1.20.1's ButtonBlock: pressed, it is powered for a while, then its scheduled tick releases it.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Unlike the game's ButtonBlock, it has no face property, takes no block set type or arrow flag,
 * updates neighbours only at its own position, and releases without a sound.
 */
public class ButtonBlock extends HorizontalDirectionalBlock {
    private final int ticksToStayPressed;

    public ButtonBlock(BlockBehaviour.Properties properties, int ticksToStayPressed) {
        super(properties);
        this.ticksToStayPressed = ticksToStayPressed;
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH).m_61124_(BlockStateProperties.f_61448_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_, BlockStateProperties.f_61448_);
    }

    /** Presses the button: powered now, released by a tick scheduled after its press time. */
    public void m_51116_(BlockState state, Level level, BlockPos pos) {
        level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61448_, true), 3);
        level.m_46672_(pos, this);
        level.m_186460_(pos, this, this.ticksToStayPressed);
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (state.m_61143_(BlockStateProperties.f_61448_)) {
            level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61448_, false), 3);
            level.m_46672_(pos, this);
        }
    }
}
