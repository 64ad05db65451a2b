/*
 * Defines a thrown lemon projectile built on the game's throwable item projectile, with a GeckoLib
 * animation cache but no animation controllers. While flying, it may spawn a trail particle on
 * every other call of m_8119_. An entity hit damages and removes the lemon unless the target is
 * its owner. A block hit reflects the velocity component along the hit face's axis at 60%
 * strength, and removes the lemon if its motion before the bounce was below the threshold.
 */
package com.example.poppa.entity;

import com.example.poppa.ModBlocks;
import com.example.poppa.ModEntities;

import net.minecraft.core.Direction;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ThrownLemonEntity extends ThrowableItemProjectile implements GeoEntity {

    /**
     * GeckoLib keeps this entity's animation state here, and getAnimatableInstanceCache hands it
     * back.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public ThrownLemonEntity(EntityType<? extends ThrownLemonEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Used when a living entity throws the lemon: it takes the registered THROWN_LEMON type and
     * passes the shooter to the superclass.
     */
    public ThrownLemonEntity(Level level, LivingEntity shooter) {
        super(ModEntities.THROWN_LEMON.get(), shooter, level);
    }

    @Override
    protected Item m_7881_() {
        // Lemon is a block, so its item form is used
        return ModBlocks.LEMON.get().m_5456_();
    }

    /**
     * No controllers are registered, so GeckoLib has no animations to play for this entity.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {}

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Particles spawn only when the level's f_46443_ flag is set and f_19797_ is even, so at
        // most on every other call.
        if (this.m_9236_().f_46443_ && this.f_19797_ % 2 == 0) {
            this.m_9236_().m_7106_(ParticleTypes.f_123748_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        Entity target = result.m_82443_();
        Entity owner = this.m_19749_();
        // A hit on the owner does nothing beyond the superclass call, so the lemon is not removed
        // and keeps flying.
        if (target != owner) {
            // Deals 1.0 damage with a source built from this projectile and its owner.
            target.m_6469_(this.m_269291_().m_269390_(this, owner), 1.0F);
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12393_, SoundSource.NEUTRAL, 1.0F, 0.5F);
            // The five item particles use the item from m_7846_ and all start at the lemon's
            // position with zero speed, only where f_46443_ is set.
            if (this.m_9236_().f_46443_) {
                for (int i = 0; i < 5; i++) {
                    this.m_9236_().m_7106_(new ItemParticleOption(ParticleTypes.f_123752_, m_7846_()), this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
                }
            }
            this.m_146870_();
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        // The bounce and the removal check run only where f_46443_ is false.
        if (!this.m_9236_().f_46443_) {
            Vec3 motion = this.m_20184_();
            Direction face = result.m_82434_();

            double x = motion.f_82479_;
            double y = motion.f_82480_;
            double z = motion.f_82481_;

            // Reflect and damp velocity along the axis of the hit face
            if (face.m_122434_() == Direction.Axis.X) x = -x * 0.6;
            else if (face.m_122434_() == Direction.Axis.Y) y = -y * 0.6;
            else if (face.m_122434_() == Direction.Axis.Z) z = -z * 0.6;

            // Example: motion (0.2, -0.5, 0.1) hitting a face on the Y axis becomes (0.2, 0.3,
            // 0.1), while the other two components are left unchanged.
            this.m_20334_(x, y, z);
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12019_, SoundSource.BLOCKS, 0.5F, 2.0F);

            // If the projectile was barely moving, remove the entity
            if (motion.m_82556_() < 0.05) {
                // The check uses the motion captured before the bounce, so the damped velocity
                // just set does not affect whether the lemon is removed.
                this.m_146870_();
            }
        }
    }
}
