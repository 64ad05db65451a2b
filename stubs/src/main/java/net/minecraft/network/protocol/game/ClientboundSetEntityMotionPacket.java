// Stand-in for Minecraft 1.20.1's ClientboundSetEntityMotionPacket: an entity's motion, set on the client's entity (the local player for the client's own player).
package net.minecraft.network.protocol.game;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClientboundSetEntityMotionPacket implements Packet<ClientGamePacketListener> {
    private final int id;
    private final double xa;
    private final double ya;
    private final double za;

    public ClientboundSetEntityMotionPacket(Entity entity) {
        this.id = entity.m_19879_();
        Vec3 motion = entity.m_20184_();
        this.xa = motion.f_82479_;
        this.ya = motion.f_82480_;
        this.za = motion.f_82481_;
    }

    /** Sets the motion of the client's entity with this id; the server half of the client's player means the local player. */
    @Override
    public void m_5797_(ClientGamePacketListener handler) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) return;
        LocalPlayer local = minecraft.f_91074_;
        Entity target = local != null && (local.m_19879_() == this.id || local.serverPlayer().m_19879_() == this.id)
                ? local : minecraft.f_91073_.m_6815_(this.id);
        if (target != null) target.m_20334_(this.xa, this.ya, this.za);
    }
}
