/*
 * Carries a player's entity id and a huggy flag from server to client. On the client it finds that
 * player in the local level, writes the flag into the player's persistent data under "IsHuggy",
 * then calls m_6210_ on it.
 */
package com.example.poppa.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

public class PoppaPacket {
    private final int playerId;
    private final boolean isHuggy;

    public PoppaPacket(int playerId, boolean isHuggy) {
        this.playerId = playerId;
        this.isHuggy = isHuggy;
    }

    /**
     * Reads in the same order toBytes writes: an int, then a boolean. Changing one side alone
     * misreads every later byte.
     */
    public PoppaPacket(FriendlyByteBuf buf) {
        this.playerId = buf.readInt();
        this.isHuggy = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(playerId);
        buf.writeBoolean(isHuggy);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // Runs as a queued task. A missing local player or level, or an id that resolves to
        // something other than a player, leaves everything unchanged.
        context.enqueueWork(() -> {
            Player localPlayer = Minecraft.m_91087_().f_91074_;
            if (localPlayer != null && localPlayer.m_9236_() != null) {
                Entity entity = localPlayer.m_9236_().m_6815_(this.playerId);
                if (entity instanceof Player player) {
                    player.getPersistentData().m_128379_("IsHuggy", this.isHuggy);
                    player.m_6210_();
                }
            }
        });
        context.setPacketHandled(true);
        return true;
    }
}
