/*
 * Drives a thrown grab-pack hand that flies out on a rope from its owner, reacts to what it
 * strikes, and flies back. Each update first checks that the owner still holds a GrabPackItem,
 * then handles the return flight, the hooked state and free flight in that order, leaving early
 * from whichever one applies. Block impacts go through a chain of checks in m_8060_ where the
 * first matching block kind wins, and most of them end in stickToBlock followed by startReturning
 * or returnWithDelay. The rope is a list of wrap nodes between the owner's shoulder and the hand,
 * grown and pruned by updateRopeLogic, mirrored as a string in SYNCED_NODES, and retraced by
 * handleReturnMovement. Charges, lemons and jump state are shared with the tag of the owner's held
 * GrabPackItem and with the owner's persistent data.
 */
package com.example.poppa;

import com.example.poppa.block.ElectricPoleBlock;
import com.example.poppa.block.ElementType;
import com.example.poppa.block.GreenPowerReceiverBlock;
import com.example.poppa.block.GreenPowerSourceBlock;
import com.example.poppa.block.MagneticAnchorBlock;
import com.example.poppa.block.PoppyGelBlock;
import com.example.poppa.block.PowerReceiverBlock;
import com.example.poppa.block.PowerSourceBlock;
import com.example.poppa.block.ScannerBlock;
import com.example.poppa.block.YellowPowerReceiverBlock;
import com.example.poppa.block.YellowPowerSourceBlock;
import com.example.poppa.block.entity.GreenPowerReceiverBlockEntity;
import com.example.poppa.block.entity.LemonBoxBlockEntity;
import com.example.poppa.block.entity.PowerReceiverBlockEntity;
import com.example.poppa.block.entity.PurplePlatformBlockEntity;
import com.example.poppa.block.entity.YellowPowerReceiverBlockEntity;
import com.example.poppa.client.ClientEvents;
import com.example.poppa.entity.PhysicsCubeEntity;
import com.example.poppa.particle.ModParticles;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BellBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The hand runs as a state machine built from the isReturning flag and the synced hooked flag;
 * once isReturning is set nothing in this class clears it, so a returning hand only ends when
 * finalizeReturn removes it.
 */
public class HandProjectileEntity extends ThrowableItemProjectile implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * The constant names are compared as text with the pack's current colour and passed to
     * HandColor.valueOf at scanners, so renaming one changes which pack colour recalls it and
     * which scanners accept it.
     */
    public enum HandType {
        RED, BLUE, GREEN, PURPLE, ORANGE, OMNI, LIMON, YELLOW, GRAY
    }

    /**
     * Holds the HandType name as a string; getHandType calls valueOf on it, so any stored string
     * that is not a constant name throws.
     */
    private static final EntityDataAccessor<String> HAND_TYPE_DATA = SynchedEntityData.m_135353_(HandProjectileEntity.class, EntityDataSerializers.f_135030_);
    /**
     * Rope nodes encoded by syncNodesToClient as "x,y,z;" triples and decoded by
     * getClientRopeNodes.
     */
    private static final EntityDataAccessor<String> SYNCED_NODES = SynchedEntityData.m_135353_(HandProjectileEntity.class, EntityDataSerializers.f_135030_);


    /**
     * Synced copy of the hooked state; setHooked writes it and isHooked, the animation controller
     * and the update loop read it.
     */
    private static final EntityDataAccessor<Boolean> HOOKED_DATA = SynchedEntityData.m_135353_(HandProjectileEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Ordinal of the Direction face the hand is stuck to, or -1 while it is not attached;
     * getAttachedFace turns -1 back into null.
     */
    private static final EntityDataAccessor<Integer> ATTACHED_FACE_DATA = SynchedEntityData.m_135353_(HandProjectileEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Set by power sources and charge pickups and cleared on return; checkWireCollision treats any
     * charged hand of the same owner as a power source for poles.
     */
    private static final EntityDataAccessor<Boolean> IS_CHARGED = SynchedEntityData.m_135353_(HandProjectileEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HOLDING_LEMON = SynchedEntityData.m_135353_(HandProjectileEntity.class, EntityDataSerializers.f_135035_);
    /**
     * One of "SOURCE", "EDGE" or "FLAT", chosen in stickToBlock and read by the grab_controller
     * animation.
     */
    private static final EntityDataAccessor<String> GRAB_ANIM = SynchedEntityData.m_135353_(HandProjectileEntity.class, EntityDataSerializers.f_135030_);
    /**
     * One of "NONE", "ICE", "FIRE" or "ELECTRIC"; it drives the particles, gel freezing or
     * melting, and the effects on entities.
     */
    private static final EntityDataAccessor<String> YELLOW_CHARGE = SynchedEntityData.m_135353_(HandProjectileEntity.class, EntityDataSerializers.f_135030_);


    /**
     * Rotation captured when the hand sticks; each hooked update re-applies it so the hand keeps
     * facing the surface.
     */
    private float lockedYRot = 0;
    private float lockedXRot = 0;
    /**
     * Set by startReturning and never cleared here, so every later update takes the return branch.
     */
    public boolean isReturning = false;
    private boolean isSwingTarget = false;
    private boolean isTemporaryStick = false;
    private int tempStickTimer = 0;
    /**
     * Filled by checkSurfaceValidity with the rope length at the moment of attaching to a
     * conductive target.
     */
    private double swingRadius = 0;
    private Entity hookedEntity = null;
    /**
     * Block the hand is stuck to; null while flying and after startReturning. The hooked branch
     * reels the hand in when this block becomes air.
     */
    private BlockPos attachedPos = null;
    /**
     * Counts hooked updates since the last stickToBlock, which resets it to 0; scanner progress
     * and scanner activation are timed from it.
     */
    private int hookedTicks = 0;
    public int pressureTicks = 0;
    /**
     * When set, the hooked branch drags the owner toward the hand instead of running the rope
     * physics; it is set only at a magnetic anchor and cleared on return.
     */
    public boolean isMagnetPulling = false;
    /**
     * Countdown used with isTempStuck: returnWithDelay sets both, and the update loop freezes the
     * hand until the counter hits 0, then starts the return.
     */
    public int stickDelayTimer = 0;
    public boolean isTempStuck = false;
    private int lastSoundTick = 0;
    /**
     * Node count after the last updateRopeLogic pass; a higher count now means a wrap was just
     * added, which is what allows the wire-wrap sound.
     */
    private int previousNodeCount = 0;
    /**
     * While positive, each update lowers it by one, emits particles on every even value when
     * f_46443_ is set, and plays the run-out sound when it reaches 0 where f_46443_ is false.
     */
    public int greenChargeTimer = 0;
    /**
     * Position of the last wire-wrap sound; a new wrap sound needs the newest node to be more than
     * 1.5 blocks from it.
     */
    private Vec3 lastSoundLocation = null;
    private BlockPos lastSoundBlockPos = null;

    /**
     * Wrap points of the rope. Index 0 is the one nearest the owner's shoulder and the last one is
     * nearest the hand; updateRopeLogic inserts and removes at index 0, and handleReturnMovement
     * removes from the end.
     */
    private final List<Vec3> nodes = new ArrayList<>();
    /**
     * Parsed copy of SYNCED_NODES, rebuilt only when the synced string differs from
     * lastSyncedString.
     */
    private final List<Vec3> clientNodesCache = new ArrayList<>();
    private String lastSyncedString = "";
    /**
     * Swing radius for a swing point; it is reset to 0 by stickToBlock, set to the current
     * distance while the owner stands on ground, and taken from the first airborne distance if
     * still 0.
     */
    public double attachedRopeLength = 0.0;


    private static final double MAX_COMBINED_LENGTH = 32.0;
    /**
     * Shared budget in blocks for all of one owner's ropes together, measured by
     * getTotalUsedLength; flight stops and the rope pull-back starts beyond it.
     */
    private static final double MAX_FLY_LENGTH = 32.0;
    /**
     * Cap on wrap nodes; updateRopeLogic adds no more once the list holds 64.
     */
    private static final int MAX_NODES = 64;
    private static final double MIN_NODE_DIST = 0.5;

    /**
     * Electric poles this hand switched on at its last wire check; they are switched off when no
     * longer touched, when no hand has power, or when the hand starts returning.
     */
    private final Set<BlockPos> poweredPoles = new HashSet<>();

    /**
     * The first two constructors call m_20242_(true) on the new hand, while the shooter-based one
     * leaves that setting to the superclass.
     */
    public HandProjectileEntity(EntityType<? extends HandProjectileEntity> entityType, Level level) {
        super(entityType, level);
        this.m_20242_(true);
    }

    public HandProjectileEntity(Level level, Player player) {
        super(ModEntities.HAND_PROJECTILE.get(), player, level);
        this.m_20242_(true);
    }

    public HandProjectileEntity(EntityType<? extends HandProjectileEntity> entityType, LivingEntity shooter, Level level) {
        super(entityType, shooter, level);
    }

    /**
     * Every accessor must get a default here before any get or set. The defaults are a RED hand
     * with no nodes, not hooked, face -1, uncharged, no lemon, charge "NONE" and the "FLAT" grab
     * animation.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(SYNCED_NODES, "");
        this.f_19804_.m_135372_(HAND_TYPE_DATA, HandType.RED.name());
        this.f_19804_.m_135372_(HOOKED_DATA, false);
        this.f_19804_.m_135372_(ATTACHED_FACE_DATA, -1);
        this.f_19804_.m_135372_(IS_CHARGED, false);
        this.f_19804_.m_135372_(HOLDING_LEMON, false);
        this.f_19804_.m_135372_(YELLOW_CHARGE, "NONE");
        this.f_19804_.m_135372_(GRAB_ANIM, "FLAT");
    }

    public void setHandType(HandType type) { this.f_19804_.m_135381_(HAND_TYPE_DATA, type.name()); }
    public HandType getHandType() { return HandType.valueOf(this.f_19804_.m_135370_(HAND_TYPE_DATA)); }
    public boolean isHooked() { return this.f_19804_.m_135370_(HOOKED_DATA); }
    public void setHooked(boolean val) { this.f_19804_.m_135381_(HOOKED_DATA, val); }
    public boolean isCharged() { return this.f_19804_.m_135370_(IS_CHARGED); }
    public void setCharged(boolean val) { this.f_19804_.m_135381_(IS_CHARGED, val); }

    public void setHoldingLemon(boolean hasLemon) { this.f_19804_.m_135381_(HOLDING_LEMON, hasLemon); }
    public boolean isHoldingLemon() { return this.f_19804_.m_135370_(HOLDING_LEMON); }

    public void setYellowCharge(String charge) { this.f_19804_.m_135381_(YELLOW_CHARGE, charge); }
    public String getYellowCharge() { return this.f_19804_.m_135370_(YELLOW_CHARGE); }

    public BlockPos getAttachedPos() { return this.attachedPos; }
    /**
     * Maps the synced ordinal back to a Direction, with -1 (the unattached value) giving null; for
     * example, 2 gives Direction.values()[2].
     */
    public Direction getAttachedFace() {
        int id = this.f_19804_.m_135370_(ATTACHED_FACE_DATA);
        return id < 0 ? null : Direction.values()[id];
    }
    /**
     * Reads the live block at attachedPos on each call, so the result follows block changes; it is
     * null whenever the hand is not attached.
     */
    public BlockState getAttachedBlockState() {
        return this.attachedPos != null ? this.m_9236_().m_8055_(this.attachedPos) : null;
    }

    /**
     * This override adds only the lemon flag and the yellow charge to the saved tag, so rope
     * nodes, hooked state and timers are not written by it.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("HoldingLemon", this.isHoldingLemon());
        tag.m_128359_("YellowCharge", this.getYellowCharge());
    }

    /**
     * YellowCharge is only applied when the key is present, so a tag without it keeps the "NONE"
     * default from m_8097_.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.setHoldingLemon(tag.m_128471_("HoldingLemon"));
        if (tag.m_128441_("YellowCharge")) this.setYellowCharge(tag.m_128461_("YellowCharge"));
    }

    /**
     * Main update. The order matters: timers and recall checks run first, then the return branch,
     * then the hooked branch, then free flight, and each of the first two returns early so that
     * later stages never run for a returning or hooked hand.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        Entity owner = this.m_19749_();

        // Without a living owner holding a GrabPackItem in either hand, the else branch removes
        // the hand where f_46443_ is false.
        if (owner != null && owner.m_6084_() && this.isOwnerHoldingGrabPack(owner)) {

            // A non-BLUE hand that is not yet returning is recalled once the pack's current colour
            // name stops matching its HandType; the main-hand stack is checked first and the
            // off-hand is used only if the main hand holds no pack.
            if (!this.isReturning && this.getHandType() != HandType.BLUE && owner instanceof Player player) {
                ItemStack stack = player.m_21205_();
                if (!(stack.m_41720_() instanceof GrabPackItem)) stack = player.m_21206_();

                if (stack.m_41720_() instanceof GrabPackItem pack) {
                    // Any exception from reading the pack colour is swallowed, which leaves the
                    // hand out rather than recalling it.
                    try {
                        String currentColor = pack.getCurrentColor(stack).name();
                        if (!this.getHandType().name().equals(currentColor)) {
                            this.startReturning();
                        }
                    } catch (Exception ignored) {}
                }
            }

            // Example: returnWithDelay(10, ...) sets the timer to 10, so the hand is held still
            // for ten updates while the timer counts down, and on the eleventh it drops the flag,
            // calls m_20242_(false) and starts returning.
            if (this.isTempStuck) {
                this.m_20256_(Vec3.f_82478_);
                if (this.stickDelayTimer > 0) {
                    this.stickDelayTimer--;
                } else {
                    this.isTempStuck = false;
                    this.m_20242_(false);
                    this.startReturning();
                }
            }
            if (this.greenChargeTimer > 0) {
                this.greenChargeTimer--;
                if (this.m_9236_().f_46443_ && this.greenChargeTimer % 2 == 0) {
                    this.m_9236_().m_7106_(ParticleTypes.f_123748_, this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(), 0, 0.05, 0);
                }
                if (this.greenChargeTimer == 0 && !this.m_9236_().f_46443_) {
                    this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.POWER_RUN_OUT.get(), SoundSource.PLAYERS, 0.5f, 1.0f);
                }
            }
            // The PurpleJumpTimer on the owner counts down from the 20 set by tryPurpleJump; only
            // once it reaches 0 and m_20096_ reports true is PurpleJumpUsed cleared, which allows
            // the next platform jump.
            if (!this.m_9236_().f_46443_) {
                int jumpTimer = owner.getPersistentData().m_128451_("PurpleJumpTimer");
                if (jumpTimer > 0) {
                    owner.getPersistentData().m_128405_("PurpleJumpTimer", jumpTimer - 1);
                } else if (owner.m_20096_()) {
                    owner.getPersistentData().m_128379_("PurpleJumpUsed", false);
                }
            }

            // isTemporaryStick is never set to true in this class, so this countdown only runs if
            // outside code sets it.
            if (!this.m_9236_().f_46443_ && this.isTemporaryStick) {
                if (this.tempStickTimer > 0) this.tempStickTimer--;
                else { this.isTemporaryStick = false; this.startReturning(); }
            }

            // Return flight moves the hand by hand: it clears every attachment flag, sets f_19794_
            // and m_20242_(true), steps the position by the velocity from handleReturnMovement,
            // and returns before super.m_8119_() so that none of the normal projectile motion or
            // hit handling runs.
            if (this.isReturning) {
                this.isMagnetPulling = false;
                this.setCharged(false);
                this.setHooked(false);
                this.f_19804_.m_135381_(ATTACHED_FACE_DATA, -1);
                this.f_19794_ = true; this.m_20242_(true);
                // The current position is copied into f_19854_, f_19855_ and f_19856_ before the
                // manual step, so these fields hold the pre-move position for this update.
                this.f_19854_ = this.m_20185_(); this.f_19855_ = this.m_20186_(); this.f_19856_ = this.m_20189_();
                this.handleReturnMovement(owner);
                Vec3 move = this.m_20184_();
                this.m_6034_(this.m_20185_() + move.f_82479_, this.m_20186_() + move.f_82480_, this.m_20189_() + move.f_82481_);
                this.alignToPath(); this.m_6075_();
                return;
            }

            // While hooked, the hand is pinned in place with zero velocity and its locked
            // rotation, and each update advances hookedTicks.
            if (this.isHooked()) {

                this.hookedTicks++;
                this.m_20256_(Vec3.f_82478_); this.m_20242_(true);
                this.m_146926_(this.lockedXRot); this.m_146922_(this.lockedYRot);

                if (this.attachedPos != null && !this.m_9236_().f_46443_) {
                    BlockState attachedState = this.m_9236_().m_8055_(this.attachedPos);
                    if (attachedState.m_60734_() instanceof ScannerBlock) {
                        int currentProgress = attachedState.m_61143_(ScannerBlock.PROGRESS);
                        // Progress follows hookedTicks / 8, capped at 5, and is written only when
                        // it rises and stays at most 4. For example, hookedTicks 17 gives 2; at 40
                        // the scanner is activated and the hand sent back, so stage 5 is never
                        // written.
                        int expectedProgress = Math.min(5, this.hookedTicks / 8);
                        if (this.hookedTicks == 1) this.m_9236_().m_5594_(null, this.attachedPos, ModSounds.SCANNER_ACTIVATED.get(), SoundSource.BLOCKS, 1.0f, 1.0f);
                        if (expectedProgress > currentProgress && expectedProgress <= 4) {
                            this.m_9236_().m_7731_(this.attachedPos, attachedState.m_61124_(ScannerBlock.PROGRESS, expectedProgress), 3);
                            this.m_9236_().m_5594_(null, this.attachedPos, SoundEvents.f_12170_.get(), SoundSource.BLOCKS, 0.8f, 0.6f + (expectedProgress * 0.1f));
                        }
                        if (this.hookedTicks >= 40) {
                            ((ScannerBlock)attachedState.m_60734_()).activateScanner(attachedState, this.m_9236_(), this.attachedPos);
                            this.startReturning();
                        }
                        // Scanner attachment skips the rope and wire logic for this update.
                        this.m_6075_(); return;
                    }
                }

                if (!this.m_9236_().f_46443_) {
                    if (!this.isTemporaryStick) {
                        // Where f_46443_ is false, a permanent stick ends as soon as the attached
                        // block reads as m_60795_, sending the hand back.
                        if (this.attachedPos != null && this.m_9236_().m_8055_(this.attachedPos).m_60795_()) {
                            this.startReturning(); return;
                        }
                    }
                    this.updateRopeLogic(owner);
                    this.checkWireCollision();
                }

                // Yellow hands emit charge particles only where f_46443_ is set: about 30% of
                // updates for ICE, 40% for FIRE and 30% for ELECTRIC, each jittered around the
                // hand.
                if (this.m_9236_().f_46443_ && this.getHandType() == HandType.YELLOW) {
                    String charge = this.getYellowCharge();
                    if ("ICE".equals(charge) && Math.random() < 0.3) {
                        this.m_9236_().m_7106_(ModParticles.ICE_DUST.get(), this.m_20185_() + (Math.random()-0.5)*0.3, this.m_20186_() + 0.1 + (Math.random()-0.5)*0.3, this.m_20189_() + (Math.random()-0.5)*0.3, 0, -0.03, 0);
                    } else if ("FIRE".equals(charge) && Math.random() < 0.4) {
                        this.m_9236_().m_7106_(ParticleTypes.f_175834_, this.m_20185_() + (Math.random()-0.5)*0.2, this.m_20186_() + 0.1 + (Math.random()-0.5)*0.2, this.m_20189_() + (Math.random()-0.5)*0.2, 0, 0.05, 0);
                    } else if ("ELECTRIC".equals(charge) && Math.random() < 0.3) {
                        this.m_9236_().m_7106_(ParticleTypes.f_175830_, this.m_20185_() + (Math.random()-0.5)*0.2, this.m_20186_() + 0.1 + (Math.random()-0.5)*0.2, this.m_20189_() + (Math.random()-0.5)*0.2, 0, 0.05, 0);
                    }
                }


                // Magnet pull: within 1.5 blocks the owner's horizontal motion is halved and
                // vertical motion set to 0.08. Farther away, 80% of the current motion is kept,
                // 0.12 is added along the direction to the hand, and 0.08 more is added upward.
                if (this.isMagnetPulling && owner instanceof Player p) {
                    double distance = p.m_20270_(this);
                    if (distance < 1.5) {
                        Vec3 currentMotion = p.m_20184_();
                        p.m_20334_(currentMotion.f_82479_ * 0.5, 0.08, currentMotion.f_82481_ * 0.5);
                        // f_19864_ and f_19789_ are reset after each change to the owner's motion,
                        // matching the pattern used for every owner velocity change in this class.
                        p.f_19864_ = true; p.f_19789_ = 0;
                    } else {
                        Vec3 direction = this.m_20182_().m_82546_(p.m_20182_()).m_82541_();
                        Vec3 currentMotion = p.m_20184_();
                        double pullForce = 0.12;
                        p.m_20334_(currentMotion.f_82479_ * 0.8 + direction.f_82479_ * pullForce, currentMotion.f_82480_ * 0.8 + direction.f_82480_ * pullForce + 0.08, currentMotion.f_82481_ * 0.8 + direction.f_82481_ * pullForce);
                        p.f_19864_ = true; p.f_19789_ = 0;
                    }
                } else if (owner instanceof Player p) { this.applyRopePhysics(p); }

                this.m_6075_(); return;
            }

            // In flight, once all of the owner's ropes together exceed 32 blocks, the hand stops
            // and returns; for example, two hands at 20 and 13 give 33 and trigger it.
            if (!this.m_9236_().f_46443_) {
                double totalUsed = getTotalUsedLength(owner);
                if (totalUsed > MAX_FLY_LENGTH) {
                    this.m_20256_(Vec3.f_82478_); this.startReturning(); return;
                }
            }

            // thickRaycast along the motion of this update catches thin or partial blocks that the
            // normal projectile hit check would pass through.
            Vec3 start = this.m_20182_(); Vec3 end = start.m_82549_(this.m_20184_());
            BlockHitResult hit = thickRaycast(start, end);

            if (hit.m_6662_() == HitResult.Type.BLOCK && !this.isReturning && !this.isHooked()) {
                BlockPos pos  = hit.m_82425_(); BlockState state = this.m_9236_().m_8055_(pos);
                // A lemon block is taken in flight only if the owner's pack does not already hold
                // a lemon; either way the hand then returns.
                if (state.m_60713_(ModBlocks.LEMON.get())) {
                    if (!this.m_9236_().f_46443_) {
                        if (this.ownerHasLemon()) { this.startReturning(); return; }
                        this.m_9236_().m_7471_(pos, false); this.setHoldingLemon(true);
                        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12019_, SoundSource.PLAYERS, 1.0f, 1.0f);
                    }
                    this.startReturning(); return;
                }
                // Any other block hit that passes these state checks moves the hand to the hit
                // point and runs the same block-hit handling the projectile uses, then stops this
                // update.
                if (!state.m_60795_() && !state.m_60819_().m_76170_()) { this.m_146884_(hit.m_82450_()); this.m_8060_(hit); return; }
            }

            if (owner instanceof Player p) this.applyRopePhysics(p);
            this.m_6075_();

            // Rotation is saved before super.m_8119_() and restored afterwards while still flying,
            // so the superclass cannot turn the hand mid-flight.
            float keepX = this.m_146909_(); float keepY = this.m_146908_();
            super.m_8119_();
            if (!this.m_9236_().f_46443_) this.updateRopeLogic(owner);

            if (!this.isReturning && !this.isHooked()) {
                this.m_146926_(keepX); this.m_146922_(keepY); this.f_19860_ = keepX; this.f_19859_ = keepY;
            }
            this.alignToPath();
        } else {
            if (!this.m_9236_().f_46443_) this.m_146870_();
        }
    }

    /**
     * Block-hit dispatcher: the checks run in a fixed order and the first one that matches
     * returns. Most of them stick the hand and then either keep it hooked (anchors, grapple or
     * swing points, sockets, frozen gel, scanners) or send it back after a short delay.
     */
    @Override
    protected void m_8060_(BlockHitResult hitResult) {
        if (this.isReturning) return;
        BlockPos pos = hitResult.m_82425_();
        BlockState state = this.m_9236_().m_8055_(pos);

        // A magnetic anchor only grabs when the owner's pack tag has HasRings; otherwise the hit
        // falls through to the checks below.
        if (state.m_60734_() instanceof MagneticAnchorBlock && this.m_19749_() instanceof Player player) {
            ItemStack stack = player.m_21205_();
            if (!(stack.m_41720_() instanceof GrabPackItem)) stack = player.m_21206_();
            if (stack.m_41720_() instanceof GrabPackItem && stack.m_41784_().m_128471_("HasRings")) {
                this.isMagnetPulling = true; this.stickToBlock(hitResult);
                if (!this.m_9236_().f_46443_) this.m_9236_().m_5594_(null, pos, ModSounds.MAGNETIC_ATTACH.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
                return;
            }
        }

        boolean interacted = false;
        // A button is pressed only while it is not already powered; a pressed button counts as no
        // interaction and falls through.
        if (state.m_60734_() instanceof ButtonBlock btn) {
            if (!state.m_61143_(BlockStateProperties.f_61448_)) {
                if (!this.m_9236_().f_46443_) {
                    btn.m_51116_(state, this.m_9236_(), pos);
                    boolean isWooden = state.m_204336_(BlockTags.f_13092_);
                    this.m_9236_().m_5594_(null, pos, isWooden ? SoundEvents.f_12632_ : SoundEvents.f_12444_, SoundSource.BLOCKS, 0.3f, 0.6f);
                }
                interacted = true;
            }
        }
        else if (state.m_60734_() instanceof LeverBlock lever) {
            if (!this.m_9236_().f_46443_) {
                boolean isPowered = state.m_61143_(BlockStateProperties.f_61448_);
                BlockState newState = state.m_61124_(BlockStateProperties.f_61448_, !isPowered);
                this.m_9236_().m_7731_(pos, newState, 3);
                this.m_9236_().m_46672_(pos, lever);
                for (Direction dir : Direction.values()) this.m_9236_().m_46672_(pos.m_121945_(dir), lever);
                this.m_9236_().m_5594_(null, pos, SoundEvents.f_12088_, SoundSource.BLOCKS, 0.3f, isPowered ? 0.5f : 0.6f);
            }
            interacted = true;
        }
        else if (state.m_61138_(BlockStateProperties.f_61446_) && !(state.m_60734_() instanceof ScannerBlock)) {
            if (!state.m_60713_(Blocks.f_50166_) && !state.m_60713_(Blocks.f_50376_)) {
                if (!this.m_9236_().f_46443_) {
                    boolean isOpen = state.m_61143_(BlockStateProperties.f_61446_);
                    this.m_9236_().m_7731_(pos, state.m_61124_(BlockStateProperties.f_61446_, !isOpen), 10);
                    this.m_9236_().m_5898_(null, isOpen ? 1012 : 1011, pos, 0);
                }
                interacted = true;
            }
        }
        else if (state.m_60734_() instanceof BellBlock bell) {
            if (!this.m_9236_().f_46443_) bell.m_49712_(this.m_9236_(), pos, hitResult.m_82434_());
            interacted = true;
        }

        // All of these interactions share one ending: stick for visual contact, then return after
        // 10 updates.
        if (interacted) { this.stickToBlock(hitResult); this.returnWithDelay(10, null); return; }

        if (state.m_60713_(ModBlocks.GRAPPLE_POINT.get()) || state.m_60713_(ModBlocks.SWING_POINT.get())) {
            this.stickToBlock(hitResult);
            if (!this.m_9236_().f_46443_) this.m_9236_().m_5594_(null, pos, SoundEvents.f_11669_, SoundSource.PLAYERS, 1.0f, 1.5f);
            return;
        }

        // Only a GRAY hand sticks to frozen gel, and it records AttachedToGel and the gel position
        // as a packed long in the pack tag; any other gel hit falls through.
        if (state.m_60734_() instanceof PoppyGelBlock) {
            boolean isFrozen = state.m_61143_(PoppyGelBlock.FROZEN);
            if (this.getHandType() == HandType.GRAY && isFrozen) {
                this.stickToBlock(hitResult);
                if (!this.m_9236_().f_46443_) this.m_9236_().m_5594_(null, pos, SoundEvents.f_11668_, SoundSource.BLOCKS, 0.5f, 1.5f);
                if (this.m_19749_() instanceof Player player) {
                    ItemStack stack = player.m_21205_();
                    if (!(stack.m_41720_() instanceof GrabPackItem)) stack = player.m_21206_();
                    if (stack.m_41720_() instanceof GrabPackItem) {
                        stack.m_41784_().m_128379_("AttachedToGel", true);
                        stack.m_41784_().m_128356_("AttachedGelPos", pos.m_121878_());
                    }
                }
                return;
            }
        }

        boolean isSocket = state.m_60734_() instanceof PowerSourceBlock || state.m_60734_() instanceof PowerReceiverBlock ||
                state.m_60734_() instanceof GreenPowerSourceBlock || state.m_60734_() instanceof GreenPowerReceiverBlock ||
                state.m_60734_() instanceof YellowPowerSourceBlock || state.m_60734_() instanceof YellowPowerReceiverBlock;

        if (isSocket) {

            // The front face is taken from f_61372_ when present, then from f_61374_, and defaults
            // to NORTH.
            Direction blockFacing = Direction.NORTH;
            if (state.m_61138_(BlockStateProperties.f_61372_)) blockFacing = state.m_61143_(BlockStateProperties.f_61372_);
            else if (state.m_61138_(BlockStateProperties.f_61374_)) blockFacing = state.m_61143_(BlockStateProperties.f_61374_);

            Direction hitFace = hitResult.m_82434_();
            // A socket hit on any face other than its front only taps it: the hand sticks and
            // returns after 10 updates.
            if (hitFace != blockFacing) {

                this.stickToBlock(hitResult);
                this.returnWithDelay(10, null);
                return;
            }

            // Snap the hand onto the socket opening on the block's front face
            double snapX = 0.5, snapY = 0.625, snapZ = 0.5;
            // Example: a NORTH-facing socket at (10, 64, 20) snaps the hand to (10.5, 64.625,
            // 20.125). UP or DOWN facings keep the centred 0.5 values on both horizontal axes.
            switch (blockFacing) {
                case NORTH: snapZ = 0.125; break;
                case SOUTH: snapZ = 0.875; break;
                case WEST:  snapX = 0.125; break;
                case EAST:  snapX = 0.875; break;

            }

            // stickToBlock runs first because it moves the hand to the hit point; the snap then
            // overrides that position.
            this.stickToBlock(hitResult);

            this.m_6034_(pos.m_123341_() + snapX, pos.m_123342_() + snapY, pos.m_123343_() + snapZ);
            this.m_20256_(Vec3.f_82478_);
            this.m_20242_(true);

            if (!this.m_9236_().f_46443_) {
                this.m_9236_().m_5594_(null, pos, SoundEvents.f_12064_, SoundSource.BLOCKS, 1.0f, 1.5f);
            }
            // A plain power source has nothing more to do: sticking again below would undo the snap
            if (state.m_60734_() instanceof PowerSourceBlock) return;
        }

        // Everything below runs only where f_46443_ is false.
        if (!this.m_9236_().f_46443_) {
            BlockEntity be = this.m_9236_().m_7702_(pos);

            // Lemon pickup on direct impact: the block is removed, the hand nudged 0.1 toward the
            // owner and sent back, unless the owner's pack already holds a lemon.
            if (state.m_60713_(ModBlocks.LEMON.get())) {
                if (!this.m_9236_().f_46443_) {
                    if (this.ownerHasLemon()) {
                        this.startReturning();
                        return;
                    }

                    this.m_9236_().m_7471_(pos, false);
                    this.setHoldingLemon(true);
                    this.m_20256_(Vec3.f_82478_);

                    if (this.m_19749_() != null) {
                        Vec3 toPlayer = this.m_19749_().m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(0.1);
                        this.m_6034_(this.m_20185_() + toPlayer.f_82479_, this.m_20186_() + toPlayer.f_82480_, this.m_20189_() + toPlayer.f_82481_);
                    }
                    this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12019_, SoundSource.PLAYERS, 1.0f, 1.0f);
                }
                this.startReturning();
                return;
            }

            // A lemon box takes the held lemon only if it is empty; the hand's flag and both held
            // packs' HasLemon are cleared before the hand returns.
            if (state.m_60713_(ModBlocks.LEMON_BOX.get()) && be instanceof LemonBoxBlockEntity box) {
                if (this.isHoldingLemon() && !box.hasLemon()) {
                    box.setHasLemon(true);
                    this.setHoldingLemon(false);
                    this.clearOwnerLemon();
                    this.m_9236_().m_5594_(null, pos, SoundEvents.f_12013_, SoundSource.BLOCKS, 1.0f, 1.0f);
                    this.stickToBlock(hitResult);
                    this.returnWithDelay(10, null);
                    return;
                }
            }

            // A charged yellow hand freezes (ICE) or melts (FIRE) all gel within 5 blocks and
            // spends the charge; an ELECTRIC or empty charge just taps the gel and returns.
            if (state.m_60734_() instanceof PoppyGelBlock && this.getHandType() == HandType.YELLOW) {
                String charge = this.getYellowCharge();
                if ("ICE".equals(charge)) { processPoppyGelAoE(pos, true); this.consumeYellowCharge(); }
                else if ("FIRE".equals(charge)) { processPoppyGelAoE(pos, false); this.consumeYellowCharge(); }
                this.stickToBlock(hitResult); this.returnWithDelay(10, null); return;
            }

            if (this.m_19749_() instanceof LivingEntity) {
                if (tryPurpleJump(hitResult)) return;
            }

            // Blocks from other namespaces whose path contains "scanner", "panel" or "receiver"
            // are used as if the owner clicked them with a rebuilt hit result; only a result
            // passing m_19077_ stops here, otherwise the checks continue.
            ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
            if (blockId != null && !blockId.m_135827_().equals("minecraft") && !blockId.m_135827_().equals("poppa")) {
                String path = blockId.m_135815_().toLowerCase();
                if ((path.contains("scanner") || path.contains("panel") || path.contains("receiver")) && this.m_19749_() instanceof Player player) {
                    BlockHitResult fakeResult = new BlockHitResult(hitResult.m_82450_(), hitResult.m_82434_(), pos, false);
                    InteractionResult result = state.m_60664_(this.m_9236_(), player, player.m_7655_(), fakeResult);
                    if (result.m_19077_()) {
                        this.m_9236_().m_5594_(null, pos, SoundEvents.f_12490_.get(), SoundSource.BLOCKS, 1.0f, 2.0f);
                        this.stickToBlock(hitResult); this.returnWithDelay(10, null); return;
                    }
                }
            }

            // A scanner accepts a hand of its own colour or an OMNI hand; a hand type with no
            // HandColor match is treated as RED. A matching hit on an unpowered scanner stays
            // hooked for the timed progress, while a wrong colour plays a reject sound and returns
            // after 10 updates.
            if (state.m_60734_() instanceof ScannerBlock) {
                HandColor requiredColor = state.m_61143_(ScannerBlock.COLOR);
                HandColor projectileColor = HandColor.RED;
                try { projectileColor = HandColor.valueOf(this.getHandType().name()); } catch (Exception ignored) {}

                if (projectileColor == requiredColor || projectileColor == HandColor.OMNI) {
                    if (!state.m_61143_(ScannerBlock.POWERED)) {
                        this.stickToBlock(hitResult);
                        this.m_9236_().m_5594_(null, pos, SoundEvents.f_12393_, SoundSource.PLAYERS, 1.0f, 1.0f);
                        return;
                    }
                } else {
                    this.m_9236_().m_5594_(null, pos, SoundEvents.f_12056_, SoundSource.BLOCKS, 1.0f, 1.0f);
                }
                this.stickToBlock(hitResult); this.returnWithDelay(10, null); return;
            }

            // The remaining socket exchanges need a pack in one hand, main hand first, and keep
            // the charge state in that pack's tag.
            if (this.m_19749_() instanceof Player player) {
                ItemStack stack = player.m_21205_();
                if (!(stack.m_41720_() instanceof GrabPackItem)) stack = player.m_21206_();
                if (stack.m_41720_() instanceof GrabPackItem) {
                    CompoundTag tag = stack.m_41784_();

                    // A plain power receiver is handed to tryPowerUp with the owner, and the hand
                    // returns at once.
                    if (state.m_60734_() instanceof PowerReceiverBlock && be instanceof PowerReceiverBlockEntity receiver) {

                        receiver.tryPowerUp(player);
                        this.startReturning(); return;
                    }

                    // A GREEN hand at a powered green source takes a 200-update charge into the
                    // pack tag and starts the source cooldown; an unpowered source or any other
                    // hand colour only plays the fail sound.
                    if (state.m_60734_() instanceof GreenPowerSourceBlock sourceBlock) {
                        if (this.getHandType() == HandType.GREEN) {
                            if (state.m_61143_(GreenPowerSourceBlock.POWERED)) {
                                tag.m_128379_("HasGreenCharge", true); tag.m_128405_("GreenChargeTime", 200); this.setCharged(true);
                                sourceBlock.startCooldown(this.m_9236_(), pos, state);
                                this.m_9236_().m_5594_(null, pos, ModSounds.GREEN_POWER_TAKE.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
                            } else {
                                this.m_9236_().m_5594_(null, pos, SoundEvents.f_12374_, SoundSource.BLOCKS, 1.0f, 1.0f);
                            }
                        } else this.m_9236_().m_5594_(null, pos, SoundEvents.f_12374_, SoundSource.BLOCKS, 1.0f, 1.0f);
                        this.returnWithDelay(2, null);
                        return;
                    }



                    // Green receivers swap charge in either direction: a charged hand powers an
                    // idle receiver with the stored time, and an empty hand takes the remaining
                    // time from a running one. Both charged or both empty gives only the fail
                    // sound; non-GREEN hands change nothing.
                    if (state.m_60734_() instanceof GreenPowerReceiverBlock && be instanceof GreenPowerReceiverBlockEntity receiver) {
                        if (this.getHandType() == HandType.GREEN) {
                            boolean hasHand = tag.m_128471_("HasGreenCharge"); boolean hasBlock = receiver.getPowerTime() > 0;
                            if (hasHand && !hasBlock) {
                                receiver.activateMechanisms(tag.m_128451_("GreenChargeTime"));
                                tag.m_128379_("HasGreenCharge", false); tag.m_128405_("GreenChargeTime", 0); this.setCharged(false);

                                this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.GREEN_POWER_INSERT.get(), SoundSource.BLOCKS, 1.0f, 1.0f);
                                this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.PUZZLE_SOLVED.get(), SoundSource.BLOCKS, 1.0f, 1.0f);
                            } else if (!hasHand && hasBlock) {
                                tag.m_128379_("HasGreenCharge", true); tag.m_128405_("GreenChargeTime", receiver.getPowerTime()); this.setCharged(true); receiver.deactivateMechanisms();

                                this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.GREEN_POWER_TAKE.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
                            } else {
                                this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12374_, SoundSource.BLOCKS, 1.0f, 1.0f);
                            }
                        }
                        this.returnWithDelay(2, null);
                        return;
                    }

                    if (this.getHandType() == HandType.YELLOW) {
                        if (state.m_60734_() instanceof YellowPowerSourceBlock) {
                            if (state.m_61143_(YellowPowerSourceBlock.POWERED)) {
                                ElementType element = state.m_61143_(YellowPowerSourceBlock.ELEMENT);
                                // Any element other than ELECTRIC or FIRE maps to "ICE".
                                String cType = (element == ElementType.ELECTRIC) ? "ELECTRIC" : (element == ElementType.FIRE) ? "FIRE" : "ICE";


                                this.m_9236_().m_5594_(null, pos, element == ElementType.ELECTRIC ? ModSounds.YELLOW_ELEC_TAKE.get() :
                                        element == ElementType.FIRE ? ModSounds.YELLOW_FIRE_TAKE.get() : ModSounds.YELLOW_ICE_TAKE.get(),
                                        SoundSource.BLOCKS, 1.0f, 1.0f);

                                tag.m_128359_("YellowChargeType", cType); tag.m_128405_("YellowChargeTime", 200); this.setCharged(true); this.setYellowCharge(cType);
                            } else {
                                this.m_9236_().m_5594_(null, pos, SoundEvents.f_12374_, SoundSource.BLOCKS, 1.0f, 1.0f);
                            }
                            this.returnWithDelay(2, null);
                            return;
                        }
                        // Only an ELECTRIC charge powers an idle yellow receiver. An empty hand at
                        // a running receiver takes its remaining time as an ELECTRIC charge, and
                        // FIRE, ICE or mismatched states only fail.
                        if (state.m_60734_() instanceof YellowPowerReceiverBlock && be instanceof YellowPowerReceiverBlockEntity receiver) {
                            String cType = tag.m_128441_("YellowChargeType") ? tag.m_128461_("YellowChargeType") : "NONE";
                            boolean hasBlock = receiver.getPowerTime() > 0;

                            if (cType.equals("ELECTRIC") && !hasBlock) {
                                receiver.activateMechanisms(tag.m_128451_("YellowChargeTime"));
                                this.consumeYellowCharge();


                                this.m_9236_().m_5594_(null, pos, ModSounds.POWER_INSERT.get(), SoundSource.BLOCKS, 1.0f, 1.0f);
                                this.m_9236_().m_5594_(null, pos, ModSounds.PUZZLE_SOLVED.get(), SoundSource.BLOCKS, 1.0f, 1.0f);


                            } else if (cType.equals("NONE") && hasBlock) {
                                tag.m_128359_("YellowChargeType", "ELECTRIC");
                                tag.m_128405_("YellowChargeTime", receiver.getPowerTime());
                                this.setCharged(true); this.setYellowCharge("ELECTRIC"); receiver.deactivateMechanisms();


                                this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.YELLOW_ELEC_TAKE.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
                            } else {
                                this.m_9236_().m_5594_(null, pos, SoundEvents.f_12374_, SoundSource.BLOCKS, 1.0f, 1.0f);
                            }
                            this.returnWithDelay(2, null);
                            return;
                        }
                    }
                }
            }

            // Default: the hand always sticks, but unless the block is in this short list or is a
            // power source it returns two updates later.
            boolean canStick = state.m_60713_(Blocks.f_50652_) || state.m_60713_(Blocks.f_50409_) || state.m_60713_(Blocks.f_50157_) || state.m_60713_(Blocks.f_50274_) || state.m_60713_(Blocks.f_50079_) || state.m_60713_(Blocks.f_50074_) || state.m_60734_() instanceof PowerSourceBlock;
            this.stickToBlock(hitResult);
            if (!this.m_9236_().f_46443_) this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12393_, SoundSource.PLAYERS, 1.0f, 1.0f);
            if (!canStick) this.returnWithDelay(2, null);
        }
    }

    /**
     * Allows a stick unless the state is m_60795_, carries fluid, passes m_247087_, or is one of
     * the listed blocks. Power sources and grapple or swing points always qualify, any shape whose
     * bounds differ from the unit cube qualifies, and full cubes qualify only when named in the
     * final list.
     */
    private boolean canStickToBlock(BlockState state) {
        if (state.m_60795_() || !state.m_60819_().m_76178_()) return false;
        Block block = state.m_60734_();
        if (state.m_247087_()) return false;
        if (block == Blocks.f_49992_ || block == Blocks.f_49993_ || block == Blocks.f_49994_ || block == Blocks.f_50493_ || block == Blocks.f_50546_ || block == Blocks.f_152549_ || block == Blocks.f_50129_ || block == Blocks.f_220864_) return false;
        if (block instanceof PowerSourceBlock) return true;
        if (state.m_60713_(ModBlocks.GRAPPLE_POINT.get())) return true;
        if (state.m_60713_(ModBlocks.SWING_POINT.get())) return true;
        // The shape is taken at the hand's own block position rather than at the block's position.
        VoxelShape shape = state.m_60808_(this.m_9236_(), this.m_20183_());
        if (shape.m_83281_()) return false;
        if (!shape.m_83215_().equals(new AABB(0, 0, 0, 1, 1, 1))) return true;
        return state.m_60713_(Blocks.f_50652_) || state.m_60713_(Blocks.f_50409_) || state.m_60713_(Blocks.f_50157_) || state.m_60713_(Blocks.f_50274_) || state.m_60713_(Blocks.f_50079_) || state.m_60713_(Blocks.f_50074_) || state.m_60713_(Blocks.f_50069_) || state.m_60713_(Blocks.f_50222_) || state.m_60713_(Blocks.f_50334_) || state.m_60713_(Blocks.f_50122_) || state.m_60713_(Blocks.f_50228_) || state.m_60713_(Blocks.f_50076_) || state.m_60713_(Blocks.f_50197_) || state.m_60713_(Blocks.f_50075_) || state.m_60713_(Blocks.f_50080_);
    }

    /**
     * Stores the rotation as the locked pair and also writes it into current and previous
     * rotation, so the hooked branch reapplies it.
     */
    public void setLockedRotation(float yaw, float pitch) {
        this.lockedYRot = yaw; this.lockedXRot = pitch;
        this.m_146922_(yaw); this.m_146926_(pitch);
        this.f_19859_ = yaw; this.f_19860_ = pitch;
    }

    /**
     * Common attach step used by nearly every impact path. It records the position, syncs the
     * face, offsets the hand 0.02 off the surface, locks the rotation, marks the hand hooked,
     * zeroes hookedTicks and the rope length, picks the grab animation, checks the surface, and
     * restarts the rope from the hand.
     */
    public void stickToBlock(BlockHitResult result) {
        BlockPos pos = result.m_82425_(); BlockState state = this.m_9236_().m_8055_(pos);
        this.attachedPos = pos;

        // Where f_46443_ is set, a yellow hand whose pack holds a FIRE, ICE or ELECTRIC charge
        // adds an impact mark at the hit point to ClientEvents.IMPACT_MARKS.
        if (this.m_9236_().f_46443_ && this.getHandType() == HandType.YELLOW && this.m_19749_() instanceof Player p) {
            ItemStack stack = p.m_21205_();
            if (!(stack.m_41720_() instanceof GrabPackItem)) stack = p.m_21206_();
            if (stack.m_41720_() instanceof GrabPackItem) {
                String charge = stack.m_41784_().m_128461_("YellowChargeType");
                if ("FIRE".equals(charge) || "ICE".equals(charge) || "ELECTRIC".equals(charge)) {
                    ClientEvents.IMPACT_MARKS.add(new ClientEvents.ImpactMark(result.m_82450_(), result.m_82434_(), charge));
                }
            }
        }

        Direction face = result.m_82434_();
        this.f_19804_.m_135381_(ATTACHED_FACE_DATA, face.ordinal());

        Vec3 hitPos = result.m_82450_(); Vec3 faceNormal = Vec3.m_82528_(face.m_122436_());
        this.m_146884_(hitPos.m_82549_(faceNormal.m_82490_(0.02)));

        this.setRotationToFace(face);
        this.setHooked(true);
        this.hookedTicks = 0;

        this.m_20256_(Vec3.f_82478_); this.m_20242_(true);
        this.attachedRopeLength = 0.0;

        if (!this.m_9236_().f_46443_) {
            boolean isSocket = state.m_60734_() instanceof PowerSourceBlock || state.m_60734_() instanceof PowerReceiverBlock ||
                    state.m_60734_() instanceof GreenPowerSourceBlock || state.m_60734_() instanceof GreenPowerReceiverBlock ||
                    state.m_60734_() instanceof YellowPowerSourceBlock || state.m_60734_() instanceof YellowPowerReceiverBlock;

            if (isSocket) {
                this.f_19804_.m_135381_(GRAB_ANIM, "SOURCE");
            } else {
                // Edge detection uses the hit point's offset inside the block on the two axes of
                // the struck face; for example, a NORTH hit at rx 0.1 lies within the 0.2 margin
                // and picks "EDGE", while rx 0.5, ry 0.5 picks "FLAT".
                double rx = hitPos.f_82479_ - pos.m_123341_();
                double ry = hitPos.f_82480_ - pos.m_123342_();
                double rz = hitPos.f_82481_ - pos.m_123343_();
                boolean isEdge = false;
                double margin = 0.2;

                switch (face) {
                    case NORTH: case SOUTH:
                        if (rx < margin || rx > (1.0 - margin) || ry < margin || ry > (1.0 - margin)) isEdge = true;
                        break;
                    case WEST: case EAST:
                        if (rz < margin || rz > (1.0 - margin) || ry < margin || ry > (1.0 - margin)) isEdge = true;
                        break;
                    case UP: case DOWN:
                        if (rx < margin || rx > (1.0 - margin) || rz < margin || rz > (1.0 - margin)) isEdge = true;
                        break;
                }

                if (isEdge) {
                    this.f_19804_.m_135381_(GRAB_ANIM, "EDGE");
                } else {
                    this.f_19804_.m_135381_(GRAB_ANIM, "FLAT");
                }
            }
        }

        // Attaching to a power source always charges the hand, so its rope can power poles through
        // checkWireCollision.
        if (state.m_60734_() instanceof PowerSourceBlock) {
            this.setCharged(true);
            this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.SOURCE_ATTACH.get(), SoundSource.BLOCKS, 1.0f, 1.0f);
        }

        // The surface check can call startReturning right away, so the caller may get a hand that
        // is already returning.
        this.checkSurfaceValidity(state);

        // The rope restarts with a single node at the hand's new position, the sound baseline
        // resets, and the nodes are synced.
        if (this.m_19749_() instanceof LivingEntity) {
            this.nodes.clear(); this.nodes.add(this.m_20182_());
            this.syncNodesToClient(); this.previousNodeCount = this.nodes.size();
            this.lastSoundTick = this.f_19797_;
        }
    }

    /**
     * Blocks that are m_60795_ or carry fluid, and blocks with an empty shape at attachedPos, send
     * the hand back. Otherwise a swing point, the listed block or a power source marks a swing
     * target and records the current rope length as its radius.
     */
    private void checkSurfaceValidity(BlockState state) {
        if (state.m_60795_() || !state.m_60819_().m_76178_()) { this.isTemporaryStick = false; this.startReturning(); return; }
        if (this.attachedPos != null && !state.m_60808_(this.m_9236_(), this.attachedPos).m_83281_()) {
            this.isTemporaryStick = false;
            boolean isConductive = state.m_60713_(ModBlocks.SWING_POINT.get()) || state.m_60713_(Blocks.f_50074_) || state.m_60734_() instanceof PowerSourceBlock;
            if (isConductive) { this.isSwingTarget = true; this.swingRadius = 0; if (this.m_19749_() != null) this.swingRadius = this.getCurrentRopeLength(); }
            else this.isSwingTarget = false;
        } else { this.startReturning(); }
    }

    /**
     * Rope forces on the owner, measured from half the eye height to the first rope node, or to
     * the hand when there are no nodes. Grapple points pull the owner in, swing points run a
     * pendulum constraint, and everything else only limits the rope length.
     */
    private void applyRopePhysics(Player player) {
        if (this.attachedPos == null) return;
        BlockState attachedState = this.m_9236_().m_8055_(this.attachedPos);
        Vec3 playerPos = player.m_20182_().m_82520_(0, player.m_20192_() / 2.0, 0);
        Vec3 targetPos = this.nodes.isEmpty() ? this.m_20182_() : this.nodes.get(0);
        Vec3 ropeVec = targetPos.m_82546_(playerPos);
        double distance = ropeVec.m_82553_();
        // Under 0.1 blocks the direction cannot be normalised meaningfully, so no force is
        // applied.
        if (distance < 0.1) return;

        Vec3 ropeDir = ropeVec.m_82541_(); double totalUsed = getTotalUsedLength(player);

        if (attachedState.m_60713_(ModBlocks.GRAPPLE_POINT.get())) { pullPlayerToHand(); return; }

        if (attachedState.m_60713_(ModBlocks.SWING_POINT.get())) {
            if (player.m_20096_()) {
                this.attachedRopeLength = distance;
                enforceRopeLimit(player, distance, totalUsed, ropeDir);
            } else {
                if (this.attachedRopeLength <= 0.0) this.attachedRopeLength = distance;
                double currentRadius = this.attachedRopeLength;
                // The radius shrinks by the amount over the shared budget but never below 1; for
                // example, a radius of 10 with 35 blocks used gives 7.
                if (totalUsed > MAX_FLY_LENGTH) {
                    currentRadius = Math.max(1.0, currentRadius - (totalUsed - MAX_FLY_LENGTH));
                }

                // The constraint acts from 0.05 inside the radius, so it starts slightly before
                // the rope is taut.
                if (distance > currentRadius - 0.05) {
                    double overstretch = distance - currentRadius;

                    Vec3 velocity = player.m_20184_();

                    // Tension sound plays while the owner moves with squared speed above 0.05, and
                    // only when f_19797_ is a multiple of 15.
                    if (player.m_20184_().m_82556_() > 0.05) {
                        if (this.f_19797_ % 15 == 0) {
                            this.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.ROPE_TENSION.get(), SoundSource.PLAYERS, 0.4f, 0.8f + (this.m_9236_().f_46441_.m_188501_() * 0.4f));
                        }
                    }

                    // ropeDir points from the owner to the anchor, so a negative dot product means
                    // motion away from it; that component is removed, which turns outward motion
                    // into swinging.
                    double dot = velocity.m_82526_(ropeDir);
                    if (dot < 0) velocity = velocity.m_82546_(ropeDir.m_82490_(dot));
                    // Pull-back is 15% of the overstretch, capped at 0.15; for example, 0.4 blocks
                    // over gives 0.06, and anything from 1 block up gives 0.15.
                    double pullBack = Math.min(overstretch * 0.15, 0.15);
                    velocity = velocity.m_82549_(ropeDir.m_82490_(pullBack));

                    // Adds a 0.05 horizontal push along where the owner looks, so the owner can
                    // pump the swing.
                    Vec3 look = player.m_20154_();
                    Vec3 swingForce = new Vec3(look.f_82479_, 0, look.f_82481_).m_82541_().m_82490_(0.05);
                    velocity = velocity.m_82549_(swingForce);
                    // Horizontal speed is capped at 0.9 and vertical is left alone; for example,
                    // (0.9, y, 1.2) has speed 1.5 and is scaled to (0.54, y, 0.72).
                    double maxSpeed = 0.9;
                    if (Math.sqrt(velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_) > maxSpeed) {
                        velocity = new Vec3(velocity.f_82479_ / Math.sqrt(velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_) * maxSpeed, velocity.f_82480_, velocity.f_82481_ / Math.sqrt(velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_) * maxSpeed);
                    }
                    // A constant 0.045 upward is added each update while the rope is taut.
                    velocity = velocity.m_82520_(0, 0.045, 0);
                    player.m_20256_(velocity); player.f_19789_ = 0; player.f_19864_ = true;
                }
            }
            return;
        }
        enforceRopeLimit(player, distance, totalUsed, ropeDir);
    }

    /**
     * The excess is measured against the shared budget first and falls back to this rope's
     * straight distance; for example, 34 blocks used gives 2 over and the capped pull-back of
     * 0.15. At or below 32 on both, nothing changes.
     */
    private void enforceRopeLimit(Player player, double distance, double totalUsed, Vec3 ropeDir) {
        double overstretch = 0;
        if (totalUsed > MAX_FLY_LENGTH) overstretch = totalUsed - MAX_FLY_LENGTH;
        else if (distance > MAX_FLY_LENGTH) overstretch = distance - MAX_FLY_LENGTH;
        if (overstretch > 0) {
            Vec3 velocity = player.m_20184_(); double dot = velocity.m_82526_(ropeDir);
            if (dot < 0) velocity = velocity.m_82546_(ropeDir.m_82490_(dot));
            double pullBack = Math.min(overstretch * 0.15, 0.15);
            velocity = velocity.m_82549_(ropeDir.m_82490_(pullBack));
            player.m_20256_(velocity); player.f_19789_ = 0; player.f_19864_ = true;
        }
    }

    /**
     * Grapple reel: farther than 1.5 blocks, the owner keeps 80% of their motion and gains 0.28
     * toward the first rope node; within 1.5 blocks their motion is zeroed.
     */
    public void pullPlayerToHand() {
        if (this.m_19749_() instanceof Player player && this.isHooked()) {
            Vec3 targetPos = this.nodes.isEmpty() ? this.m_20182_() : this.nodes.get(0);
            Vec3 playerPos = player.m_20182_().m_82520_(0, player.m_20192_() / 2.0, 0);
            double distanceToBlock = targetPos.m_82554_(playerPos);
            if (distanceToBlock > 1.5) {
                Vec3 dir = targetPos.m_82546_(playerPos).m_82541_();
                Vec3 motion = player.m_20184_();
                player.m_20256_(motion.m_82490_(0.80).m_82549_(dir.m_82490_(0.28)));
                player.f_19789_ = 0; player.f_19864_ = true;
            } else { player.m_20256_(Vec3.f_82478_); player.f_19789_ = 0; player.f_19864_ = true; }
        }
    }

    /**
     * Powers electric poles near the rope. The path runs shoulder, nodes, hand; each segment is
     * sampled every 0.5 blocks, and every block within one step on each axis of a sample (27
     * positions) is checked for a pole.
     */
    private void checkWireCollision() {
        Entity owner = this.m_19749_();
        if (!(owner instanceof LivingEntity)) return;

        Set<BlockPos> currentlyTouchedPoles = new HashSet<>();
        List<Vec3> pathPoints = new ArrayList<>();
        pathPoints.add(getShoulderPos((LivingEntity) owner));
        pathPoints.addAll(this.nodes);
        pathPoints.add(this.m_20182_());

        for (int i = 0; i < pathPoints.size() - 1; i++) {
            Vec3 start = pathPoints.get(i);
            Vec3 end = pathPoints.get(i+1);
            Vec3 dir = end.m_82546_(start);
            double length = dir.m_82553_();
            dir = dir.m_82541_();

            // Sampling starts at 0 and stops at the segment length, so a segment shorter than 0.5
            // is checked only at its start point.
            for (double d = 0; d <= length; d += 0.5) {
                Vec3 checkPos = start.m_82549_(dir.m_82490_(d));
                BlockPos pos = BlockPos.m_274446_(checkPos);
                for (int x = -1; x <= 1; x++) {
                    for (int y = -1; y <= 1; y++) {
                        for (int z = -1; z <= 1; z++) {
                            BlockPos neighbor = pos.m_7918_(x, y, z);
                            BlockState neighborState = this.m_9236_().m_8055_(neighbor);
                            if (neighborState.m_60734_() instanceof ElectricPoleBlock) currentlyTouchedPoles.add(neighbor);
                        }
                    }
                }
            }
        }

        // An uncharged hand still powers poles when any other live hand of the same owner within
        // 64 blocks of the owner's box is charged.
        boolean hasPower = this.isCharged();
        if (!hasPower) {
            List<HandProjectileEntity> otherHands = this.m_9236_().m_6443_(HandProjectileEntity.class, owner.m_20191_().m_82400_(64), h -> h.m_19749_() == owner && !h.m_213877_());
            for (HandProjectileEntity other : otherHands) if (other.isCharged()) { hasPower = true; break; }
        }

        // Poles from the last check are switched off when no power is present or the rope no
        // longer passes them.
        for (BlockPos oldPole : poweredPoles) {
            if (!hasPower || !currentlyTouchedPoles.contains(oldPole)) {
                BlockState state = this.m_9236_().m_8055_(oldPole);
                if (state.m_60734_() instanceof ElectricPoleBlock && state.m_61138_(BlockStateProperties.f_61448_)) {
                    this.m_9236_().m_7731_(oldPole, state.m_61124_(BlockStateProperties.f_61448_, false), 3);
                }
            }
        }

        // Touched poles are switched on only if currently off, and the remembered set is replaced
        // by this check's set.
        if (hasPower) {
            for (BlockPos polePos : currentlyTouchedPoles) {
                BlockState state = this.m_9236_().m_8055_(polePos);
                if (state.m_61138_(BlockStateProperties.f_61448_) && !state.m_61143_(BlockStateProperties.f_61448_)) {
                    this.m_9236_().m_7731_(polePos, state.m_61124_(BlockStateProperties.f_61448_, true), 3);
                }
            }
            this.poweredPoles.clear(); this.poweredPoles.addAll(currentlyTouchedPoles);
        } else { this.poweredPoles.clear(); }
    }

    public int getHookedTicks() { return this.hookedTicks; }

    /**
     * A PURPLE hand on a purple platform launches the owner once per landing, guarded by
     * PurpleJumpUsed. It then sticks and returns after 5 updates and reports the hit as handled
     * even when the jump was already spent.
     */
    private boolean tryPurpleJump(BlockHitResult hitResult) {
        if (hitResult == null) return false;
        BlockState state = this.m_9236_().m_8055_(hitResult.m_82425_());
        if (this.getHandType() == HandType.PURPLE && state.m_60713_(ModBlocks.PURPLE_PLATFORM.get())) {
            Entity owner = this.m_19749_();
            if (owner != null) {
                boolean alreadyJumped = owner.getPersistentData().m_128471_("PurpleJumpUsed");
                if (!alreadyJumped) {
                    BlockEntity be = this.m_9236_().m_7702_(hitResult.m_82425_());
                    if (be instanceof PurplePlatformBlockEntity pbe) {
                        double gravity = 0.08;

                        // Jump height is at least 1 block whatever the platform reports.
                        double jumpH = Math.max(1.0, pbe.getJumpHeight());

                        if (pbe.isAutoMode() && pbe.getTargetPos() != null) {
                            Vec3 startPos = owner.m_20182_();
                            Vec3 targetPos = Vec3.m_82539_(pbe.getTargetPos()).m_82520_(0, 1.0, 0);

                            double dx = targetPos.f_82479_ - startPos.f_82479_;
                            double dy = targetPos.f_82480_ - startPos.f_82480_;
                            double dz = targetPos.f_82481_ - startPos.f_82481_;

                            // The apex must be above the target; for example, a target 5 blocks up
                            // with height 3 raises the height to 6.5.
                            if (jumpH <= dy) jumpH = dy + 1.5;

                            // Launch speed to reach the height with 0.08 gravity per step; for
                            // example, height 4 gives sqrt(0.64) = 0.8.
                            double vy = Math.sqrt(2.0 * gravity * jumpH);

                            // Simulate vertical flight to estimate ticks until landing at the target height
                            int flightTicks = 0;
                            double simY = 0;
                            double simVy = vy;
                            // The loop tries at most 299 steps; if the target height is never
                            // reached on the way down, flightTicks stays 0 and falls back to 20.
                            for (int t = 1; t < 300; t++) {
                                simY += simVy;
                                simVy = (simVy - gravity) * 0.98;
                                if (simVy <= 0 && simY <= dy) {
                                    flightTicks = t;
                                    break;
                                }
                            }
                            if (flightTicks == 0) flightTicks = 20;

                            // The formula assumes horizontal speed is multiplied by 0.91 each
                            // step, so T steps cover v(1 − 0.91^T)/0.09; solving for v and adding
                            // the 1.08 boost gives the launch speed. Example: T = 20 and dx = 10
                            // gives about 1.15.
                            double drag = 0.91;
                            double dragFactor = (1.0 - Math.pow(drag, flightTicks));
                            double boost = 1.08;

                            owner.m_20334_(dx * (1.0 - drag) / dragFactor * boost, vy, dz * (1.0 - drag) / dragFactor * boost);
                        } else {
                            double vy = Math.sqrt(2.0 * gravity * jumpH);
                            owner.m_20334_(owner.m_20184_().f_82479_, vy, owner.m_20184_().f_82481_);
                        }

                        owner.f_19864_ = true;
                        owner.f_19789_ = 0f;

                        owner.getPersistentData().m_128379_("PurpleJumpUsed", true);
                        owner.getPersistentData().m_128405_("PurpleJumpTimer", 20);

                        // A server player also gets a motion packet so the new velocity reaches
                        // their client directly.
                        if (owner instanceof ServerPlayer sp) {
                            sp.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(owner));
                        }

                        this.m_9236_().m_6263_(null, owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), ModSounds.PURPLE_JUMP.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
                    }
                }
                this.stickToBlock(hitResult); this.returnWithDelay(5, hitResult);
                return true;
            }
        }
        return false;
    }

    /**
     * The return flight heads to the last rope node, the one nearest the hand, and otherwise to
     * the shoulder (or to the owner's position when the owner is not living). Speed is 1.2 plus
     * 0.12 per block of rope, capped at 4.5; for example, 10 blocks gives 2.4 and 30 blocks gives
     * 4.5.
     */
    private void handleReturnMovement(Entity owner) {
        boolean isChasingNode = !this.nodes.isEmpty();
        Vec3 target;
        if (isChasingNode) target = this.nodes.get(this.nodes.size() - 1);
        else target = (owner instanceof LivingEntity) ? getShoulderPos((LivingEntity) owner) : owner.m_20182_();
        Vec3 currentPos = this.m_20182_(); Vec3 vecToTarget = target.m_82546_(currentPos); double distanceToTarget = vecToTarget.m_82553_();
        double totalRopeLeft = getCurrentRopeLength();

        double baseSpeed = 1.2;
        double speedBonus = totalRopeLeft * 0.12;
        double speed = Math.min(baseSpeed + speedBonus, 4.5);

        // When the target lies within one step, the hand lands on it exactly: a node is removed
        // and synced, or at the shoulder finalizeReturn removes the hand.
        if (distanceToTarget <= speed) {
            this.m_6034_(target.f_82479_, target.f_82480_, target.f_82481_); this.m_20256_(Vec3.f_82478_);
            if (isChasingNode) { this.nodes.remove(this.nodes.size() - 1); this.syncNodesToClient(); }
            else finalizeReturn(owner);
        } else { this.m_20256_(vecToTarget.m_82541_().m_82490_(speed)); }
    }

    /**
     * Where f_46443_ is false and the owner is a player, this plays the return animation and
     * stores any carried lemon in the pack tag together with the hand type as LemonSource; the
     * hand is then removed in all cases.
     */
    private void finalizeReturn(Entity owner) {
        if (!this.m_9236_().f_46443_ && owner instanceof Player player) {
            playReturnAnimation(player);
            if (this.isHoldingLemon()) {
                ItemStack stack = player.m_21205_();
                if (!(stack.m_41720_() instanceof GrabPackItem)) stack = player.m_21206_();
                if (stack.m_41720_() instanceof GrabPackItem) {
                    stack.m_41784_().m_128379_("HasLemon", true); stack.m_41784_().m_128359_("LemonSource", this.getHandType().name());
                }
            }
        }
        this.m_146870_();
    }

    /**
     * Clears HasLemon on every pack the owner holds, in both hands.
     */
    private void clearOwnerLemon() {
        if (this.m_19749_() instanceof Player player) {
            ItemStack s = player.m_21205_(); if (s.m_41720_() instanceof GrabPackItem) s.m_41784_().m_128379_("HasLemon", false);
            s = player.m_21206_(); if (s.m_41720_() instanceof GrabPackItem) s.m_41784_().m_128379_("HasLemon", false);
        }
    }

    public void reelIn() { this.startReturning(); }

    /**
     * Every face gives pitch −90 except UP, which gives 90; horizontal faces also set a fixed yaw,
     * and UP or DOWN keep the current yaw. The result is copied into the previous and locked
     * rotations so the hooked branch keeps it.
     */
    private void setRotationToFace(Direction face) {
        float newXRot = 0; float newYRot = this.m_146908_();
        switch (face) {
            case NORTH: newXRot = -90.0f; newYRot = 180.0f; break;
            case SOUTH: newXRot = -90.0f; newYRot = 0.0f; break;
            case WEST: newXRot = -90.0f; newYRot = 90.0f; break;
            case EAST: newXRot = -90.0f; newYRot = -90.0f; break;
            case UP: newXRot = 90.0f; break;
            case DOWN: newXRot = -90.0f; break;
        }
        this.m_146926_(newXRot); this.m_146922_(newYRot);
        this.f_19860_ = newXRot; this.f_19859_ = newYRot;
        this.lockedXRot = newXRot; this.lockedYRot = newYRot;
    }

    /**
     * Sounds, pole switch-off and scanner reset run only on the first call where f_46443_ is
     * false. The state reset below runs on every call on both sides.
     */
    public void startReturning() {

        if (!this.isReturning && !this.m_9236_().f_46443_) {

            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    ModSounds.GRABPACK_RETURN.get(), SoundSource.PLAYERS, 1.0f, 1.0f);


            for (BlockPos oldPole : this.poweredPoles) {
                BlockState pState = this.m_9236_().m_8055_(oldPole);
                if (pState.m_61138_(BlockStateProperties.f_61448_))
                    this.m_9236_().m_7731_(oldPole, pState.m_61124_(BlockStateProperties.f_61448_, false), 3);
            }
            this.poweredPoles.clear();


            if (this.attachedPos != null) {
                BlockState state = this.m_9236_().m_8055_(this.attachedPos);


                if (state.m_60734_() instanceof PowerSourceBlock) {
                    this.m_9236_().m_5594_(null, this.attachedPos, ModSounds.SOURCE_DETACH.get(), SoundSource.BLOCKS, 1.0f, 1.0f);
                }

                // A scanner left before it powered has its progress reset to 0, so a partial scan
                // has to start over.
                if (state.m_60734_() instanceof ScannerBlock) {
                    if (!state.m_61143_(ScannerBlock.POWERED))
                        this.m_9236_().m_7731_(this.attachedPos, state.m_61124_(ScannerBlock.PROGRESS, 0), 3);
                }
            }
        }
        this.setCharged(false);
        this.setHooked(false);
        this.f_19804_.m_135381_(ATTACHED_FACE_DATA, -1);
        this.hookedEntity = null;
        this.attachedPos = null;
        this.isReturning = true;
        this.isTemporaryStick = false;
        this.m_20242_(true);
        this.f_19794_ = true;
    }

    /**
     * Plays the pack's return animation: BLUE uses back_blue on left_hand_controller and other
     * hands use back_red on right_hand_controller. It only runs for a ServerLevel, with the id
     * taken from GeoItem.getOrAssignId.
     */
    private void playReturnAnimation(Player player) {
        ItemStack stack = player.m_21205_(); if (!(stack.m_41720_() instanceof GrabPackItem)) stack = player.m_21206_();
        if (!(stack.m_41720_() instanceof GrabPackItem)) return;
        GrabPackItem item = (GrabPackItem) stack.m_41720_();
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            long id = GeoItem.getOrAssignId(stack, serverLevel);
            if (this.getHandType() == HandType.BLUE) item.triggerAnim(player, id, "left_hand_controller", "back_blue");
            else item.triggerAnim(player, id, "right_hand_controller", "back_red");
            if (this.isHoldingLemon()) {
                stack.m_41784_().m_128379_("HasLemon", true); stack.m_41784_().m_128359_("LemonSource", this.getHandType().name());
            }
        }
    }

    /**
     * Rope origin: 1.2 above the owner's position, 0.5 forward along the look vector, and 0.45
     * sideways along look × up, negated for BLUE so the two hands sit on opposite sides.
     */
    private Vec3 getShoulderPos(LivingEntity owner) {
        Vec3 chestPos = owner.m_20182_().m_82520_(0, 1.2, 0); Vec3 look = owner.m_20252_(1.0F);
        double sideOffset = this.getHandType() == HandType.BLUE ? -0.45 : 0.45;
        Vec3 rightVec = look.m_82537_(new Vec3(0, 1, 0)).m_82541_().m_82490_(sideOffset);
        Vec3 forwardVec = look.m_82490_(0.5); return chestPos.m_82549_(rightVec).m_82549_(forwardVec);
    }

    // Wraps the rope around obstacles between shoulder and hand, and unwraps once the line is clear again
    private void updateRopeLogic(Entity owner) {
        // Only living owners have a shoulder, so other owners get no rope wrapping.
        if (!(owner instanceof LivingEntity)) return;
        Vec3 startPos = getShoulderPos((LivingEntity) owner);
        Vec3 targetPos = this.nodes.isEmpty() ? this.m_20182_() : this.nodes.get(0);

        BlockHitResult wrapHit = thickRaycast(startPos, targetPos);
        // A wrap is added when something blocks the line from the shoulder to the first node more
        // than 0.1 before reaching it; the new node sits 0.05 off the hit face.
        if (wrapHit.m_6662_() == HitResult.Type.BLOCK && wrapHit.m_82450_().m_82554_(startPos) < targetPos.m_82554_(startPos) - 0.1) {
            Vec3 normal = Vec3.m_82528_(wrapHit.m_82434_().m_122436_());
            Vec3 newNode = wrapHit.m_82450_().m_82549_(normal.m_82490_(0.05));
            // A node closer than 0.15 to the current first node or to the shoulder is dropped, as
            // is any node once 64 exist, so wraps do not pile up on one corner.
            boolean tooCloseToLast = !this.nodes.isEmpty() && newNode.m_82554_(this.nodes.get(0)) < 0.15;
            boolean tooCloseToPlayer = newNode.m_82554_(startPos) < 0.15;
            if (!tooCloseToLast && !tooCloseToPlayer && this.nodes.size() < MAX_NODES) {
                this.nodes.add(0, newNode); this.syncNodesToClient();
            }
        }

        // Unwrap: if the straight clip from the shoulder to the second node (or to the hand when
        // only one exists) misses, or hits within 0.15 of that point, the first node is no longer
        // needed and is removed.
        if (!this.nodes.isEmpty()) {
            Vec3 nextNode = this.nodes.size() > 1 ? this.nodes.get(1) : this.m_20182_();
            BlockHitResult unwrapHit = this.m_9236_().m_45547_(new ClipContext(startPos, nextNode, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
            boolean safeToRemove = false;
            if (unwrapHit.m_6662_() == HitResult.Type.MISS) safeToRemove = true;
            else if (unwrapHit.m_82450_().m_82554_(nextNode) < 0.15) safeToRemove = true;
            if (safeToRemove) { this.nodes.remove(0); this.syncNodesToClient(); }
        }


        // The wrap sound plays only where f_46443_ is false, after a node was added, at least 1.5
        // blocks from the last one, and when a pole sits at the node's block or directly beside
        // it.
        if (!this.m_9236_().f_46443_) {
            if (this.nodes.size() > this.previousNodeCount) {
                Vec3 latestNode = this.nodes.get(0);
                if (this.lastSoundLocation == null || latestNode.m_82554_(this.lastSoundLocation) > 1.5) {
                    BlockPos soundPos = BlockPos.m_274446_(latestNode);
                    boolean isPole = false;
                    if (this.m_9236_().m_8055_(soundPos).m_60734_() instanceof ElectricPoleBlock) {
                        isPole = true;
                    } else {
                        for (Direction dir : Direction.values()) {
                            if (this.m_9236_().m_8055_(soundPos.m_121945_(dir)).m_60734_() instanceof ElectricPoleBlock) {
                                isPole = true;
                                break;
                            }
                        }
                    }

                    if (isPole) {
                        this.m_9236_().m_5594_(null, soundPos, ModSounds.WIRE_WRAP.get(), SoundSource.BLOCKS, 1.0f, 1.0f);
                        this.lastSoundLocation = latestNode;

                    }
                }
            }
            this.previousNodeCount = this.nodes.size();
        }
    }

    // Raycast that also catches thin or non-full blocks by testing slightly inflated block bounds along the line
    private BlockHitResult thickRaycast(Vec3 start, Vec3 end) {
        // Normal block clip first; its hit is used as-is unless the block is m_60795_ or carries
        // fluid.
        BlockHitResult vanillaHit = this.m_9236_().m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (vanillaHit.m_6662_() == HitResult.Type.BLOCK) {
            BlockState state = this.m_9236_().m_8055_(vanillaHit.m_82425_());
            if (!state.m_60795_() && state.m_60819_().m_76178_()) return vanillaHit;
        }
        // Fallback: every block in the segment's bounds widened by 0.25 is tested, each block's
        // shape bounds widened by 0.15 is intersected with the segment, and the hit nearest the
        // start wins. The hit point is clamped back onto the real bounds and the face is chosen
        // from its offset to their centre.
        AABB lineBox = new AABB(Math.min(start.f_82479_, end.f_82479_), Math.min(start.f_82480_, end.f_82480_), Math.min(start.f_82481_, end.f_82481_), Math.max(start.f_82479_, end.f_82479_), Math.max(start.f_82480_, end.f_82480_), Math.max(start.f_82481_, end.f_82481_)).m_82400_(0.25);
        BlockPos closestPos = null; Vec3 bestHitVec = null; Direction bestFace = Direction.UP; double minDistSq = Double.MAX_VALUE;
        for (int x = Mth.m_14107_(lineBox.f_82288_); x <= Mth.m_14165_(lineBox.f_82291_); x++) {
            for (int y = Mth.m_14107_(lineBox.f_82289_); y <= Mth.m_14165_(lineBox.f_82292_); y++) {
                for (int z = Mth.m_14107_(lineBox.f_82290_); z <= Mth.m_14165_(lineBox.f_82293_); z++) {
                    BlockPos pos = new BlockPos(x, y, z); BlockState state = this.m_9236_().m_8055_(pos);
                    if (state.m_60795_() || !state.m_60819_().m_76178_()) continue;
                    VoxelShape shape = state.m_60808_(this.m_9236_(), pos); if (shape.m_83281_()) continue;
                    AABB exactBox = shape.m_83215_().m_82338_(pos); AABB inflatedBox = exactBox.m_82400_(0.15);
                    Optional<Vec3> intersection = inflatedBox.m_82371_(start, end);
                    if (intersection.isPresent()) {
                        double distSq = start.m_82557_(intersection.get());
                        if (distSq < minDistSq) {
                            minDistSq = distSq; closestPos = pos; bestHitVec = getClosestPointOnAABB(intersection.get(), exactBox);
                            Vec3 center = exactBox.m_82399_();
                            bestFace = Direction.m_122366_(bestHitVec.f_82479_ - center.f_82479_, bestHitVec.f_82480_ - center.f_82480_, bestHitVec.f_82481_ - center.f_82481_);
                        }
                    }
                }
            }
        }
        if (closestPos != null && bestHitVec != null) return new BlockHitResult(bestHitVec, bestFace, closestPos, false);
        // With no hit, this returns a miss result at the segment end, so callers must check its
        // type before using the position.
        return BlockHitResult.m_82426_(end, Direction.UP, BlockPos.m_274446_(end));
    }

    /**
     * Clamps each axis of the point into the box, so a point inside the box comes back unchanged.
     */
    private Vec3 getClosestPointOnAABB(Vec3 point, AABB box) {
        double x = Mth.m_14008_(point.f_82479_, box.f_82288_, box.f_82291_);
        double y = Mth.m_14008_(point.f_82480_, box.f_82289_, box.f_82292_);
        double z = Mth.m_14008_(point.f_82481_, box.f_82290_, box.f_82293_);
        return new Vec3(x, y, z);
    }

    /**
     * Serialises the nodes with Locale.ROOT so the decimal point is always "."; for example, one
     * node gives "1.500,64.000,-2.250;". An empty list sends "".
     */
    private void syncNodesToClient() {
        StringBuilder builder = new StringBuilder();
        for (Vec3 node : this.nodes) builder.append(String.format(Locale.ROOT, "%.3f,%.3f,%.3f;", node.f_82479_, node.f_82480_, node.f_82481_));
        this.f_19804_.m_135381_(SYNCED_NODES, builder.toString());
    }

    /**
     * The parse is cached by comparing the raw string, so repeated calls are cheap until the data
     * changes. Java's split drops the trailing empty piece, and parts without three numbers are
     * skipped.
     */
    public List<Vec3> getClientRopeNodes() {

        String data = this.f_19804_.m_135370_(SYNCED_NODES);
        if (data.equals(lastSyncedString)) return clientNodesCache;
        lastSyncedString = data; clientNodesCache.clear();
        if (!data.isEmpty()) {
            for (String p : data.split(";")) {
                String[] coords = p.split(",");
                if (coords.length == 3) {
                    try { clientNodesCache.add(new Vec3(Double.parseDouble(coords[0]), Double.parseDouble(coords[1]), Double.parseDouble(coords[2]))); }
                    catch (NumberFormatException ignored) {}
                }
            }
        }
        return clientNodesCache;
    }

    /**
     * Sums straight segments from the shoulder through every node to the hand. For example,
     * shoulder to node 3 blocks and node to hand 4 blocks gives 7; a non-living owner gives 0. The
     * node list comes from the synced cache where f_46443_ is set.
     */
    public double getCurrentRopeLength() {
        Entity owner = this.m_19749_();
        if (!(owner instanceof LivingEntity)) return 0;
        List<Vec3> currentNodes = this.m_9236_().f_46443_ ? getClientRopeNodes() : this.nodes;
        double totalLen = 0; Vec3 currentPos = getShoulderPos((LivingEntity) owner);
        for (Vec3 node : currentNodes) {
            totalLen += currentPos.m_82554_(node); currentPos = node;
        }
        totalLen += currentPos.m_82554_(this.m_20182_());
        return totalLen;
    }

    /**
     * Adds this rope to the ropes of every other hand with the same owner UUID found within 64
     * blocks of the owner's box; this hand is skipped by entity id, so it is never counted twice.
     */
    public double getTotalUsedLength(Entity owner) {
        double myLen = this.getCurrentRopeLength(); double othersLen = 0;
        List<HandProjectileEntity> hands = this.m_9236_().m_45976_(HandProjectileEntity.class, owner.m_20191_().m_82400_(64));
        UUID ownerUUID = owner.m_20148_();
        for (HandProjectileEntity hand : hands) {
            if (hand.m_19879_() == this.m_19879_()) continue;
            if (hand.m_19749_() != null && hand.m_19749_().m_20148_().equals(ownerUUID)) othersLen += hand.getCurrentRopeLength();
        }
        return myLen + othersLen;
    }

    /**
     * Entity hits: the owner and other hands are ignored; a PhysicsCubeEntity is hooked in place
     * without returning; anything else takes 3 damage after any yellow effect, and the hand
     * returns.
     */
    @Override
    protected void m_5790_(EntityHitResult result) {
        if (this.isReturning) return;
        Entity target = result.m_82443_();
        if (target == this.m_19749_() || target instanceof HandProjectileEntity) return;
        if (target instanceof PhysicsCubeEntity) {
            this.hookedEntity = target; this.setHooked(true);
            this.m_20256_(Vec3.f_82478_); this.m_20242_(true);
        } else {
            // A yellow charge hitting a living target spends the charge: FIRE calls m_20254_(5),
            // ICE calls m_146917_(200) and applies MobEffects.f_19597_ for 100 updates at
            // amplifier 2, and ELECTRIC deals 5 extra damage.
            if (this.getHandType() == HandType.YELLOW && target instanceof LivingEntity livingTarget) {
                String charge = this.getYellowCharge(); boolean usedMagic = false;
                if (charge.equals("FIRE")) { livingTarget.m_20254_(5); this.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 1.0f, 1.0f); usedMagic = true; }
                else if (charge.equals("ICE")) { livingTarget.m_146917_(200); livingTarget.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 2)); this.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_144205_, SoundSource.PLAYERS, 1.0f, 1.0f); usedMagic = true; }
                else if (charge.equals("ELECTRIC")) { livingTarget.m_6469_(this.m_269291_().m_269548_(), 5.0f); this.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12090_, SoundSource.PLAYERS, 0.5f, 2.0f); usedMagic = true; }
                if (usedMagic) this.consumeYellowCharge();
            }
            target.m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), 3.0f);
            this.startReturning();
        }
    }

    /**
     * Clears the charge on the hand and on the pack: the main-hand pack when there is one,
     * otherwise the off-hand pack.
     */
    private void consumeYellowCharge() {
        this.setYellowCharge("NONE"); this.setCharged(false);
        if (this.m_19749_() instanceof Player p) {
            ItemStack main = p.m_21205_();
            if (main.m_41720_() instanceof GrabPackItem) { main.m_41784_().m_128359_("YellowChargeType", "NONE"); main.m_41784_().m_128405_("YellowChargeTime", 0); } else {
                ItemStack off = p.m_21206_();
                if (off.m_41720_() instanceof GrabPackItem) { off.m_41784_().m_128359_("YellowChargeType", "NONE"); off.m_41784_().m_128405_("YellowChargeTime", 0); }
            }
        }
    }

    /**
     * Scans a cube 5 blocks out on each axis (11 × 11 × 11 = 1331 positions) and sets FROZEN on
     * any gel not yet in the wanted state; one sound plays at the centre only if something
     * changed.
     */
    private void processPoppyGelAoE(BlockPos center, boolean freeze) {
        int radius = 5; boolean changedAny = false;
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos checkPos = center.m_7918_(x, y, z); BlockState checkState = this.m_9236_().m_8055_(checkPos);
                    if (checkState.m_60734_() instanceof PoppyGelBlock && checkState.m_61143_(PoppyGelBlock.FROZEN) != freeze) {
                        this.m_9236_().m_46597_(checkPos, checkState.m_61124_(PoppyGelBlock.FROZEN, freeze)); changedAny = true;
                    }
                }
            }
        }
        if (changedAny) {
            if (freeze) this.m_9236_().m_5594_(null, center, SoundEvents.f_144205_, SoundSource.BLOCKS, 1.0f, 1.0f);
            else this.m_9236_().m_5594_(null, center, SoundEvents.f_11937_, SoundSource.BLOCKS, 1.0f, 1.0f);
        }
    }

    /**
     * Only a returning hand is turned: its pitch is fixed at 90, and its yaw follows the motion
     * whenever the squared speed exceeds 0.001.
     */
    private void alignToPath() {
        if (this.isReturning) {
            this.f_19860_ = this.m_146909_(); this.f_19859_ = this.m_146908_();
            this.m_146926_(90.0f);
            Vec3 motion = this.m_20184_();
            // The angle from Mth.m_14136_ on the x and z motion is multiplied by 180/π before
            // being used as yaw.
            if (motion.m_82556_() > 0.001) this.m_146922_((float)(Mth.m_14136_(motion.f_82479_, motion.f_82481_) * (180F / Math.PI)));
        }
    }

    private boolean isOwnerHoldingGrabPack(Entity owner) {
        if (!(owner instanceof LivingEntity living)) return false;
        return living.m_21205_().m_41720_() instanceof GrabPackItem || living.m_21206_().m_41720_() instanceof GrabPackItem;
    }

    /**
     * Reports whether either held pack already has HasLemon, which blocks picking up a second
     * lemon.
     */
    private boolean ownerHasLemon() {
        if (this.m_19749_() instanceof Player player) {
            ItemStack s = player.m_21205_(); if (s.m_41720_() instanceof GrabPackItem && s.m_41784_().m_128471_("HasLemon")) return true;
            s = player.m_21206_(); if (s.m_41720_() instanceof GrabPackItem && s.m_41784_().m_128471_("HasLemon")) return true;
        }
        return false;
    }

    /**
     * Writes this hand's status into every held pack, in both hands, through setHandStatus.
     */
    private void updateOwnerItem(boolean active) {
        if (this.m_19749_() instanceof LivingEntity owner) {
            ItemStack main = owner.m_21205_(); if (main.m_41720_() instanceof GrabPackItem) ((GrabPackItem) main.m_41720_()).setHandStatus(main, this.getHandType(), active);
            ItemStack off = owner.m_21206_(); if (off.m_41720_() instanceof GrabPackItem) ((GrabPackItem) off.m_41720_()).setHandStatus(off, this.getHandType(), active);
        }
    }

    /**
     * Where f_46443_ is false, removal marks this hand inactive on the owner's packs before the
     * superclass removal runs.
     */
    @Override public void m_142687_(Entity.RemovalReason reason) { if (!this.m_9236_().f_46443_) this.updateOwnerItem(false); super.m_142687_(reason); }
    @Override public boolean m_6063_() { return false; }
    @Override public boolean m_20069_() { return false; }

    /**
     * Freezes the hand for the given number of updates before returning; it does nothing once the
     * hand is returning. With a hit result the hand is also placed 0.05 off the hit face.
     */
    public void returnWithDelay(int ticks, BlockHitResult hitResult) {
        if (this.isReturning) return;
        this.stickDelayTimer = ticks; this.isTempStuck = true;
        this.m_20256_(Vec3.f_82478_); this.m_20242_(true);
        if (hitResult != null) {
            Vec3 loc = hitResult.m_82450_(); Direction dir = hitResult.m_82434_();
            this.m_6034_(loc.f_82479_ + dir.m_122429_() * 0.05, loc.f_82480_ + dir.m_122430_() * 0.05, loc.f_82481_ + dir.m_122431_() * 0.05);
        }
    }

    /**
     * One controller with a 2-update transition loops source_perimeter, edge_block or idle
     * according to GRAB_ANIM while hooked, and stops whenever the hand is not hooked.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "grab_controller", 2, state -> {
            if (this.isHooked()) {
                String animType = this.f_19804_.m_135370_(GRAB_ANIM);
                if (animType.equals("SOURCE")) return state.setAndContinue(RawAnimation.begin().thenLoop("source_perimeter"));
                if (animType.equals("EDGE")) return state.setAndContinue(RawAnimation.begin().thenLoop("edge_block"));
                return state.setAndContinue(RawAnimation.begin().thenLoop("idle"));
            }
            return PlayState.STOP;
        }));
    }

    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }
    /**
     * The item returned here is Items.f_41852_ for every hand, whatever its colour.
     */
    @Override protected Item m_7881_() { return Items.f_41852_; }
    @Override protected float m_7139_() { return 0.0f; }
}
