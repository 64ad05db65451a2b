/*
 * Acts as a wired receiver: when a player with a charged hand projectile triggers tryPowerUp, it
 * walks the connected wire network and, if the network is intact, flips its own power property and
 * drives bound mechanisms. It keeps three position lists. Wire connections are shared with other
 * IElectricNode entities such as PowerSourceBlockEntity. Bound mechanisms are what it toggles, and
 * dependency partners are what gates turning on. All three persist through m_183515_ and m_142466_
 * and are added in m_5995_. tryPowerUp uses areDependenciesMet and toggleMechanism, and reads
 * partners' lists through getBoundMechanisms and ScannerBlockEntity.getBoundDoors.
 */
package com.example.poppa.block.entity;

import com.example.poppa.HandProjectileEntity;
import com.example.poppa.ModSounds;
import com.example.poppa.block.ElectricPoleBlock;
import com.example.poppa.block.PowerSourceBlock;
import com.example.poppa.init.ModBlockEntities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CommandBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CommandBlockEntity;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class PowerReceiverBlockEntity extends BlockEntity implements IElectricNode {
    /**
     * Each of these lists holds a position at most once, since every add method checks contains
     * first; the getters return the lists themselves rather than copies.
     */
    private final List<BlockPos> connections = new ArrayList<>();
    private final List<BlockPos> boundMechanisms = new ArrayList<>();
    private final List<BlockPos> dependencies = new ArrayList<>();

    public PowerReceiverBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.POWER_RECEIVER_BE.get(), pos, state);
    }

    public void addDependency(BlockPos pos) { if (!this.dependencies.contains(pos)) { this.dependencies.add(pos); this.m_6596_(); } }
    public List<BlockPos> getDependencies() { return this.dependencies; }

    /**
     * Returns false as soon as any partner's state has f_61448_ or f_61446_ set to false; a
     * partner lacking both properties counts as met, and an empty list gives true. Example: one
     * partner with f_61448_ true and another with f_61446_ false yields false.
     */
    public boolean areDependenciesMet(Level level) {
        for (BlockPos pos : this.dependencies) {
            BlockState depState = level.m_8055_(pos);
            if (depState.m_61138_(BlockStateProperties.f_61448_) && !depState.m_61143_(BlockStateProperties.f_61448_)) return false;
            if (depState.m_61138_(BlockStateProperties.f_61446_) && !depState.m_61143_(BlockStateProperties.f_61446_)) return false;
        }
        return true;
    }

    public List<BlockPos> getBoundMechanisms() { return this.boundMechanisms; }
    public void addBoundMechanism(BlockPos pos) { if (!this.boundMechanisms.contains(pos)) { this.boundMechanisms.add(pos); this.m_6596_(); } }
    public void removeBoundMechanism(BlockPos pos) { if (this.boundMechanisms.contains(pos)) { this.boundMechanisms.remove(pos); this.m_6596_(); } }

    @Override public List<BlockPos> getConnections() { return this.connections; }
    @Override public void addConnection(BlockPos pos) { if (!this.connections.contains(pos)) { this.connections.add(pos); this.m_6596_(); } }
    @Override public void removeConnection(BlockPos pos) { if (this.connections.contains(pos)) { this.connections.remove(pos); this.m_6596_(); } }
    /**
     * Reports connectable only while no connection is stored, so after one wire is attached it
     * returns false.
     */
    @Override public boolean canConnect() { return this.connections.isEmpty(); }

    @Override protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ListTag listTag = new ListTag(); for (BlockPos p : connections) listTag.add(NbtUtils.m_129224_(p)); tag.m_128365_("Connections", listTag);
        ListTag mechTag = new ListTag(); for (BlockPos p : boundMechanisms) mechTag.add(NbtUtils.m_129224_(p)); tag.m_128365_("BoundMechanisms", mechTag);
        ListTag depTag = new ListTag(); for (BlockPos p : dependencies) depTag.add(NbtUtils.m_129224_(p)); tag.m_128365_("Dependencies", depTag);
    }

    @Override public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Each list is cleared first so loading replaces rather than appends; if the key is
        // missing or fails the check with 9, that list stays empty.
        this.connections.clear(); if (tag.m_128425_("Connections", 9)) { ListTag listTag = tag.m_128437_("Connections", 10); for (int i = 0; i < listTag.size(); ++i) this.connections.add(NbtUtils.m_129239_(listTag.m_128728_(i))); }
        this.boundMechanisms.clear(); if (tag.m_128425_("BoundMechanisms", 9)) { ListTag mechTag = tag.m_128437_("BoundMechanisms", 10); for (int i = 0; i < mechTag.size(); ++i) this.boundMechanisms.add(NbtUtils.m_129239_(mechTag.m_128728_(i))); }
        this.dependencies.clear(); if (tag.m_128425_("Dependencies", 9)) { ListTag depTag = tag.m_128437_("Dependencies", 10); for (int i = 0; i < depTag.size(); ++i) this.dependencies.add(NbtUtils.m_129239_(depTag.m_128728_(i))); }
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        m_183515_(tag);
        return tag;
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() { return ClientboundBlockEntityDataPacket.m_195640_(this); }

    public void tryPowerUp(Player player) {
        Level level = this.f_58857_;
        if (level == null || level.f_46443_) return;

        boolean playerHasPower = false;
        // Looks for HandProjectileEntity instances in the box from m_20191_ and m_82400_ with
        // 64.0. Only one whose m_19749_ is this same player and that reports isCharged lets the
        // rest run; otherwise the method ends with no sound.
        List<HandProjectileEntity> allHands = level.m_45976_(HandProjectileEntity.class, player.m_20191_().m_82400_(64.0D));
        for (HandProjectileEntity h : allHands) { if (h.m_19749_() == player && h.isCharged()) { playerHasPower = true; break; } }
        if (!playerHasPower) return;

        boolean chainValid = true;
        boolean foundSourceInChain = false;
        Set<BlockPos> visited = new HashSet<>();
        Queue<BlockPos> queue = new LinkedList<>();
        // Breadth-first search from this block; marking positions visited when they are queued
        // stops cycles in the wire graph from looping and checks each position once.
        queue.add(this.f_58858_);
        visited.add(this.f_58858_);

        // Walk the wire network: every pole must be powered and a source must be reachable.
        while (!queue.isEmpty()) {
            BlockPos current = queue.poll();
            BlockEntity currentBe = level.m_7702_(current);
            // Only positions holding an IElectricNode entity are expanded; other positions are
            // still checked for block type, but their neighbours are not followed. The start
            // position is never checked as a pole or source.
            if (currentBe instanceof IElectricNode node) {
                for (BlockPos nextPos : node.getConnections()) {
                    if (!visited.contains(nextPos)) {
                        visited.add(nextPos);
                        queue.add(nextPos);
                        BlockState nextState = level.m_8055_(nextPos);
                        if (nextState.m_60734_() instanceof ElectricPoleBlock) {
                            // One unpowered pole anywhere in the reachable network fails the whole
                            // attempt, though the search continues. Example: receiver, powered
                            // pole, source succeeds; an unpowered pole linked to that pole makes
                            // chainValid false even with the source reached.
                            if (!nextState.m_61143_(ElectricPoleBlock.POWERED)) {
                                chainValid = false;
                            }
                        } else if (nextState.m_60734_() instanceof PowerSourceBlock) {
                            foundSourceInChain = true;
                        }
                    }
                }
            }
        }

        if (chainValid && foundSourceInChain) {
            BlockState state = this.m_58900_();
            // turnOn is the opposite of the current value; a state lacking f_61448_ counts as off,
            // so turnOn is always true and only the sound, m_46672_ and mechanisms follow.
            boolean isCurrentlyPowered = state.m_61138_(BlockStateProperties.f_61448_) && state.m_61143_(BlockStateProperties.f_61448_);
            boolean turnOn = !isCurrentlyPowered;
            if (state.m_61138_(BlockStateProperties.f_61448_)) {
                level.m_7731_(this.f_58858_, state.m_61124_(BlockStateProperties.f_61448_, turnOn), 3);
            }
            level.m_46672_(this.f_58858_, state.m_60734_());
            if (turnOn) level.m_5594_(null, this.f_58858_, ModSounds.PUZZLE_SOLVED.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
            else level.m_5594_(null, this.f_58858_, SoundEvents.f_11738_, SoundSource.BLOCKS, 1.0F, 1.0F);

            // Turning off always drives mechanisms; turning on does so only when every dependency
            // is met. Example: with one partner whose f_61448_ is false, turning on flips this
            // block and plays the solved sound but leaves every mechanism untouched.
            boolean shouldTriggerDoors = (turnOn && areDependenciesMet(level)) || (!turnOn);
            if (shouldTriggerDoors) {
                for (BlockPos targetPos : boundMechanisms) {
                    toggleMechanism(level, targetPos, turnOn);
                }
                // Also toggle the mechanisms bound to each dependency partner
                for (BlockPos depPos : dependencies) {
                    BlockEntity depBe = level.m_7702_(depPos);
                    // Partners that are neither a receiver nor a scanner, or whose position has no
                    // entity, are skipped.
                    if (depBe instanceof PowerReceiverBlockEntity partner) {
                        for (BlockPos partnerMech : partner.getBoundMechanisms()) {
                            toggleMechanism(level, partnerMech, turnOn);
                        }
                    } else if (depBe instanceof ScannerBlockEntity partnerScanner) {
                        for (BlockPos partnerDoor : partnerScanner.getBoundDoors()) {
                            toggleMechanism(level, partnerDoor, turnOn);
                        }
                    }
                }
            }
        } else {
            // Reached when a pole is unpowered or no PowerSourceBlock was found; only a sound
            // plays and no state changes.
            level.m_5594_(null, this.f_58858_, SoundEvents.f_12374_, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
    }

    /**
     * Applies only the first matching case, in this order: f_61446_, f_61443_, a CommandBlock,
     * then f_61448_, so a block with several of these properties has only the first set. A command
     * block runs only when turning on.
     */
    private void toggleMechanism(Level level, BlockPos targetPos, boolean turnOn) {
        BlockState targetState = level.m_8055_(targetPos);
        boolean changed = false;
        if (targetState.m_61138_(BlockStateProperties.f_61446_)) {
            level.m_7731_(targetPos, targetState.m_61124_(BlockStateProperties.f_61446_, turnOn), 3);
            level.m_5594_(null, targetPos, turnOn ? SoundEvents.f_12056_ : SoundEvents.f_12055_, SoundSource.BLOCKS, 1.0F, 1.0F);
            changed = true;
        } else if (targetState.m_61138_(BlockStateProperties.f_61443_)) {
            level.m_7731_(targetPos, targetState.m_61124_(BlockStateProperties.f_61443_, turnOn), 3);
        } else if (targetState.m_60734_() instanceof CommandBlock) {
            if (turnOn) {
                BlockEntity be = level.m_7702_(targetPos);
                if (be instanceof CommandBlockEntity cmd) {
                    cmd.m_59141_().m_45414_(level);
                }
            }
        } else if (targetState.m_61138_(BlockStateProperties.f_61448_)) {
            level.m_7731_(targetPos, targetState.m_61124_(BlockStateProperties.f_61448_, turnOn), 3);
            changed = true;
        }
        // m_46672_ follows the f_61446_ and f_61448_ cases and any PistonBaseBlock target; the
        // f_61443_ and command block cases skip it otherwise.
        if (changed || targetState.m_60734_() instanceof PistonBaseBlock) {
            level.m_46672_(targetPos, targetState.m_60734_());
        }
    }

    public void removeDependency(BlockPos pos) {
        // List.remove reports whether the position was present, so an absent position triggers
        // neither m_6596_ nor m_7260_.
        if (this.dependencies.remove(pos)) {
            this.m_6596_();
            if (this.f_58857_ != null && !this.f_58857_.f_46443_) this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
        }
    }

    public Packet m_58483_() { return getUpdatePacket(); }
}
