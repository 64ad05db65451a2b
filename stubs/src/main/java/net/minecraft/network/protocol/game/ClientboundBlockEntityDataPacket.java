// Stand-in for Minecraft 1.20.1's ClientboundBlockEntityDataPacket: a block entity's update tag, handed to the client's block entity at that position.
package net.minecraft.network.protocol.game;

import org.jetbrains.annotations.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    private final BlockPos pos;
    @Nullable
    private final CompoundTag tag;

    private ClientboundBlockEntityDataPacket(BlockPos pos, CompoundTag tag) {
        this.pos = pos;
        this.tag = tag.isEmpty() ? null : tag;
    }

    /** The packet of a block entity's update tag ({@code m_5995_}); an empty tag is sent as none. */
    public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity blockEntity) {
        return new ClientboundBlockEntityDataPacket(blockEntity.m_58899_(), blockEntity.m_5995_());
    }

    @Nullable
    public CompoundTag m_131708_() {
        return this.tag;
    }

    @Override
    public void m_5797_(ClientGamePacketListener handler) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) return;
        BlockEntity blockEntity = minecraft.f_91073_.m_7702_(this.pos);
        if (blockEntity != null) blockEntity.onDataPacket(handler.getConnection(), this);
    }
}
