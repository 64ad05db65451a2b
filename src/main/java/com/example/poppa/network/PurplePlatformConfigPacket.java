/*
 * Carries a platform's position, jump height, auto mode and a targeting flag from client to
 * server. On the server the handler checks the sender's distance and the height, stores the values
 * on the platform block entity and issues a block update. When the targeting flag is set, it also
 * writes the platform's position into a held wire item.
 */
package com.example.poppa.network;

import com.example.poppa.block.entity.PurplePlatformBlockEntity;
import com.example.poppa.item.WireItem;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public class PurplePlatformConfigPacket {
    private final BlockPos pos;
    private final float height;
    private final boolean isAuto;
    private final boolean startTargeting;

    public PurplePlatformConfigPacket(BlockPos pos, float height, boolean isAuto, boolean startTargeting) {
        this.pos = pos;
        this.height = height;
        this.isAuto = isAuto;
        this.startTargeting = startTargeting;
    }

    /**
     * Field order must match toBytes: position, float height, then the two booleans.
     */
    public PurplePlatformConfigPacket(FriendlyByteBuf buf) {
        this.pos = buf.m_130135_();
        this.height = buf.readFloat();
        this.isAuto = buf.readBoolean();
        this.startTargeting = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130064_(pos);
        buf.writeFloat(height);
        buf.writeBoolean(isAuto);
        buf.writeBoolean(startTargeting);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            // Only a player within reach (as an open menu asks) may set a platform, and no higher than the world
            if (player.m_9236_().m_46749_(pos) && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0
                    && height <= player.m_9236_().m_151558_()) {
                BlockEntity be = player.m_9236_().m_7702_(pos);
                // A position holding any other block entity, or none, is ignored even when every
                // check passed.
                if (be instanceof PurplePlatformBlockEntity tile) {
                    tile.setJumpHeight(height);
                    tile.setAutoMode(isAuto);
                    // Old and new state are the same block state, so the call only signals an
                    // update, with flag 3 asking for neighbour and client notification.
                    player.m_9236_().m_7260_(pos, tile.m_58900_(), tile.m_58900_(), 3);

                    if (startTargeting) {
                        ItemStack stack = player.m_21205_();
                        // The main hand is tried first and the off hand only when the main hand
                        // holds no wire. If neither hand holds one, nothing is tagged.
                        if (!(stack.m_41720_() instanceof WireItem)) {
                            stack = player.m_21206_();
                        }
                        if (stack.m_41720_() instanceof WireItem) stack.m_41784_().m_128365_("TargetingPlatform", NbtUtils.m_129224_(this.pos));
                    }
                }
            }
        });
        context.setPacketHandled(true);
    }
}
