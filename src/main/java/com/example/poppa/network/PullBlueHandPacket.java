/*
 * Handles an empty pull request on the server by queuing work that lists the BlueHandEntity
 * objects found through m_45976_ around the sending player and calls reelIn on every live one the
 * player owns. The packet is marked handled right away, before the queued work runs.
 */
package com.example.poppa.network;

import com.example.poppa.BlueHandEntity;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class PullBlueHandPacket {

    public PullBlueHandPacket() {}

    public PullBlueHandPacket(FriendlyByteBuf buf) {}

    public void encode(FriendlyByteBuf buf) {}

    public static PullBlueHandPacket decode(FriendlyByteBuf buf) {
        return new PullBlueHandPacket(buf);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Returns without effect when there is no sender or when m_5833_ is true for the
            // sender.
            if (player == null || player.m_5833_()) return;


            List<BlueHandEntity> hands = player.m_9236_().m_45976_(BlueHandEntity.class, player.m_20191_().m_82400_(64.0));

            // Find the OWNED hand and reel it in
            for (BlueHandEntity hand : hands) {
                // Unlike the shoot handler, which stops at the first match, this loop reels in
                // every hand whose m_19749_ is this player and whose m_213877_ is false.
                if (hand.m_19749_() == player && !hand.m_213877_()) {
                    hand.reelIn();
                }
            }
        });
        // Runs straight after enqueueWork, so it does not wait for the lambda.
        context.setPacketHandled(true);
    }
}
