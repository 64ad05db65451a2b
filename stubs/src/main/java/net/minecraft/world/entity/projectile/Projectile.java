// Stand-in for Minecraft 1.20.1's Projectile: an entity with an owner, shot along a direction, that reacts to what it hits.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.util.thread.EffectiveSide;

import org.jetbrains.annotations.Nullable;

public abstract class Projectile extends Entity {
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(@Nullable Entity owner) {
        this.ownerUUID = owner == null ? null : owner.m_20148_();
        this.cachedOwner = owner;
    }

    /**
     * The owner: the entity it was set to, or the level's entity with the saved UUID. The one projectile of the shared
     * store stands for both halves' copies: asked by the client's code, a player owner is its client half.
     */
    @Nullable
    public Entity m_19749_() {
        Entity owner = this.serverOwner();
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        return local != null && owner == local.serverPlayer() && EffectiveSide.isClient() ? local : owner;
    }

    @Nullable
    private Entity serverOwner() {
        if (this.cachedOwner != null && !this.cachedOwner.m_213877_()) return this.cachedOwner;
        if (this.ownerUUID != null && this.m_9236_() != null) {
            for (Entity entity : this.m_9236_().m_6443_(Entity.class, this.m_20191_().m_82400_(1.0E7), e -> this.ownerUUID.equals(e.m_20148_()))) {
                this.cachedOwner = entity;
                return entity;
            }
        }
        return null;
    }

    /**
     * Sends the projectile along (x, y, z) at {@code velocity} blocks a tick, turned by a small random spread that
     * grows with {@code inaccuracy}; its rotation follows the direction.
     */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 direction = new Vec3(x, y, z).m_82541_();
        double spread = 0.0172275 * inaccuracy;
        Vec3 motion = direction.m_82520_(
                (this.f_19796_.m_188500_() - this.f_19796_.m_188500_()) * spread,
                (this.f_19796_.m_188500_() - this.f_19796_.m_188500_()) * spread,
                (this.f_19796_.m_188500_() - this.f_19796_.m_188500_()) * spread).m_82490_(velocity);
        this.m_20256_(motion);
        double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        this.m_146922_((float) (Math.atan2(motion.f_82479_, motion.f_82481_) * (180.0 / Math.PI)));
        this.m_146926_((float) (Math.atan2(motion.f_82480_, horizontal) * (180.0 / Math.PI)));
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();
    }

    /** Turns the projectile (a fifth of the way each tick) toward its direction of flight. */
    protected void m_37283_() {
        Vec3 motion = this.m_20184_();
        double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        this.m_146926_(lerpRotation(this.f_19860_, (float) (Math.atan2(motion.f_82480_, horizontal) * (180.0 / Math.PI))));
        this.m_146922_(lerpRotation(this.f_19859_, (float) (Math.atan2(motion.f_82479_, motion.f_82481_) * (180.0 / Math.PI))));
    }

    private static float lerpRotation(float from, float to) {
        while (to - from < -180.0F) from -= 360.0F;
        while (to - from >= 180.0F) from += 360.0F;
        return from + (to - from) * 0.2F;
    }

    /** Whether the projectile can hit the entity: a pickable, living one that is not its owner (nor a spectator). */
    protected boolean m_5603_(Entity target) {
        if (target instanceof Player player && player.m_5833_()) return false;
        if (!target.m_6084_() || !target.m_6087_()) return false;
        Entity owner = this.m_19749_();
        return owner == null || target != owner;
    }

    /** Passes the hit on to {@link #m_5790_} or {@link #m_8060_}. */
    protected void m_6532_(HitResult result) {
        HitResult.Type type = result.m_6662_();
        if (type == HitResult.Type.ENTITY) this.m_5790_((EntityHitResult) result);
        else if (type == HitResult.Type.BLOCK) this.m_8060_((BlockHitResult) result);
    }

    protected void m_5790_(EntityHitResult result) {
    }

    protected void m_8060_(BlockHitResult result) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (this.ownerUUID != null) tag.m_128359_("Owner", this.ownerUUID.toString());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Owner")) {
            this.ownerUUID = UUID.fromString(tag.m_128461_("Owner"));
            this.cachedOwner = null;
        }
    }
}
