/*
 * A directional block with a FACING and a POWERED property that owns a PowerReceiverBlockEntity
 * and is drawn from its block model. Its outline is borrowed from GreenPowerSourceBlock's six
 * shape constants, picked by FACING. The public constructor uses a fixed map colour; the protected
 * one lets subclasses such as GreenPowerReceiverBlock pass their own colour while keeping every
 * other setting. No ticker is defined here, so this block does not tick its entity.
 */
package com.example.poppa.block;

import com.example.poppa.block.entity.PowerReceiverBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class PowerReceiverBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;
    public static final BooleanProperty POWERED = BlockStateProperties.f_61448_;

    public PowerReceiverBlock() {
        this(MapColor.f_283906_);
    }

    /**
     * Every block property is set in this constructor, so a subclass that needs only another
     * colour can call it and inherit the rest.
     */
    protected PowerReceiverBlock(MapColor color) {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(color)
                .m_60978_(3.0f)
                .m_60918_(SoundType.f_56743_)
                .m_60955_()
                .m_60999_());
        // The default state faces NORTH and is unpowered. Both properties must already be
        // registered by m_7926_, which runs during the superclass constructor.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(POWERED, false));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Each facing uses the matching GreenPowerSourceBlock constant, so a receiver and a source
        // facing the same way have the same outline. For example, WEST gives SHAPE_WEST. UP is not
        // listed, so it falls to the default branch.
        return switch (state.m_61143_(FACING)) {
            case DOWN -> GreenPowerSourceBlock.SHAPE_DOWN;
            case NORTH -> GreenPowerSourceBlock.SHAPE_NORTH;
            case SOUTH -> GreenPowerSourceBlock.SHAPE_SOUTH;
            case WEST -> GreenPowerSourceBlock.SHAPE_WEST;
            case EAST -> GreenPowerSourceBlock.SHAPE_EAST;
            default -> GreenPowerSourceBlock.SHAPE_UP;
        };
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Leaving either property out here would make the default state set in the constructor
        // fail.
        builder.m_61104_(FACING, POWERED);
    }

    // The socket faces the player placing it
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Following the comment above, a player looking north gets a socket facing south, back
        // towards them.
        return this.m_49966_().m_61124_(FACING, context.m_7820_().m_122424_());
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // The block is drawn from its block model for the current state. GrapplePointBlock, by
        // contrast, has no model.
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // GreenPowerReceiverBlock overrides this to make its own entity type.
        return new PowerReceiverBlockEntity(pos, state);
    }
}
