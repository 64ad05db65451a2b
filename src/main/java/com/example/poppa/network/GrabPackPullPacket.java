/*
 * Empty signal message. On the server it finds every hand projectile within 64 blocks that belongs
 * to the sender and is not removed. Red hands are reeled in, purple hands pull the player toward
 * themselves, and other hand types are left alone.
 */
package com.example.poppa.network;

import com.example.poppa.HandProjectileEntity;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class GrabPackPullPacket
{
    public GrabPackPullPacket() {}

    public GrabPackPullPacket(FriendlyByteBuf buffer) {}

    public void encode(FriendlyByteBuf buffer) {}

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();

        // The lookup and hand actions are queued to run on the main server thread.
        context.enqueueWork(() -> {
            // 获取发送包的玩家 (ServerPlayer)
            ServerPlayer player = context.getSender();

            // Spectators, and messages with no sending player, cause nothing.
            if (player != null && !player.m_5833_())
            {
                // 查找玩家范围内的所有手实体
                List<HandProjectileEntity> hands = player.m_9236_().m_45976_(HandProjectileEntity.class, player.m_20191_().m_82400_(64.0));
                for (HandProjectileEntity hand : hands) {
                    // Removed hands are skipped, so only live hands react. Every qualifying hand
                    // reacts, not just the first one found.
                    if (hand.m_19749_() == player && !hand.m_213877_()) {
                        // 只有红色手 (RED) 和 紫色手 (PURPLE) 支持拉回
                        if (hand.getHandType() == HandProjectileEntity.HandType.RED) hand.reelIn();
                        if (hand.getHandType() == HandProjectileEntity.HandType.PURPLE) hand.pullPlayerToHand();
                    }
                }
            }
        });

        return true;
    }
}
