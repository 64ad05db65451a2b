// Stand-in for Minecraft 1.20.1's ClientboundStopSoundPacket: stops a sound (by name, in a source) on the client's sound manager.
package net.minecraft.network.protocol.game;

import org.jetbrains.annotations.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public class ClientboundStopSoundPacket implements Packet<ClientGamePacketListener> {
    @Nullable
    private final ResourceLocation name;
    @Nullable
    private final SoundSource source;

    public ClientboundStopSoundPacket(@Nullable ResourceLocation name, @Nullable SoundSource source) {
        this.name = name;
        this.source = source;
    }

    @Override
    public void m_5797_(ClientGamePacketListener handler) {
        // The listener is not called here, unlike vanilla.
        Minecraft.m_91087_().m_91106_().m_120386_(this.name, this.source);
    }
}
