/*
 * Provides the block entity for a block type registered as UV_SECRET_BE; it adds no state or
 * behaviour beyond the base class.
 */
package com.example.poppa.block.entity;

import com.example.poppa.init.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class UVSecretBlockEntity extends BlockEntity {
    public UVSecretBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.UV_SECRET_BE.get(), pos, state);
    }
}
