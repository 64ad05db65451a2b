// Stand-in for Minecraft 1.20.1's ClientGamePacketListener: the client side of the game connection, where clientbound packets take effect.
package net.minecraft.network.protocol.game;

import net.minecraft.network.Connection;
import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
    Connection getConnection();
}
