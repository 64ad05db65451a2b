// Stand-in for Minecraft 1.20.1's Entity: position, rotation, motion, box, synched and persistent data of one thing in a level.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

/**
 * Models one thing in a level: its position, rotation, motion and a box kept in step with the
 * position, plus synched and persistent data. The constructor takes width and height from the type
 * and builds the box, then lets the subclass define its synched values. Each tick runs the shared
 * base tick. Moving clips the motion against block collision shapes, then passes the vertical move
 * to the fall tracking, which on landing hands the fall distance to m_142535_.
 */
public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final double COLLISION_EPSILON = 1.0E-7;

    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid;
    private Level level;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_;
    private CompoundTag persistentData;

    private Vec3 position = Vec3.f_82478_;
    private BlockPos blockPosition = new BlockPos(0, 0, 0);
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private AABB bb;
    private float width;
    private float height;
    private float eyeHeight;

    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    public float f_19859_;
    public float f_19860_;
    public boolean f_19794_;
    public boolean f_19864_;
    public float f_19789_;
    public int f_19797_;

    private boolean onGround;
    private boolean noGravity;
    private boolean wasTouchingWater;
    private boolean shiftKeyDown;
    private int remainingFireTicks;
    private int ticksFrozen;
    private RemovalReason removalReason;

    /**
     * Unlike Minecraft, no shared values (flags, air, custom name, pose, frozen ticks) go into the
     * synched data before m_8097_ runs, so it holds only what subclasses define.
     */
    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.uuid = UUID.randomUUID();
        this.width = type.m_20678_();
        this.height = type.m_20679_();
        this.eyeHeight = this.computeEyeHeight();
        this.bb = this.makeBoundingBox();
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
    }

    // ---- identity and level ----

    public EntityType<?> m_6095_() {
        return this.type;
    }

    public int m_19879_() {
        return this.id;
    }

    public UUID m_20148_() {
        return this.uuid;
    }

    public void m_20084_(UUID uuid) {
        this.uuid = uuid;
    }

    public Level m_9236_() {
        return this.level;
    }

    public SynchedEntityData m_20088_() {
        return this.f_19804_;
    }

    /** Forge's persistent data: a tag the mod keeps its own values in. */
    public CompoundTag getPersistentData() {
        if (this.persistentData == null) this.persistentData = new CompoundTag();
        return this.persistentData;
    }

    public DamageSources m_269291_() {
        return this.level.m_269111_();
    }

    // ---- what subclasses provide ----

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    // ---- position and rotation ----

    public double m_20185_() {
        return this.position.f_82479_;
    }

    public double m_20186_() {
        return this.position.f_82480_;
    }

    public double m_20189_() {
        return this.position.f_82481_;
    }

    public Vec3 m_20182_() {
        return this.position;
    }

    public BlockPos m_20183_() {
        return this.blockPosition;
    }

    public ChunkPos m_146902_() {
        return new ChunkPos(this.blockPosition);
    }

    public void m_6034_(double x, double y, double z) {
        this.setPosRaw(x, y, z);
        this.bb = this.makeBoundingBox();
    }

    public void m_146884_(Vec3 position) {
        this.m_6034_(position.f_82479_, position.f_82480_, position.f_82481_);
    }

    protected void setPosRaw(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        this.blockPosition = new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
    }

    public float m_146908_() {
        return this.yRot;
    }

    public float m_146909_() {
        return this.xRot;
    }

    public void m_146922_(float yRot) {
        if (Float.isFinite(yRot)) this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        if (Float.isFinite(xRot)) this.xRot = xRot;
    }

    /** The horizontal direction the entity faces, from its yaw. */
    public Direction m_6350_() {
        double rad = this.yRot * Math.PI / 180.0;
        return Direction.m_122366_(-Math.sin(rad), 0.0, Math.cos(rad));
    }

    public Vec3 m_20318_(float partialTick) {
        return new Vec3(Mth.m_14139_(partialTick, this.f_19854_, this.m_20185_()), Mth.m_14139_(partialTick, this.f_19855_, this.m_20186_()), Mth.m_14139_(partialTick, this.f_19856_, this.m_20189_()));
    }

    // ---- eyes and looking ----

    protected float computeEyeHeight() {
        return this.height * 0.85F;
    }

    public float m_20192_() {
        return this.eyeHeight;
    }

    public double m_20188_() {
        return this.position.f_82480_ + this.eyeHeight;
    }

    public Vec3 m_146892_() {
        return new Vec3(this.m_20185_(), this.m_20188_(), this.m_20189_());
    }

    public Vec3 m_20299_(float partialTick) {
        return this.m_20318_(partialTick).m_82520_(0.0, this.eyeHeight, 0.0);
    }

    public Vec3 m_20154_() {
        return this.m_20252_(1.0F);
    }

    /** The unit vector the entity looks along, from its rotation (blended with the old rotation by {@code partialTick}). */
    public Vec3 m_20252_(float partialTick) {
        float xRot = partialTick == 1.0F ? this.xRot : Mth.m_14179_(partialTick, this.f_19860_, this.xRot);
        float yRot = partialTick == 1.0F ? this.yRot : Mth.m_14179_(partialTick, this.f_19859_, this.yRot);
        return calculateViewVector(xRot, yRot);
    }

    protected static Vec3 calculateViewVector(float xRot, float yRot) {
        double pitch = xRot * Math.PI / 180.0;
        double yaw = -yRot * Math.PI / 180.0;
        double cosYaw = Math.cos(yaw), sinYaw = Math.sin(yaw), cosPitch = Math.cos(pitch), sinPitch = Math.sin(pitch);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    /** What the entity looks at within {@code distance}: the first block outline (and fluid, if asked) along its view. */
    public HitResult m_19907_(double distance, float partialTick, boolean hitFluids) {
        Vec3 eye = this.m_20299_(partialTick);
        Vec3 end = eye.m_82549_(this.m_20252_(partialTick).m_82490_(distance));
        return this.level.m_45547_(new ClipContext(eye, end, ClipContext.Block.OUTLINE, hitFluids ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE, this));
    }

    // ---- distances ----

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(this.m_20280_(other));
    }

    public double m_20280_(Entity other) {
        return this.m_20275_(other.m_20185_(), other.m_20186_(), other.m_20189_());
    }

    public double m_20275_(double x, double y, double z) {
        double dx = this.m_20185_() - x, dy = this.m_20186_() - y, dz = this.m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- size and box ----

    public AABB m_20191_() {
        return this.bb;
    }

    public float m_20206_() {
        return this.height;
    }

    /** The size this entity has now (its type's size; players override). */
    protected float[] currentDimensions() {
        return new float[] {this.type.m_20678_(), this.type.m_20679_()};
    }

    /** Takes the size again (after a pose change) and rebuilds the box around the position. */
    public void m_6210_() {
        float[] dims = this.currentDimensions();
        this.width = dims[0];
        this.height = dims[1];
        this.eyeHeight = this.computeEyeHeight();
        this.bb = this.makeBoundingBox();
    }

    protected AABB makeBoundingBox() {
        double half = this.width / 2.0;
        double x = this.m_20185_(), y = this.m_20186_(), z = this.m_20189_();
        return new AABB(x - half, y, z - half, x + half, y + this.height, z + half);
    }

    // ---- motion ----

    public Vec3 m_20184_() {
        return this.deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        this.m_20256_(new Vec3(x, y, z));
    }

    public boolean m_20096_() {
        return this.onGround;
    }

    /** Sets the ground state (the server's player takes its client player's, as a movement packet tells it). */
    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean m_20068_() {
        return this.noGravity;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean m_6144_() {
        return this.shiftKeyDown;
    }

    public void m_20260_(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    /**
     * Crouching here is just the shift key, unlike Minecraft, which checks whether the entity is
     * in the crouching pose.
     */
    public boolean m_6047_() {
        return this.m_6144_();
    }

    /**
     * Moves by {@code movement}, stopped by the collision shapes of the blocks in the way (unless {@code noPhysics}):
     * the vertical part first, then the larger horizontal part, then the other. Sets onGround, zeroes the blocked
     * parts of the delta movement, and counts or ends the fall.
     */
    public void m_6478_(MoverType type, Vec3 movement) {
        // Unlike Minecraft, moving never steps up onto blocks and ignores other entities' shapes
        // and the world border. It applies no block speed factor and calls no stepOn or step
        // sound.
        if (this.f_19794_) {
            this.m_6034_(this.m_20185_() + movement.f_82479_, this.m_20186_() + movement.f_82480_, this.m_20189_() + movement.f_82481_);
            return;
        }
        Vec3 allowed = this.collide(movement);
        if (allowed.m_82556_() > COLLISION_EPSILON) {
            this.bb = this.bb.m_82386_(allowed.f_82479_, allowed.f_82480_, allowed.f_82481_);
            this.setPosRaw((this.bb.f_82288_ + this.bb.f_82291_) / 2.0, this.bb.f_82289_, (this.bb.f_82290_ + this.bb.f_82293_) / 2.0);
        }
        boolean blockedX = !same(movement.f_82479_, allowed.f_82479_);
        boolean blockedZ = !same(movement.f_82481_, allowed.f_82481_);
        boolean blockedY = movement.f_82480_ != allowed.f_82480_;
        this.onGround = blockedY && movement.f_82480_ < 0.0;
        this.m_7840_(allowed.f_82480_, this.onGround);
        Vec3 motion = this.m_20184_();
        if (blockedX || blockedZ) this.m_20334_(blockedX ? 0.0 : motion.f_82479_, motion.f_82480_, blockedZ ? 0.0 : motion.f_82481_);
        if (blockedY) this.m_20334_(this.m_20184_().f_82479_, 0.0, this.m_20184_().f_82481_);
    }

    private static boolean same(double a, double b) {
        return Math.abs(a - b) < COLLISION_EPSILON;
    }

    /** How far the box can go along {@code movement} before the blocks' collision shapes stop it. */
    protected Vec3 collide(Vec3 movement) {
        AABB box = this.bb;
        List<AABB> shapes = this.blockCollisions(expandTowards(box, movement).m_82400_(COLLISION_EPSILON));
        return collideBoxes(box, movement, shapes);
    }

    protected static Vec3 collideBoxes(AABB box, Vec3 movement, List<AABB> shapes) {
        double dx = movement.f_82479_, dy = movement.f_82480_, dz = movement.f_82481_;
        if (dy != 0.0) {
            dy = clipAxis(1, box, dy, shapes);
            box = box.m_82386_(0.0, dy, 0.0);
        }
        boolean zFirst = Math.abs(dx) < Math.abs(dz);
        if (zFirst && dz != 0.0) {
            dz = clipAxis(2, box, dz, shapes);
            box = box.m_82386_(0.0, 0.0, dz);
        }
        if (dx != 0.0) {
            dx = clipAxis(0, box, dx, shapes);
            box = box.m_82386_(dx, 0.0, 0.0);
        }
        if (!zFirst && dz != 0.0) {
            dz = clipAxis(2, box, dz, shapes);
        }
        return new Vec3(dx, dy, dz);
    }

    /** The part of {@code offset} along one axis (0 x, 1 y, 2 z) the box can move before meeting a shape. */
    private static double clipAxis(int axis, AABB box, double offset, List<AABB> shapes) {
        for (AABB shape : shapes) {
            if (!overlapsOthers(axis, box, shape)) continue;
            double boxMin = min(box, axis), boxMax = max(box, axis);
            if (offset > 0.0 && max(shape, axis) > boxMax - COLLISION_EPSILON) {
                double gap = min(shape, axis) - boxMax;
                if (gap >= -COLLISION_EPSILON && gap < offset) offset = Math.max(0.0, gap);
            } else if (offset < 0.0 && min(shape, axis) < boxMin + COLLISION_EPSILON) {
                double gap = max(shape, axis) - boxMin;
                if (gap <= COLLISION_EPSILON && gap > offset) offset = Math.min(0.0, gap);
            }
        }
        return offset;
    }

    private static boolean overlapsOthers(int axis, AABB a, AABB b) {
        for (int other = 0; other < 3; other++) {
            if (other == axis) continue;
            if (min(a, other) >= max(b, other) - COLLISION_EPSILON || max(a, other) <= min(b, other) + COLLISION_EPSILON) return false;
        }
        return true;
    }

    private static double min(AABB box, int axis) {
        return axis == 0 ? box.f_82288_ : axis == 1 ? box.f_82289_ : box.f_82290_;
    }

    private static double max(AABB box, int axis) {
        return axis == 0 ? box.f_82291_ : axis == 1 ? box.f_82292_ : box.f_82293_;
    }

    protected static AABB expandTowards(AABB box, Vec3 movement) {
        return new AABB(box.f_82288_ + Math.min(0.0, movement.f_82479_), box.f_82289_ + Math.min(0.0, movement.f_82480_), box.f_82290_ + Math.min(0.0, movement.f_82481_),
                box.f_82291_ + Math.max(0.0, movement.f_82479_), box.f_82292_ + Math.max(0.0, movement.f_82480_), box.f_82293_ + Math.max(0.0, movement.f_82481_));
    }

    /** The collision boxes (in world space) of the blocks whose space meets {@code area}. */
    protected List<AABB> blockCollisions(AABB area) {
        List<AABB> boxes = new ArrayList<>();
        CollisionContext context = CollisionContext.m_82750_(this);
        for (int x = Mth.m_14107_(area.f_82288_); x <= Mth.m_14107_(area.f_82291_); x++) {
            for (int y = Mth.m_14107_(area.f_82289_); y <= Mth.m_14107_(area.f_82292_); y++) {
                for (int z = Mth.m_14107_(area.f_82290_); z <= Mth.m_14107_(area.f_82293_); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = this.level.m_8055_(pos);
                    if (state.m_60795_()) continue;
                    VoxelShape shape = state.m_60742_(this.level, pos, context);
                    for (AABB part : shape.m_83299_()) {
                        AABB placed = part.m_82338_(pos);
                        if (placed.m_82381_(area)) boxes.add(placed);
                    }
                }
            }
        }
        return boxes;
    }

    /** Counts the fall while going down; on landing, the fall ends (living entities take their fall damage). */
    protected void m_7840_(double movedY, boolean onGround) {
        if (onGround) {
            if (this.f_19789_ > 0.0F) this.m_142535_(this.f_19789_, 1.0F, this.m_269291_().fall());
            this.f_19789_ = 0.0F;
        } else if (movedY < 0.0) {
            this.f_19789_ -= (float) movedY;
        }
    }

    protected boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    // ---- ticking ----

    public void m_8119_() {
        this.m_6075_();
    }

    /** The part of every tick all entities share: counts the tick, keeps the old position and rotation, fire and water. */
    public void m_6075_() {
        // Unlike Minecraft, the base tick neither hurts in lava nor checks for falling below the
        // world.
        this.f_19854_ = this.m_20185_();
        this.f_19855_ = this.m_20186_();
        this.f_19856_ = this.m_20189_();
        this.f_19860_ = this.xRot;
        this.f_19859_ = this.yRot;
        this.f_19797_++;
        this.wasTouchingWater = this.touchesWater();
        if (this.remainingFireTicks > 0) {
            if (this.m_5825_() || this.wasTouchingWater) {
                this.remainingFireTicks = this.wasTouchingWater ? 0 : Math.max(0, this.remainingFireTicks - 4);
            } else {
                if (this.remainingFireTicks % 20 == 0) this.m_6469_(this.m_269291_().onFire(), 1.0F);
                this.remainingFireTicks--;
            }
        }
    }

    /**
     * Any non-empty fluid in a block the slightly shrunk box reaches counts here, unlike
     * Minecraft, which tests only water by fluid tag and surface height and also resets the fall
     * distance there.
     */
    private boolean touchesWater() {
        AABB box = this.bb.m_82400_(-0.001);
        for (int x = Mth.m_14107_(box.f_82288_); x <= Mth.m_14107_(box.f_82291_); x++) {
            for (int y = Mth.m_14107_(box.f_82289_); y <= Mth.m_14107_(box.f_82292_); y++) {
                for (int z = Mth.m_14107_(box.f_82290_); z <= Mth.m_14107_(box.f_82293_); z++) {
                    if (!this.level.m_8055_(new BlockPos(x, y, z)).m_60819_().m_76178_()) return true;
                }
            }
        }
        return false;
    }

    public boolean m_20069_() {
        return this.wasTouchingWater;
    }

    // ---- fire and freezing ----

    public void m_20254_(int seconds) {
        // Fire protection does not shorten the time here, unlike Minecraft, which lowers it for
        // living entities.
        int ticks = seconds * 20;
        if (this.remainingFireTicks < ticks) this.remainingFireTicks = ticks;
    }

    /**
     * Only the fire ticks count, unlike Minecraft, where a client also reads the on-fire flag
     * synched from the server.
     */
    public boolean m_6060_() {
        return !this.m_5825_() && this.remainingFireTicks > 0;
    }

    public int m_146888_() {
        return this.ticksFrozen;
    }

    public void m_146917_(int ticks) {
        this.ticksFrozen = ticks;
    }

    /** Frozen through: 140 frozen ticks, as in powder snow. */
    public boolean m_146890_() {
        return this.ticksFrozen >= 140;
    }

    // ---- damage ----

    /** Plain entities take no damage (living entities override). */
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_6673_(source)) return false;
        this.f_19864_ = true;
        return false;
    }

    public boolean m_6673_(DamageSource source) {
        // Here only a removed entity is invulnerable, and a source that bypasses invulnerability
        // still reaches it. Minecraft treats every removed entity as invulnerable. It also counts
        // the invulnerable flag, fire immunity against fire damage and fall-immune types against
        // falls.
        return this.m_213877_() && !source.bypassesInvulnerability();
    }

    /**
     * Always false here, unlike Minecraft, which takes fire immunity from the entity type.
     */
    public boolean m_5825_() {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_6087_() {
        return false;
    }

    public boolean m_6063_() {
        return true;
    }

    // ---- sound ----

    public SoundSource m_5720_() {
        return SoundSource.NEUTRAL;
    }

    /** Plays a sound at the entity, for everyone near (recorded by the level). */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        // Plays even for a silent entity, unlike Minecraft, which plays nothing for silent ones.
        this.level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), sound, this.m_5720_(), volume, pitch);
    }

    // ---- removal ----

    public boolean m_6084_() {
        return !this.m_213877_();
    }

    public boolean m_213877_() {
        return this.removalReason != null;
    }

    public void m_146870_() {
        this.m_142687_(RemovalReason.DISCARDED);
    }

    public void m_142687_(RemovalReason reason) {
        // Only the first reason is recorded, unlike Minecraft, which also dismounts riders and
        // tells the level's entity callback at once.
        if (this.removalReason == null) this.removalReason = reason;
    }

    @Override
    public String toString() {
        return String.format("%s['%s'/%d, x=%.2f, y=%.2f, z=%.2f]", this.getClass().getSimpleName(), this.type, this.id, this.m_20185_(), this.m_20186_(), this.m_20189_());
    }

    /**
     * Only two reasons exist here, while Minecraft also has reasons for unloading and for changing
     * dimension.
     */
    public enum RemovalReason {
        KILLED, DISCARDED
    }
}
