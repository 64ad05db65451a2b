/*
 * The packet carries one string, which toBytes writes and the buffer constructor reads back in the
 * same string format. On the receiving side, the queued work looks for a WireItem in m_21205_ and
 * then in m_21206_, and stores the string exactly as sent under WireMode in that stack's tag.
 */
package com.example.poppa.network;

import com.example.poppa.item.WireItem;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client to server packet from the wire menu: sets the held wire's mode (the "WireMode" tag).
 */
public class WireModePacket {
    private final String mode;

    public WireModePacket(String mode) {
        this.mode = mode;
    }

    public WireModePacket(FriendlyByteBuf buf) {
        this.mode = buf.m_130277_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130070_(this.mode);
    }

    public void handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // A context with no sending player ends the work with no effect.
            if (player == null) return;

            ItemStack wire = player.m_21205_();
            if (!(wire.m_41720_() instanceof WireItem)) {
                wire = player.m_21206_();
                // If neither stack is a wire, the tag is left unchanged.
                if (!(wire.m_41720_() instanceof WireItem)) return;
            }

            wire.m_41784_().m_128359_("WireMode", this.mode);
        });
        // The packet is marked handled at once, even if no wire is found later.
        ctx.setPacketHandled(true);
    }
}
