/*
 * A block carrying a single boolean state property, FROZEN, which starts false; nothing in this
 * class changes it.
 */
package com.example.poppa.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class PoppyGelBlock extends Block {
    /**
     * Created under the name frozen, this property has to be registered in m_7926_ below before
     * the default state can set it.
     */
    public static final BooleanProperty FROZEN = BooleanProperty.m_61465_("frozen");

    public PoppyGelBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FROZEN, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FROZEN);
    }
}
