/*
 * Tracks a pole's connected positions and, each server tick, sets the block's POWERED property by
 * checking whether any nearby HandProjectileEntity rope passes through a vertical cylinder around
 * the pole. Each rope is rebuilt as a polyline: a point on the owner, then getClientRopeNodes,
 * then the hand. Every segment is sampled at evenly spaced points. The resulting POWERED state
 * chooses the looping GeckoLib animation. The connection list is saved to NBT and included in the
 * update tag, so clients receive it along with the block entity data.
 */
package com.example.poppa.block.entity;

import com.example.poppa.HandProjectileEntity;
import com.example.poppa.block.ElectricPoleBlock;
import com.example.poppa.init.ModBlockEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ElectricPoleBlockEntity extends BlockEntity implements GeoBlockEntity, IElectricNode {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Holds each position at most once through addConnection; NBT load replaces it wholesale.
     */
    private final List<BlockPos> connections = new ArrayList<>();

    public ElectricPoleBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ELECTRIC_POLE_BE.get(), pos, state);
    }

    /**
     * Returns the live list, so edits made through it skip the m_6596_ call that addConnection and
     * removeConnection make.
     */
    @Override public List<BlockPos> getConnections() { return connections; }
    @Override public void addConnection(BlockPos pos) { if (!connections.contains(pos)) { connections.add(pos); m_6596_(); } }
    @Override public void removeConnection(BlockPos pos) { if (connections.contains(pos)) { connections.remove(pos); m_6596_(); } }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ListTag listTag = new ListTag();
        for (BlockPos pos : connections) { listTag.add(NbtUtils.m_129224_(pos)); }
        tag.m_128365_("Connections", listTag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Cleared first, so loading replaces the list instead of appending to what was held
        // before.
        connections.clear();
        // 9 and 10 are the NBT list and compound type ids, so only a list of compound entries is
        // read.
        if (tag.m_128425_("Connections", 9)) {
            ListTag listTag = tag.m_128437_("Connections", 10);
            for (int i = 0; i < listTag.size(); i++) { connections.add(NbtUtils.m_129239_(listTag.m_128728_(i))); }
        }
    }

    public static void tick(Level level, BlockPos pos, BlockState state, ElectricPoleBlockEntity entity) {
        // Only the side where f_46443_ is false computes power; clients learn the result through
        // the block state update.
        if (level.f_46443_) return;

        double poleX = pos.m_123341_() + 0.5;
        double poleZ = pos.m_123343_() + 0.5;
        double poleBottom = pos.m_123342_();
        // The cylinder runs from the block's bottom face to 3 blocks above it and is centred on
        // the block's middle in X and Z.
        double poleTop = pos.m_123342_() + 3.0;

        // The radius is wider once powered, which gives hysteresis. A rope point 0.8 from the axis
        // (0.64 squared) keeps a powered pole on, since 0.64 < 0.81, but does not power an
        // unpowered one, since 0.64 is not below 0.4225.
        double hitRadius = state.m_61143_(ElectricPoleBlock.POWERED) ? 0.9 : 0.65;
        double hitRadiusSq = hitRadius * hitRadius;

        AABB searchArea = new AABB(pos).m_82400_(10.0);
        // Only hands inside the block box grown by 10.0 are tested, so a rope whose hand lies
        // farther away is never checked, even if the rope passes the pole.
        List<HandProjectileEntity> hands = level.m_45976_(HandProjectileEntity.class, searchArea);

        boolean isPowered = false;

        for (HandProjectileEntity hand : hands) {
            if (hand.m_19749_() == null || hand.m_213877_()) continue;

            List<Vec3> ropePath = new ArrayList<>();
            // The rope starts at the owner's position, raised by 0.6 of its m_20192_ height.
            ropePath.add(hand.m_19749_().m_20182_().m_82520_(0, hand.m_19749_().m_20192_() * 0.6, 0));
            ropePath.addAll(hand.getClientRopeNodes());
            ropePath.add(hand.m_20182_());

            boolean isTouching = false;

            outerLoop:
            for (int i = 0; i < ropePath.size() - 1; i++) {
                Vec3 start = ropePath.get(i);
                Vec3 end = ropePath.get(i + 1);

                int steps = 15;
                // j runs from 0 to 15 inclusive, giving 16 samples including both endpoints.
                // Spacing grows with segment length: a 3-block segment is sampled every 0.2
                // blocks.
                for (int j = 0; j <= steps; j++) {
                    double t = (double) j / steps;
                    double x = start.f_82479_ + (end.f_82479_ - start.f_82479_) * t;
                    double y = start.f_82480_ + (end.f_82480_ - start.f_82480_) * t;
                    double z = start.f_82481_ + (end.f_82481_ - start.f_82481_) * t;

                    if (y >= poleBottom && y <= poleTop) {
                        double dx = x - poleX;
                        double dz = z - poleZ;
                        if (dx * dx + dz * dz < hitRadiusSq) {
                            isTouching = true;
                            // One touching sample is enough, so the rest of this rope is skipped.
                            break outerLoop;
                        }
                    }
                }
            }

            if (isTouching) {
                isPowered = true;
                // Any single touching rope powers the pole, so the remaining hands are not
                // checked.
                break;
            }
        }

        boolean isCurrentlyPowered = state.m_61143_(ElectricPoleBlock.POWERED);

        if (isPowered != isCurrentlyPowered) {
            // Written only when the value differs, which avoids a block update on every tick.
            level.m_7731_(pos, state.m_61124_(ElectricPoleBlock.POWERED, isPowered), 3);
        }
    }

    // --- Анимация и Синхронизация ---

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    private PlayState predicate(AnimationState<ElectricPoleBlockEntity> event) {
        BlockState state = m_58900_();
        // The property is checked for existence before it is read, so a state without POWERED
        // plays the idle loop.
        if (state.m_61138_(ElectricPoleBlock.POWERED) && state.m_61143_(ElectricPoleBlock.POWERED)) {
            return event.setAndContinue(RawAnimation.begin().thenLoop("animation.electric_pole.on"));
        }
        return event.setAndContinue(RawAnimation.begin().thenLoop("animation.electric_pole.idle"));
    }

    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
    /**
     * Includes the full saved data, so the initial chunk sync carries the connection list to
     * clients.
     */
    @Override public CompoundTag m_5995_() { CompoundTag tag = super.m_5995_(); m_183515_(tag); return tag; }
    public ClientboundBlockEntityDataPacket getUpdatePacket() { return ClientboundBlockEntityDataPacket.m_195640_(this); }
    @Override public Packet m_58483_() { return getUpdatePacket(); }
}
