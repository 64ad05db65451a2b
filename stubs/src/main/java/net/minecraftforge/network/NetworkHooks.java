// Stand-in for Forge's NetworkHooks: the packet that spawns a modded entity on the client.
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

public class NetworkHooks {
    /** The spawn packet of an entity. Client and server share one entity store here, so the client has it already. */
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new SpawnEntity(entity.m_19879_());
    }

    /** Forge's spawn message for one entity, by id; handling it has nothing left to do. */
    public record SpawnEntity(int entityId) implements Packet<ClientGamePacketListener> {
        @Override
        public void m_5797_(ClientGamePacketListener handler) {
        }
    }
}
