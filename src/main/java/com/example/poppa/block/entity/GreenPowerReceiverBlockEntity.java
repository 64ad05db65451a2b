/*
 * Drives a set of mechanism blocks for a timed period. It holds a countdown, powerTime, plus two
 * position lists: boundMechanisms, which it switches directly, and dependencies, which gate
 * activation and contribute their own bound mechanisms. activateMechanisms starts the countdown,
 * sets this block's POWERED to true and switches mechanisms on. tick decrements the countdown on
 * the server, flips POWERED every 10 ticks during the last 100 ticks, and calls
 * deactivateMechanisms at zero. Switching on requires areDependenciesMet, whereas switching off
 * always runs. The countdown and both lists are saved to NBT and included in the update tag.
 */
package com.example.poppa.block.entity;

import com.example.poppa.block.GreenPowerReceiverBlock;
import com.example.poppa.init.ModBlockEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CommandBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CommandBlockEntity;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class GreenPowerReceiverBlockEntity extends BlockEntity {

    private final List<BlockPos> boundMechanisms = new ArrayList<>();

    private final List<BlockPos> dependencies = new ArrayList<>();

    private int powerTime = 0;

    public GreenPowerReceiverBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.GREEN_POWER_RECEIVER_BE.get(), pos, state);
    }


    public void addDependency(BlockPos pos) {
        if (!dependencies.contains(pos)) {
            dependencies.add(pos);
            m_6596_();
        }
    }

    public List<BlockPos> getDependencies() {
        return dependencies;
    }

    /**
     * A dependency fails only if its state has f_61448_ or f_61446_ and that property is false. A
     * block with neither, such as air at a cleared position, counts as met, and an empty list
     * returns true.
     */
    public boolean areDependenciesMet(Level level) {
        for (BlockPos pos : dependencies) {
            BlockState depState = level.m_8055_(pos);

            if (depState.m_61138_(BlockStateProperties.f_61448_)) {
                if (!depState.m_61143_(BlockStateProperties.f_61448_)) return false;
            }
            if (depState.m_61138_(BlockStateProperties.f_61446_)) {
                if (!depState.m_61143_(BlockStateProperties.f_61446_)) return false;
            }
        }
        return true;
    }


    public List<BlockPos> getBoundMechanisms() {
        return boundMechanisms;
    }

    public int getPowerTime() {
        return powerTime;
    }

    public void addBoundMechanism(BlockPos pos) {
        if (!boundMechanisms.contains(pos)) {
            boundMechanisms.add(pos);
            m_6596_();
        }
    }

    public void removeBoundMechanism(BlockPos pos) {
        if (boundMechanisms.contains(pos)) {
            boundMechanisms.remove(pos);
            m_6596_();
        }
    }

    public void tick() {
        if (f_58857_ == null || f_58857_.f_46443_) return;

        // Nothing happens at zero, so an idle receiver costs one comparison per tick.
        if (powerTime > 0) {
            powerTime--;

            BlockState state = m_58900_();

            if (powerTime == 0) {
                deactivateMechanisms();
            } else if (powerTime <= 100 && powerTime % 10 == 0) {
                boolean isPowered = state.m_61143_(GreenPowerReceiverBlock.POWERED);
                f_58857_.m_7731_(f_58858_, state.m_61124_(GreenPowerReceiverBlock.POWERED, !isPowered), 3);
                f_58857_.m_46672_(f_58858_, state.m_60734_());
            }
        }
    }

    public void activateMechanisms(int time) {
        // Set before the level check, so a countdown is kept even when the level is not yet
        // attached.
        powerTime = time;
        if (f_58857_ == null) return;


        BlockState state = m_58900_();
        f_58857_.m_7731_(f_58858_, state.m_61124_(GreenPowerReceiverBlock.POWERED, true), 3);
        f_58857_.m_46672_(f_58858_, state.m_60734_());

        setMechanismsState(true);
    }

    public void deactivateMechanisms() {
        powerTime = 0;
        if (f_58857_ == null) return;

        BlockState state = m_58900_();
        f_58857_.m_7731_(f_58858_, state.m_61124_(GreenPowerReceiverBlock.POWERED, false), 3);
        f_58857_.m_46672_(f_58858_, state.m_60734_());

        setMechanismsState(false);
    }


    private void setMechanismsState(boolean turnOn) {
        if (f_58857_ == null) return;

        boolean shouldTriggerDoors = true;
        if (turnOn) {
            // Only switching on is gated; switching off always runs, so mechanisms can close even
            // when a dependency is unmet.
            shouldTriggerDoors = areDependenciesMet(f_58857_);
        }

        if (shouldTriggerDoors) {


            for (BlockPos targetPos : boundMechanisms) {
                toggleMechanism(f_58857_, targetPos, turnOn);
            }
            // Also drives the mechanisms bound to each dependency that is a receiver of any of the
            // three kinds, or the doors bound to a scanner. A position reached through several
            // lists is set again each time, and the f_61446_ branch plays its sound on each pass.
            for (BlockPos depPos : dependencies) {
                BlockEntity depBe = f_58857_.m_7702_(depPos);
                if (depBe instanceof PowerReceiverBlockEntity r) {
                    for (BlockPos m : r.getBoundMechanisms()) toggleMechanism(f_58857_, m, turnOn);
                } else if (depBe instanceof GreenPowerReceiverBlockEntity gr) {
                    for (BlockPos m : gr.getBoundMechanisms()) toggleMechanism(f_58857_, m, turnOn);
                } else if (depBe instanceof YellowPowerReceiverBlockEntity yr) {
                    for (BlockPos m : yr.getBoundMechanisms()) toggleMechanism(f_58857_, m, turnOn);
                } else if (depBe instanceof ScannerBlockEntity s) {
                    for (BlockPos m : s.getBoundDoors()) toggleMechanism(f_58857_, m, turnOn);
                }
            }
        }
    }

    private void toggleMechanism(Level level, BlockPos targetPos, boolean turnOn) {
        BlockState targetState = level.m_8055_(targetPos);
        boolean changed = false;
        // Branches are tried in order, so a block with both f_61446_ and f_61448_ has only
        // f_61446_ set.
        if (targetState.m_61138_(BlockStateProperties.f_61446_)) {
            level.m_7731_(targetPos, targetState.m_61124_(BlockStateProperties.f_61446_, turnOn), 3);
            level.m_5594_(null, targetPos, turnOn ? SoundEvents.f_12056_ : SoundEvents.f_12055_, SoundSource.BLOCKS, 1.0F, 1.0F);
            changed = true;
        } else if (targetState.m_61138_(BlockStateProperties.f_61443_)) {
            level.m_7731_(targetPos, targetState.m_61124_(BlockStateProperties.f_61443_, turnOn), 3);
        } else if (targetState.m_60734_() instanceof CommandBlock) {
            // Command blocks are only ever run on switch-on; switch-off leaves them untouched.
            if (turnOn) {
                BlockEntity be = level.m_7702_(targetPos);
                if (be instanceof CommandBlockEntity cmd) cmd.m_59141_().m_45414_(level);
            }
        } else if (targetState.m_61138_(BlockStateProperties.f_61448_)) {
            level.m_7731_(targetPos, targetState.m_61124_(BlockStateProperties.f_61448_, turnOn), 3);
            changed = true;
        }
        // The f_61443_ branch and the command block branch skip the trailing m_46672_ call unless
        // the target is a PistonBaseBlock.
        if (changed || targetState.m_60734_() instanceof PistonBaseBlock) {
            level.m_46672_(targetPos, targetState.m_60734_());
        }
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        m_183515_(tag);
        return tag;
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("PowerTime", powerTime);

        ListTag mechTag = new ListTag();
        for (BlockPos p : boundMechanisms) mechTag.add(NbtUtils.m_129224_(p));
        tag.m_128365_("BoundMechanisms", mechTag);


        ListTag depTag = new ListTag();
        for (BlockPos p : dependencies) depTag.add(NbtUtils.m_129224_(p));
        tag.m_128365_("Dependencies", depTag);
    }


    public void removeDependency(BlockPos pos) {
        // Uses the boolean from remove, so m_6596_ and the m_7260_ call run only when something
        // was actually removed.
        if (dependencies.remove(pos)) {
            m_6596_();
            // Passes the same state as old and new, which pushes the changed data out without
            // changing the block.
            if (f_58857_ != null && !f_58857_.f_46443_) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        powerTime = tag.m_128451_("PowerTime");

        // Both lists are cleared before reading, so a reload replaces their contents rather than
        // appending; 9 and 10 are the NBT list and compound type ids.
        boundMechanisms.clear();
        if (tag.m_128425_("BoundMechanisms", 9)) {
            ListTag mechTag = tag.m_128437_("BoundMechanisms", 10);
            for (int i = 0; i < mechTag.size(); i++) {
                boundMechanisms.add(NbtUtils.m_129239_(mechTag.m_128728_(i)));
            }
        }


        dependencies.clear();
        if (tag.m_128425_("Dependencies", 9)) {
            ListTag depTag = tag.m_128437_("Dependencies", 10);
            for (int i = 0; i < depTag.size(); i++) {
                dependencies.add(NbtUtils.m_129239_(depTag.m_128728_(i)));
            }
        }
    }

    @Override
    public Packet m_58483_() {
        return getUpdatePacket();
    }
}
