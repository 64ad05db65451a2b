/*
 * Keeps two position lists for a scanner, the doors it is bound to and its dependency partners,
 * and applies the same partner test as PowerReceiverBlockEntity. That receiver reads getBoundDoors
 * when this scanner is one of its partners. Every add or remove that actually changes a list calls
 * m_6596_. When a level is attached and its f_46443_ flag is false, it also calls m_7260_ with the
 * current state as both old and new. Both lists persist through m_183515_ and m_142466_, and
 * onDataPacket reloads them from the packet tag.
 */
package com.example.poppa.block.entity;

import com.example.poppa.init.ModBlockEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class ScannerBlockEntity extends BlockEntity {
    private final List<BlockPos> boundDoors = new ArrayList<>();
    private final List<BlockPos> dependencies = new ArrayList<>();

    public ScannerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SCANNER_BE.get(), pos, state);
    }

    public void addDependency(BlockPos pos) {
        if (!this.dependencies.contains(pos)) {
            this.dependencies.add(pos);
            this.m_6596_();
            if (this.f_58857_ != null && !this.f_58857_.f_46443_) this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
        }
    }
    public List<BlockPos> getDependencies() { return this.dependencies; }

    public void removeDependency(BlockPos pos) {
        // Relies on List.remove returning whether the position was present, so removing an absent
        // position does nothing at all.
        if (this.dependencies.remove(pos)) {
            this.m_6596_();
            if (this.f_58857_ != null && !this.f_58857_.f_46443_) this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
        }
    }

    /**
     * Any dependency whose state has f_61448_ or f_61446_ set to false makes the result false;
     * states with neither property pass, and an empty list gives true. Example: partners with
     * f_61446_ true and f_61448_ false give false.
     */
    public boolean areDependenciesMet(Level level) {
        for (BlockPos pos : this.dependencies) {
            BlockState depState = level.m_8055_(pos);
            if (depState.m_61138_(BlockStateProperties.f_61448_) && !depState.m_61143_(BlockStateProperties.f_61448_)) return false;
            if (depState.m_61138_(BlockStateProperties.f_61446_) && !depState.m_61143_(BlockStateProperties.f_61446_)) return false;
        }
        return true;
    }

    public void addBoundDoor(BlockPos pos) {
        if (!this.boundDoors.contains(pos)) {
            this.boundDoors.add(pos);
            this.m_6596_();
            if (this.f_58857_ != null && !this.f_58857_.f_46443_) this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
        }
    }

    public void removeBoundDoor(BlockPos pos) {
        if (this.boundDoors.remove(pos)) {
            this.m_6596_();
            if (this.f_58857_ != null && !this.f_58857_.f_46443_) this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
        }
    }

    public List<BlockPos> getBoundDoors() { return this.boundDoors; }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ListTag doorsList = new ListTag();
        for (BlockPos pos : this.boundDoors) doorsList.add(NbtUtils.m_129224_(pos));
        tag.m_128365_("BoundDoors", doorsList);
        ListTag depList = new ListTag();
        for (BlockPos pos : this.dependencies) depList.add(NbtUtils.m_129224_(pos));
        tag.m_128365_("Dependencies", depList);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Both lists are cleared before reading so old positions do not survive a reload or
        // packet; a key that is missing or fails the check with 9 leaves its list empty.
        this.boundDoors.clear();
        if (tag.m_128425_("BoundDoors", 9)) {
            ListTag doorsList = tag.m_128437_("BoundDoors", 10);
            for (int i = 0; i < doorsList.size(); ++i) this.boundDoors.add(NbtUtils.m_129239_(doorsList.m_128728_(i)));
        }
        this.dependencies.clear();
        if (tag.m_128425_("Dependencies", 9)) {
            ListTag depList = tag.m_128437_("Dependencies", 10);
            for (int i = 0; i < depList.size(); ++i) this.dependencies.add(NbtUtils.m_129239_(depList.m_128728_(i)));
        }
    }

    @Override
    public CompoundTag m_5995_() {
        return this.m_187482_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
        super.onDataPacket(net, pkt);
        // A packet without a tag leaves both lists as they were, since m_142466_ is called only
        // when a tag is present.
        if (pkt.m_131708_() != null) {
            this.m_142466_(pkt.m_131708_());
        }
    }
}
