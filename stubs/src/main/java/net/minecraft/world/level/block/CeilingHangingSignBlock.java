// Stand-in for Minecraft 1.20.1's CeilingHangingSignBlock: a sign hanging from a ceiling, turned in sixteenths.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Has only the rotation property; the game's block also has attached and waterlogged.
 */
public class CeilingHangingSignBlock extends SignBlock {
    public static final IntegerProperty f_244083_ = IntegerProperty.m_61631_("rotation", 0, 15);

    public CeilingHangingSignBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_244083_, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_244083_);
    }
}
