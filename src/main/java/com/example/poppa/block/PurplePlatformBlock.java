/*
 * A slab that also records a facing and owns a PurplePlatformBlockEntity. It keeps the slab's own
 * state handling and adds FACING on top, both in the state definition and at placement.
 */
package com.example.poppa.block;

import com.example.poppa.block.entity.PurplePlatformBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.SlabType;

import org.jetbrains.annotations.Nullable;

public class PurplePlatformBlock extends SlabBlock implements EntityBlock {

    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public PurplePlatformBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state is a bottom slab with f_56354_ false and a NORTH facing.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(f_56353_, SlabType.BOTTOM)
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(f_56354_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // The parent call registers the slab properties first; without it, the default state above
        // would reference properties that were never registered.
        super.m_7926_(builder);
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The slab logic picks the state first, including its type; facing is then set to the
        // opposite of the context's direction, and a null result is passed through unchanged.
        BlockState state = super.m_5573_(context);
        if (state != null) {
            state = state.m_61124_(FACING, context.m_8125_().m_122424_());
        }
        return state;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // The class implements EntityBlock directly and supplies no ticker, so this entity is not
        // ticked by the block.
        return new PurplePlatformBlockEntity(pos, state);
    }
}
