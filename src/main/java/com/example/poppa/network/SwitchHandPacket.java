/*
 * The packet carries a single boolean, and encode and the buffer constructor must write and read
 * it in the same order. On the receiving side, handle queues its work with enqueueWork. The work
 * looks for a GrabPackItem in m_21205_ first and then in m_21206_, and calls startReload on the
 * first stack it finds, passing the direction.
 */
package com.example.poppa.network;

import com.example.poppa.GrabPackItem;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client to server packet for the scroll wheel: starts the GrabPack's reload towards the next or previous hand.
 */
public class SwitchHandPacket {
    private final boolean forward;

    public SwitchHandPacket(boolean forward) {
        this.forward = forward;
    }

    public SwitchHandPacket(FriendlyByteBuf buf) {
        this.forward = buf.readBoolean();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(this.forward);
    }

    public void handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // A context with no sending player ends the work with no effect.
            if (player == null) return;

            ItemStack grabPack = player.m_21205_();
            if (!(grabPack.m_41720_() instanceof GrabPackItem)) {
                grabPack = player.m_21206_();
                // If neither stack is a GrabPack, nothing happens.
                if (!(grabPack.m_41720_() instanceof GrabPackItem)) return;
            }

            ((GrabPackItem) grabPack.m_41720_()).startReload(grabPack, this.forward, player);
        });
        // The packet is marked handled at once, even if the queued work later finds no GrabPack.
        ctx.setPacketHandled(true);
    }
}
