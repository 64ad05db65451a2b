/*
 * Stores the wire connections of a power source node so that receivers walking the network through
 * IElectricNode can read them. The add and remove methods keep each position at most once and call
 * m_6596_ only on real changes. m_183515_ and m_142466_ persist the list under Connections, and
 * m_5995_ adds it to the superclass tag.
 */
package com.example.poppa.block.entity;

import com.example.poppa.init.ModBlockEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class PowerSourceBlockEntity extends BlockEntity implements IElectricNode {
    private final List<BlockPos> connections = new ArrayList<>();

    public PowerSourceBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.POWER_SOURCE_BE.get(), pos, state);
    }

    @Override
    public List<BlockPos> getConnections() { return this.connections; }

    @Override
    public void addConnection(BlockPos pos) {
        // The contains check prevents duplicates and skips m_6596_ when nothing would change.
        if (!this.connections.contains(pos)) {
            this.connections.add(pos);
            this.m_6596_();
        }
    }

    @Override
    public void removeConnection(BlockPos pos) {
        if (this.connections.contains(pos)) {
            this.connections.remove(pos);
            this.m_6596_();
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ListTag listTag = new ListTag();
        for (BlockPos p : connections) {
            listTag.add(NbtUtils.m_129224_(p));
        }
        tag.m_128365_("Connections", listTag);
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
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Clearing first makes loading replace the list; a missing key or one failing the check
        // with 9 leaves it empty.
        this.connections.clear();
        if (tag.m_128425_("Connections", 9)) {
            ListTag listTag = tag.m_128437_("Connections", 10);
            for (int i = 0; i < listTag.size(); ++i) {
                this.connections.add(NbtUtils.m_129239_(listTag.m_128728_(i)));
            }
        }
    }

    public Packet m_58483_() {
        return getUpdatePacket();
    }
}
