/*
 * Attaches a zone type to a block entity, taken once at construction from the block it sits on.
 */
package com.example.poppa.block.entity;

import com.example.poppa.block.ZoneBlock;
import com.example.poppa.block.ZoneType;
import com.example.poppa.init.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ZoneBlockEntity extends BlockEntity {

    /**
     * Set only in the constructor and final, so it follows the block the state held when this
     * entity was created.
     */
    public final ZoneType zoneType;

    public ZoneBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ZONE_BE.get(), pos, state);
        // Узнаем тип зоны из самого блока
        if (state.m_60734_() instanceof ZoneBlock zoneBlock) {
            this.zoneType = zoneBlock.getType();
        } else {
            // Any block that is not a ZoneBlock falls back to DEATH rather than leaving the field
            // unset.
            this.zoneType = ZoneType.DEATH;
        }
    }
}
