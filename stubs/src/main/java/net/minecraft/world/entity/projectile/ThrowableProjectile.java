// Stand-in for Minecraft 1.20.1's ThrowableProjectile: a projectile that traces its move for hits, then flies with drag and gravity.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) {
        this(type, level);
        this.m_6034_(x, y, z);
    }

    /** Thrown by {@code shooter}: starts just below its eyes, owned by it. */
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_(), level);
        this.m_5602_(shooter);
    }

    /**
     * One flight tick: the shared entity tick; then the move along the delta movement is traced, through block
     * collision shapes first and then through the boxes of the entities it may hit (not its owner), and the nearest
     * hit goes to {@code onHit}; then it moves by its delta movement, which keeps 0.99 of itself (0.8 in water) and
     * falls by {@link #m_7139_} unless it has no gravity.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        HitResult hit = this.hitOnMove();
        if (hit.m_6662_() != HitResult.Type.MISS) this.m_6532_(hit);
        Vec3 motion = this.m_20184_();
        double x = this.m_20185_() + motion.f_82479_;
        double y = this.m_20186_() + motion.f_82480_;
        double z = this.m_20189_() + motion.f_82481_;
        this.m_37283_();
        float drag = this.m_20069_() ? 0.8F : 0.99F;
        this.m_20256_(motion.m_82490_(drag));
        if (!this.m_20068_()) {
            Vec3 slowed = this.m_20184_();
            this.m_20334_(slowed.f_82479_, slowed.f_82480_ - this.m_7139_(), slowed.f_82481_);
        }
        this.m_6034_(x, y, z);
    }

    /** The first thing the move from here along the delta movement meets: an entity before the block, or a miss. */
    protected HitResult hitOnMove() {
        Vec3 start = this.m_20182_();
        Vec3 end = start.m_82549_(this.m_20184_());
        BlockHitResult blockHit = this.m_9236_().m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (blockHit.m_6662_() != HitResult.Type.MISS) end = blockHit.m_82450_();
        EntityHitResult entityHit = this.entityHitOnMove(start, end);
        return entityHit != null ? entityHit : blockHit;
    }

    @Nullable
    private EntityHitResult entityHitOnMove(Vec3 start, Vec3 end) {
        Vec3 motion = this.m_20184_();
        AABB box = this.m_20191_();
        AABB area = new AABB(box.f_82288_ + Math.min(0.0, motion.f_82479_), box.f_82289_ + Math.min(0.0, motion.f_82480_), box.f_82290_ + Math.min(0.0, motion.f_82481_),
                box.f_82291_ + Math.max(0.0, motion.f_82479_), box.f_82292_ + Math.max(0.0, motion.f_82480_), box.f_82293_ + Math.max(0.0, motion.f_82481_)).m_82400_(1.0);
        Entity nearest = null;
        Vec3 nearestPoint = null;
        double nearestDistance = Double.MAX_VALUE;
        for (Entity candidate : this.m_9236_().m_6443_(Entity.class, area, e -> e != this && this.m_5603_(e))) {
            var point = candidate.m_20191_().m_82400_(0.3).m_82371_(start, end);
            if (point.isEmpty()) continue;
            double distance = start.m_82557_(point.get());
            if (distance < nearestDistance) {
                nearest = candidate;
                nearestPoint = point.get();
                nearestDistance = distance;
            }
        }
        return nearest == null ? null : new EntityHitResult(nearest, nearestPoint);
    }

    /** How much the projectile falls each tick. */
    protected float m_7139_() {
        return 0.03F;
    }
}
