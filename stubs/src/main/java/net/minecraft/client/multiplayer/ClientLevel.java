// Stand-in for Minecraft 1.20.1's ClientLevel: the client's level over the server level's world; local sounds, client particles, its player's tick.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /** The live client particles, made by the registered providers. */
    public final List<Particle> particles = new ArrayList<>();

    /** The client's view of the server level's world (the same blocks, block entities, entities and time). */
    public ClientLevel(ServerLevel serverLevel) {
        super(serverLevel, true);
    }

    /** Recorded; the provider registered for its type (if any) makes the particle, which then lives in this level. */
    @Override
    public void m_7106_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        super.m_7106_(options, x, y, z, xd, yd, zd);
        Particle particle = Minecraft.m_91087_().f_91061_.m_107370_(options, this, x, y, z, xd, yd, zd);
        if (particle != null) this.particles.add(particle);
    }

    /** Recorded, and played through the sound manager. */
    @Override
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        super.m_7785_(x, y, z, sound, source, volume, pitch, distanceDelay);
        Minecraft.m_91087_().m_91106_().m_120367_(new SimpleSoundInstance(sound, source, volume, pitch, this.f_46441_, x, y, z));
    }

    /** The client's part of a tick: its players tick (movement and items) and touch the blocks they are in; particles age. */
    public void tickClient() {
        for (Player player : List.copyOf(this.players)) {
            if (player.m_213877_()) continue;
            player.m_8119_();
            this.checkInsideBlocks(player);
        }
        for (Particle particle : List.copyOf(this.particles)) particle.m_5989_();
        this.particles.removeIf(particle -> !particle.m_107276_());
    }
}
