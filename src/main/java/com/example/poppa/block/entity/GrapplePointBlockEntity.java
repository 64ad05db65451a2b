/*
 * Block entity for a grapple point. It holds only a GeckoLib instance cache, which lets a GeckoLib
 * renderer draw it. It stores no data of its own and registers no controllers.
 */
package com.example.poppa.block.entity;

import com.example.poppa.init.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class GrapplePointBlockEntity extends BlockEntity implements GeoBlockEntity {
    /**
     * Each block entity gets one cache, created along with it.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public GrapplePointBlockEntity(BlockPos pos, BlockState state) {
        // The type is read from ModBlockEntities.GRAPPLE_POINT each time an entity is made, so
        // that type must be registered before any grapple point is placed.
        super(ModBlockEntities.GRAPPLE_POINT.get(), pos, state);
    }

    // The point only turns with its block state (see GrapplePointRenderer); it plays no animation.
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {}

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
}
