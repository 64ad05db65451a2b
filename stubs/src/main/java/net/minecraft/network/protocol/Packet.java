// Stand-in for Minecraft 1.20.1's Packet: a vanilla packet, handled by the listener of the side it is sent to.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
    void m_5797_(T handler);
}
