/*
 * A directional block with FACING only, and no POWERED property. It owns a
 * YellowPowerReceiverBlockEntity and ticks it through YellowPowerReceiverBlockEntity::tick. Its
 * outline comes from YellowPowerSourceBlock's six constants, picked by facing. Unlike
 * PowerReceiverBlock, it takes its properties from the caller and sets FACING from the clicked
 * face rather than from the player's direction.
 */
package com.example.poppa.block;

import com.example.poppa.block.entity.YellowPowerReceiverBlockEntity;
import com.example.poppa.init.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class YellowPowerReceiverBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;

    public YellowPowerReceiverBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // NORTH is only the default until placement sets the facing. FACING must be in the
        // definition from m_7926_ for this line to work.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    // Faces away from the block it was placed against
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // For example, placed on top of a block it faces UP; placed on a block's east side it
        // faces EAST.
        return this.m_49966_().m_61124_(FACING, context.m_43719_());
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Placement can give any of the six faces, so every branch can be reached. UP falls to the
        // default branch, and for example WEST gives SHAPE_WEST.
        return switch (state.m_61143_(FACING)) {
            case DOWN -> YellowPowerSourceBlock.SHAPE_DOWN;
            case NORTH -> YellowPowerSourceBlock.SHAPE_NORTH;
            case SOUTH -> YellowPowerSourceBlock.SHAPE_SOUTH;
            case WEST -> YellowPowerSourceBlock.SHAPE_WEST;
            case EAST -> YellowPowerSourceBlock.SHAPE_EAST;
            default -> YellowPowerSourceBlock.SHAPE_UP;
        };
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING is the only property, so no powered state exists for this block.
        builder.m_61104_(FACING);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // The block is drawn from its block model; the block entity adds no renderer of its own
        // here.
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Each position gets its own new entity, which the ticker below drives.
        return new YellowPowerReceiverBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // m_152132_ returns the ticker only when type is YELLOW_POWER_RECEIVER_BE, and null
        // otherwise. The method reference has to fit the ticker's signature.
        return m_152132_(type, ModBlockEntities.YELLOW_POWER_RECEIVER_BE.get(), YellowPowerReceiverBlockEntity::tick);
    }
}
