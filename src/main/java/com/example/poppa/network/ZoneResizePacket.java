package com.example.poppa.network;

import com.example.poppa.block.ZoneBlock;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries two corner positions; the handler fills the box between them with the zone block found
 * at startPos.
 */
public class ZoneResizePacket {
    private final BlockPos startPos;
    private final BlockPos endPos;

    public ZoneResizePacket(BlockPos startPos, BlockPos endPos) {
        this.startPos = startPos;
        this.endPos = endPos;
    }

    /**
     * Reads in the same order toBytes writes, startPos first and then endPos, so changing one side
     * without the other swaps the corners.
     */
    public ZoneResizePacket(FriendlyByteBuf buf) {
        this.startPos = buf.m_130135_();
        this.endPos = buf.m_130135_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130064_(this.startPos);
        buf.m_130064_(this.endPos);
    }

    public void handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        ctx.enqueueWork(() -> {
            // Null when the packet did not come from a player, which the check below rejects.
            ServerPlayer player = ctx.getSender();
            // Only a player who can reach zones (creative, or holding one, as the zone's shape asks) may resize one
            if (player != null && (player.m_7500_() || player.m_21205_().m_41720_() instanceof BlockItem item && item.m_40614_() instanceof ZoneBlock)
                    && player.m_9236_().m_46749_(startPos)) {
                // Take the zone block state from the start position to fill the region with
                BlockState geometryState = player.m_9236_().m_8055_(startPos);
                // The fill state comes from the world, not the packet, so only an existing
                // ZoneBlock at startPos can be spread.
                if (geometryState.m_60734_() instanceof ZoneBlock) {
                    // Get min/max bounds to iterate predictably
                    int minX = Math.min(startPos.m_123341_(), endPos.m_123341_());
                    int minY = Math.min(startPos.m_123342_(), endPos.m_123342_());
                    int minZ = Math.min(startPos.m_123343_(), endPos.m_123343_());
                    int maxX = Math.max(startPos.m_123341_(), endPos.m_123341_());
                    int maxY = Math.max(startPos.m_123342_(), endPos.m_123342_());
                    int maxZ = Math.max(startPos.m_123343_(), endPos.m_123343_());
                    // As the fill command: at most 32768 blocks, all in loaded chunks
                    if ((long) (maxX - minX + 1) * (maxY - minY + 1) * (maxZ - minZ + 1) > 32768 || !player.m_9236_().m_46832_(startPos, endPos)) return;

                    // Example: corners (0,0,0) and (31,31,31) give 32*32*32 = 32768, the largest
                    // box that passes; the long cast keeps wide spans from wrapping past int.
                    for (int x = minX; x <= maxX; x++) {
                        for (int y = minY; y <= maxY; y++) {
                            for (int z = minZ; z <= maxZ; z++) {
                                BlockPos pos = new BlockPos(x, y, z);
                                // Do not destroy manual build blocks. Only fill Air or another Zone block
                                if (player.m_9236_().m_8055_(pos).m_60795_() || player.m_9236_().m_8055_(pos).m_60734_() instanceof ZoneBlock) {
                                     player.m_9236_().m_46597_(pos, geometryState);
                                }
                            }
                        }
                    }
                }
            }
        });
        // Marked handled at once; the queued work runs later on the main thread.
        ctx.setPacketHandled(true);
    }
}
