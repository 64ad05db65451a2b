// Stand-in for Minecraft 1.20.1's StandingSignBlock: a sign on the ground, turned in sixteenths.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class StandingSignBlock extends SignBlock {
    public static final IntegerProperty f_56987_ = IntegerProperty.m_61631_("rotation", 0, 15);

    public StandingSignBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_56987_, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Adds only rotation; Minecraft's standing sign also adds waterlogged.
        builder.m_61104_(f_56987_);
    }
}
