/*
 * An entity with empty data hooks (m_8097_, m_7380_, m_7378_), so it defines no synced values and
 * saves or loads nothing beyond what Entity handles. It is a GeckoLib animatable with no
 * controllers. Its only added behaviour is that it counts as pickable until it is removed.
 */
package com.example.poppa.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class PhysicsCubeEntity extends Entity implements GeoEntity {
    /**
     * Each cube gets one cache, created along with it.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public PhysicsCubeEntity(EntityType<? extends PhysicsCubeEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {}

    @Override
    public void m_7380_(CompoundTag tag) {}

    @Override
    public void m_7378_(CompoundTag tag) {}

    // A hand can hit and hook the cube
    @Override
    public boolean m_6087_() { return !this.m_213877_(); }

    @Override public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {}
    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }
}
