/*
 * Places a pole three blocks tall: this block at the base and two ELECTRIC_POLE_PART blocks
 * stacked above it. Placement is refused unless both upper cells are inside the world and
 * replaceable. The parts are written only on the server after placement, and removal clears them
 * again, so the three cells come and go together. Pistons cannot push the pole, and rendering and
 * per-tick work are handed to ElectricPoleBlockEntity.
 */
package com.example.poppa.block;

import com.example.poppa.ModBlocks;
import com.example.poppa.block.entity.ElectricPoleBlockEntity;
import com.example.poppa.init.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class ElectricPoleBlock extends BaseEntityBlock {
    /**
     * The shared vanilla powered flag starts false in the default state, and this class never
     * changes it afterwards.
     */
    public static final BooleanProperty POWERED = BlockStateProperties.f_61448_;
    /**
     * A column 10 pixels wide (3 to 13 on x and z) spanning the base cell's full height.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(3, 0, 3, 13, 16, 13);

    public ElectricPoleBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283906_)
                .m_60978_(2.0f)
                .m_60918_(SoundType.f_56743_)
                .m_60955_());
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(POWERED, false));
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockPos pos = context.m_8083_();
        Level level = context.m_43725_();

        // Refuses when the top part would fall outside the world: with a limit value of 320, a
        // base at y = 318 would put the second part at 320, so any y from 318 up returns null.
        if (pos.m_123342_() >= level.m_151558_() - 2) {
            return null;
        }

        // Both upper cells must accept replacement under this same placement context, otherwise
        // the parts would overwrite existing blocks.
        if (!level.m_8055_(pos.m_7494_()).m_60629_(context) ||
                !level.m_8055_(pos.m_6630_(2)).m_60629_(context)) {
            return null;
        }
        return super.m_5573_(context);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // Parts are written only on the server; flag 3 sends the new blocks on to clients.
        if (!level.f_46443_) {
            level.m_7731_(pos.m_7494_(), ModBlocks.ELECTRIC_POLE_PART.get().m_49966_(), 3);
            level.m_7731_(pos.m_6630_(2), ModBlocks.ELECTRIC_POLE_PART.get().m_49966_(), 3);
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Runs only when the block becomes a different block, so a change of POWERED alone does
        // not tear the pole down.
        if (!state.m_60713_(newState.m_60734_())) {
            BlockPos abovePos1 = pos.m_7494_();
            BlockPos abovePos2 = pos.m_6630_(2);
            // Each upper cell is cleared to air only if it still holds a pole part, so other
            // blocks that ended up there are left intact.
            if (level.m_8055_(abovePos1).m_60713_(ModBlocks.ELECTRIC_POLE_PART.get())) {
                level.m_7731_(abovePos1, Blocks.f_50016_.m_49966_(), 3);
            }
            if (level.m_8055_(abovePos2).m_60713_(ModBlocks.ELECTRIC_POLE_PART.get())) {
                level.m_7731_(abovePos2, Blocks.f_50016_.m_49966_(), 3);
            }
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // The block model is not drawn; the block's look comes from its block entity's renderer.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(POWERED);
    }

    @Override
    public net.minecraft.world.level.material.PushReaction getPistonPushReaction(BlockState state) {
        return net.minecraft.world.level.material.PushReaction.BLOCK;
    }
    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ElectricPoleBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Hands out ElectricPoleBlockEntity's tick only when the requested type is
        // ELECTRIC_POLE_BE and null otherwise; there is no side check, so both client and server
        // get it.
        return m_152132_(type, ModBlockEntities.ELECTRIC_POLE_BE.get(), ElectricPoleBlockEntity::tick);
    }
}
