/*
 * A block with one FACING property that owns a GrapplePointBlockEntity. Its render shape is
 * ENTITYBLOCK_ANIMATED, so the block entity's renderer draws it instead of a block model.
 * Placement sets FACING from the clicked face, which turns the point. Every placed block gets its
 * own new block entity.
 */
package com.example.poppa.block;

import com.example.poppa.block.entity.GrapplePointBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

import org.jetbrains.annotations.Nullable;

public class GrapplePointBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;

    public GrapplePointBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default is UP. FACING must already be in the definition built by m_7926_, or setting
        // it here fails.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.UP));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING is the only property. Any new one must be added here before it can be set in a
        // state.
        builder.m_61104_(FACING);
    }

    // Floor, ceiling or wall: the point faces out of the clicked face
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Clicking the underside of a block gives DOWN, so the point hangs from the ceiling.
        // Clicking its east side gives EAST.
        return this.m_49966_().m_61124_(FACING, context.m_43719_());
    }

    @Override
    public RenderShape m_7514_(BlockState state) { return RenderShape.ENTITYBLOCK_ANIMATED; }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // The new entity holds only the GeckoLib cache and no other data.
        return new GrapplePointBlockEntity(pos, state);
    }
}
