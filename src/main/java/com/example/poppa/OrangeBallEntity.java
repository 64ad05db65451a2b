/*
 * A GeckoLib-animated throwable with very low gravity that sheds particles while it flies. When it
 * strikes the top face of a block, it sticks, drops gravity, plays a landing sound and lingers for
 * 60 updates before discarding itself. Striking any other face strips its horizontal speed and
 * nudges it off the wall so it keeps falling. Striking an entity deals 5 damage and removes it.
 * The update method and both hit handlers share the landed and landedTimer fields, and both fields
 * are written to and read back from NBT.
 */
package com.example.poppa;

import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class OrangeBallEntity extends ThrowableProjectile implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Set to true only in the top-face branch of the hit handler and never cleared here. While
     * true, the update loop freezes the ball and both hit handlers ignore further hits.
     */
    private boolean landed = false;
    /**
     * Counts updates since landing; the ball is discarded when it reaches 60.
     */
    private int landedTimer = 0;

    public OrangeBallEntity(EntityType<? extends ThrowableProjectile> entityType, Level level) {
        super(entityType, level);
    }

    public OrangeBallEntity(Level level, LivingEntity shooter) {
        super(ModEntities.ORANGE_BALL.get(), shooter, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Returning from this branch means a landed ball never emits the in-flight particles.
        // Velocity is zeroed on every update, so nothing left over can move it.
        if (landed) {
            landedTimer++;
            // Stop physics and movement
            this.m_20256_(Vec3.f_82478_); // Zero velocity
            
            // Floating particles while landed
            if (this.m_9236_().f_46443_) {
                // Jitters the spawn point horizontally: a draw of 0.9 gives (0.9 - 0.5) * 0.2 =
                // 0.08 blocks on that axis.
                double offsetX = (this.f_19796_.m_188500_() - 0.5) * 0.2;
                double offsetZ = (this.f_19796_.m_188500_() - 0.5) * 0.2;
                this.m_9236_().m_7106_(ParticleTypes.f_123744_, this.m_20185_() + offsetX, this.m_20186_() + 0.2, this.m_20189_() + offsetZ, 0.0D, 0.01D, 0.0D);
            }

            // Discard after 3 seconds (60 ticks)
            if (landedTimer >= 60) {
                this.m_146870_();
            }
            return;
        }

        // In-flight particles
        if (this.m_9236_().f_46443_) {
            // Gives each trail particle a small random drift: a draw of 0.9 gives (0.9 - 0.5) *
            // 0.15 = 0.06 on that axis.
            double vX = (this.f_19796_.m_188500_() - 0.5) * 0.15;
            double vY = (this.f_19796_.m_188500_() - 0.5) * 0.15;
            double vZ = (this.f_19796_.m_188500_() - 0.5) * 0.15;
            this.m_9236_().m_7106_(ParticleTypes.f_123744_, this.m_20185_(), this.m_20186_(), this.m_20189_(), vX, vY, vZ);
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        // Once stuck, later hits of any kind are ignored.
        if (landed) return;

        if (result.m_6662_() == HitResult.Type.BLOCK) {
            BlockHitResult blockHit = (BlockHitResult) result;
            Direction face = blockHit.m_82434_();

            // Only the UP face makes the ball stick. DOWN and the four side faces all take the
            // slide branch, so a ceiling hit also just slides.
            if (face == Direction.UP) {
                // Hit top: STICK
                this.landed = true;
                this.m_20256_(Vec3.f_82478_);
                this.m_20242_(true); // Set NoGravity to true
                
                // Landing sound
                this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12390_, SoundSource.NEUTRAL, 1.0F, 1.5F);
            } else {
                // Hit side: SLIDE
                // Zero out horizontal velocity, keep vertical
                double currentY = this.m_20184_().f_82480_;
                // Velocity (0.4, -0.1, 0.2) becomes (0, -0.1, 0), so the ball keeps only its
                // vertical motion and drops down the wall under its small gravity.
                this.m_20334_(0.0, currentY, 0.0); 
                
                // Push it slightly away from the wall so it doesn't get stuck vertically
                Vec3 push = Vec3.m_82528_(face.m_122436_()).m_82490_(0.05);
                // The face's direction vector is scaled by 0.05, so a face pointing along +x moves
                // the ball 0.05 blocks in x.
                this.m_6034_(this.m_20185_() + push.f_82479_, this.m_20186_() + push.f_82480_, this.m_20189_() + push.f_82481_);
                
                // Impact sound for wall hit
                this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12641_, SoundSource.NEUTRAL, 0.8F, 1.0F);
            }
        } else if (result.m_6662_() == HitResult.Type.ENTITY) {
            // Fallback to Entity Hit logic (will apply damage)
            super.m_6532_(result);
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        // The superclass handler runs before the landed check, so it runs even for a landed ball.
        // The extra 5.0 damage comes from a source built from this ball and m_19749_().
        super.m_5790_(result);
        if (landed) return;
        
        Entity entity = result.m_82443_();
        entity.m_6469_(this.m_9236_().m_269111_().m_269390_(this, this.m_19749_()), 5.0f);
        // Break on entity hit
        if (!this.m_9236_().f_46443_) {
            // Removal happens only when the level's f_46443_ flag is false, which is the opposite
            // of the flag that gates the particles.
            this.m_146870_();
        }
    }

    @Override
    protected float m_7139_() {
        return 0.03F; // Very low gravity
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // Returns true for every damage source, without inspecting it.
        return true;
    }

    @Override
    public boolean m_6094_() { return false; }

    @Override
    public boolean m_6087_() { return false; }

    @Override
    public boolean m_5825_() { return true; }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        // These keys must match the reads below. A ball saved at LandedTimer 40 resumes its count
        // and is discarded 20 updates after loading.
        nbt.m_128379_("Landed", landed);
        nbt.m_128405_("LandedTimer", landedTimer);
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        landed = nbt.m_128471_("Landed");
        landedTimer = nbt.m_128451_("LandedTimer");
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_8097_() {}

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller with a transition length of 0 that ignores the state and always
        // loops "idle", in flight and after landing alike.
        controllers.add(new AnimationController<>(this, "controller", 0, state -> {
            return state.setAndContinue(RawAnimation.begin().thenLoop("idle"));
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
