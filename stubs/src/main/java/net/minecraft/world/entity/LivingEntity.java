// Stand-in for Minecraft 1.20.1's LivingEntity: an entity with health, hands, effects and its own walking and falling.
package net.minecraft.world.entity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private static final double GRAVITY = 0.08;
    private static final float BLOCK_FRICTION = 0.6F;
    private static final float MAX_UP_STEP = 0.6F;

    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health;
    private float lastHurt;
    /** Ticks of invulnerability left after a hit. */
    public int f_19802_;
    /** Ticks of the hurt flash left. */
    public int f_20916_;
    /** Ticks since death. */
    public int f_20919_;
    private ItemStack mainHandItem = ItemStack.f_41583_;
    private ItemStack offhandItem = ItemStack.f_41583_;
    private InteractionHand usedItemHand = InteractionHand.MAIN_HAND;

    /** Body yaw, and its value a tick ago. */
    public float f_20883_;
    public float f_20884_;
    /** Movement input: strafe (left positive), up, forward. */
    public float f_20900_;
    public float f_20901_;
    public float f_20902_;
    private boolean jumping;

    /** The arm swing: whether one runs, and its tick (6 ticks long). */
    public boolean f_20911_;
    public int f_20913_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.health = this.m_21233_();
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", this.health);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) this.m_21153_(tag.m_128457_("Health"));
    }

    // ---- health and damage ----

    public float m_21223_() {
        return this.health;
    }

    public void m_21153_(float health) {
        this.health = Mth.m_14036_(health, 0.0F, this.m_21233_());
    }

    public float m_21233_() {
        return 20.0F;
    }

    public boolean m_21224_() {
        return this.health <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !this.m_213877_() && this.health > 0.0F;
    }

    /**
     * Takes the damage from health (on the server side only). After a hit the entity is invulnerable for 10 ticks, when only the part of a
     * stronger hit above the last one counts. Returns whether it was hurt.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_6673_(source) || this.m_9236_().f_46443_ || this.m_21224_()) return false;
        if (this.f_19802_ > 10) {
            if (amount <= this.lastHurt) return false;
            this.m_6475_(amount - this.lastHurt);
            this.lastHurt = amount;
            return true;
        }
        this.lastHurt = amount;
        this.f_19802_ = 20;
        this.f_20916_ = 10;
        this.m_6475_(amount);
        return true;
    }

    protected void m_6475_(float amount) {
        this.m_21153_(this.health - amount);
    }

    @Override
    protected boolean m_142535_(float distance, float multiplier, DamageSource source) {
        int damage = Mth.m_14165_((distance - 3.0F) * multiplier);
        if (damage <= 0) return false;
        this.m_6469_(source, damage);
        return true;
    }

    // ---- effects ----

    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance current = this.activeEffects.get(effect.m_19544_());
        if (current == null) {
            this.activeEffects.put(effect.m_19544_(), new MobEffectInstance(effect.m_19544_(), effect.m_19557_(), effect.m_19564_()));
            return true;
        }
        return current.update(effect);
    }

    public boolean m_21023_(MobEffect effect) {
        return this.activeEffects.containsKey(effect);
    }

    // ---- hands ----

    public ItemStack m_21205_() {
        return this.mainHandItem;
    }

    public ItemStack m_21206_() {
        return this.offhandItem;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? this.m_21205_() : this.m_21206_();
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) this.mainHandItem = stack;
        else this.offhandItem = stack;
    }

    public InteractionHand m_7655_() {
        return this.usedItemHand;
    }

    public void m_6674_(InteractionHand hand) {
        this.m_21011_(hand, false);
    }

    /** Starts the arm swing of {@code hand} (again, once a running swing is half done). */
    public void m_21011_(InteractionHand hand, boolean updateSelf) {
        if (!this.f_20911_ || this.f_20913_ >= 3 || this.f_20913_ < 0) {
            this.f_20913_ = -1;
            this.f_20911_ = true;
        }
    }

    // ---- moving itself ----

    public void m_6862_(boolean jumping) {
        this.jumping = jumping;
    }

    public float m_6113_() {
        return 0.1F;
    }

    /** Whether this entity moves by its own delta movement in its tick (the server's player copies its client's instead). */
    protected boolean movesItself() {
        return true;
    }

    public void m_6135_() {
        Vec3 motion = this.m_20184_();
        this.m_20334_(motion.f_82479_, 0.42, motion.f_82481_);
    }

    /** One tick of walking and falling: jump if asked, accelerate by the input, move, then gravity and drag. */
    public void m_8107_() {
        Vec3 motion = this.m_20184_();
        double x = Math.abs(motion.f_82479_) < 0.003 ? 0.0 : motion.f_82479_;
        double y = Math.abs(motion.f_82480_) < 0.003 ? 0.0 : motion.f_82480_;
        double z = Math.abs(motion.f_82481_) < 0.003 ? 0.0 : motion.f_82481_;
        this.m_20334_(x, y, z);
        if (this.jumping && this.m_20096_()) this.m_6135_();
        this.m_7023_(new Vec3(this.f_20900_ * 0.98, this.f_20901_, this.f_20902_ * 0.98));
    }

    /**
     * Moves by the delta movement after adding the input (walking speed on the ground, 0.02 in the air), then
     * falls by 0.08 unless it has no gravity and keeps 0.98 of its vertical and 0.91 of its horizontal motion in
     * the air (0.546 on the ground).
     */
    public void m_7023_(Vec3 input) {
        boolean onGround = this.m_20096_();
        float friction = onGround ? BLOCK_FRICTION * 0.91F : 0.91F;
        float speed = onGround ? this.m_6113_() * (0.21600002F / (friction * friction * friction)) : 0.02F;
        this.m_19920_(speed, input);
        this.m_6478_(MoverType.SELF, this.m_20184_());
        Vec3 motion = this.m_20184_();
        double y = motion.f_82480_;
        if (!this.m_20068_()) y -= GRAVITY;
        this.m_20334_(motion.f_82479_ * friction, y * 0.98, motion.f_82481_ * friction);
    }

    /** Adds the input, turned by the entity's yaw and scaled to {@code speed}, to the delta movement. */
    public void m_19920_(float speed, Vec3 input) {
        double lengthSqr = input.m_82556_();
        if (lengthSqr < 1.0E-7) return;
        Vec3 scaled = (lengthSqr > 1.0 ? input.m_82541_() : input).m_82490_(speed);
        float yaw = this.m_146908_() * ((float) Math.PI / 180F);
        double sin = Math.sin(yaw), cos = Math.cos(yaw);
        this.m_20256_(this.m_20184_().m_82520_(scaled.f_82479_ * cos - scaled.f_82481_ * sin, scaled.f_82480_, scaled.f_82481_ * cos + scaled.f_82479_ * sin));
    }

    /** Collides as every entity does, and steps up blocks up to 0.6 high when walking into them on the ground. */
    @Override
    protected Vec3 collide(Vec3 movement) {
        Vec3 plain = super.collide(movement);
        boolean blockedHorizontally = plain.f_82479_ != movement.f_82479_ || plain.f_82481_ != movement.f_82481_;
        boolean grounded = this.m_20096_() || plain.f_82480_ != movement.f_82480_ && movement.f_82480_ < 0.0;
        if (!blockedHorizontally || !grounded) return plain;
        AABB box = this.m_20191_();
        List<AABB> shapes = this.blockCollisions(expandTowards(box, new Vec3(movement.f_82479_, MAX_UP_STEP, movement.f_82481_)).m_82400_(1.0E-7));
        Vec3 up = collideBoxes(box, new Vec3(movement.f_82479_, MAX_UP_STEP, movement.f_82481_), shapes);
        if (horizontalSqr(up) <= horizontalSqr(plain)) return plain;
        AABB raised = box.m_82386_(up.f_82479_, up.f_82480_, up.f_82481_);
        Vec3 down = collideBoxes(raised, new Vec3(0.0, -up.f_82480_ + movement.f_82480_, 0.0), this.blockCollisions(expandTowards(raised, new Vec3(0.0, -up.f_82480_ + movement.f_82480_, 0.0)).m_82400_(1.0E-7)));
        return up.m_82549_(down);
    }

    private static double horizontalSqr(Vec3 v) {
        return v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_;
    }

    // ---- ticking ----

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.updateSwingTime();
        if (this.movesItself() && !this.m_21224_()) this.m_8107_();
        this.f_20884_ = this.f_20883_;
        this.f_20883_ = this.m_146908_();
    }

    /** The shared part of the tick, and for the living: hurt time, effects, freezing and dying. */
    @Override
    public void m_6075_() {
        super.m_6075_();
        if (this.f_19802_ > 0) this.f_19802_--;
        if (this.f_20916_ > 0) this.f_20916_--;
        Iterator<MobEffectInstance> effects = this.activeEffects.values().iterator();
        while (effects.hasNext()) {
            if (!effects.next().tick()) effects.remove();
        }
        if (this.f_19797_ % 40 == 0 && this.m_146890_()) this.m_6469_(this.m_269291_().freeze(), 1.0F);
        this.m_146917_(Math.max(0, this.m_146888_() - 2));
        if (this.m_21224_()) this.m_6153_();
    }

    /** A dead entity lies 20 ticks, then leaves the level (players stay until they respawn). */
    protected void m_6153_() {
        this.f_20919_++;
        if (this.f_20919_ >= 20 && !this.m_213877_()) this.m_142687_(RemovalReason.KILLED);
    }

    private void updateSwingTime() {
        if (this.f_20911_) {
            this.f_20913_++;
            if (this.f_20913_ >= 6) {
                this.f_20913_ = 0;
                this.f_20911_ = false;
            }
        } else {
            this.f_20913_ = 0;
        }
    }

    @Override
    public boolean m_6087_() {
        return !this.m_213877_();
    }

    @Override
    protected float computeEyeHeight() {
        return this.m_20206_() * 0.85F;
    }
}
