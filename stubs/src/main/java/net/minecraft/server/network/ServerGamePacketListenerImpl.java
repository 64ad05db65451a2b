// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl: a server player's connection; what it sends takes effect on the client side at once.
package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.util.thread.EffectiveSide;

public class ServerGamePacketListenerImpl {
    private final Connection connection = new Connection();
    private final ClientGamePacketListener client = () -> this.connection;
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /** Whether this player's client is the game's one client: the local player is this player's client half. */
    public boolean reachesLocalClient() {
        Minecraft minecraft = Minecraft.m_91087_();
        return minecraft.f_91074_ != null && minecraft.f_91074_.serverPlayer() == this.player;
    }

    /** Sends a clientbound packet to this player's client; packets for a player with no client here reach nothing. */
    @SuppressWarnings("unchecked")
    public void m_9829_(Packet<?> packet) {
        if (!reachesLocalClient()) return;
        EffectiveSide.run(true, () -> ((Packet<ClientGamePacketListener>) packet).m_5797_(this.client));
    }
}
