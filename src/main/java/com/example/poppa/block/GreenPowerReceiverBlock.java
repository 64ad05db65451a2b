/*
 * A variant of PowerReceiverBlock. It keeps the parent's shapes, facing rule and POWERED property,
 * but passes a different map colour, makes a GreenPowerReceiverBlockEntity, and adds a ticker that
 * calls tick() on that entity.
 */
package com.example.poppa.block;

import com.example.poppa.block.entity.GreenPowerReceiverBlockEntity;
import com.example.poppa.init.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

import org.jetbrains.annotations.Nullable;

// The power receiver's socket, taking a green hand's charge (its block entity is not a PowerReceiverBlockEntity)
public class GreenPowerReceiverBlock extends PowerReceiverBlock {
    public GreenPowerReceiverBlock() {
        // The protected parent constructor builds all the same properties and changes only the
        // colour.
        super(MapColor.f_283812_);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new GreenPowerReceiverBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // m_152132_ hands back the lambda only when type is GREEN_POWER_RECEIVER_BE, and null for
        // any other type. The lambda does not check which side the level is on, so tick() runs
        // wherever a ticker is requested. PowerReceiverBlock itself defines no ticker.
        return m_152132_(type, ModBlockEntities.GREEN_POWER_RECEIVER_BE.get(), (lvl, pos, st, be) -> be.tick());
    }
}
