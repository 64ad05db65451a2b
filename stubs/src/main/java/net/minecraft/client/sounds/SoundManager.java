// Stand-in for Minecraft 1.20.1's SoundManager: records the sounds played, which are still playing, and stops and pauses (no audio).
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public class SoundManager {
    /** Every sound asked to play, in order. */
    public final List<SoundInstance> played = new ArrayList<>();
    /** The sounds played and not stopped since. */
    public final List<SoundInstance> playing = new ArrayList<>();
    public boolean paused;

    public void m_120367_(SoundInstance sound) {
        this.played.add(sound);
        this.playing.add(sound);
    }

    public void m_120399_(SoundInstance sound) {
        this.playing.remove(sound);
    }

    /** Stops the playing sounds of this location (any when null) in this source (any when null). */
    public void m_120386_(ResourceLocation location, SoundSource source) {
        this.playing.removeIf(sound -> (location == null || location.equals(sound.m_7904_())) && (source == null || source == sound.m_8070_()));
    }

    /** Whether the sound is still playing (paused counts): played and not stopped since. */
    public boolean m_120403_(SoundInstance sound) {
        // A sound never ends by itself here, unlike in the game; only a stop removes it.
        return this.playing.contains(sound);
    }

    public void m_120391_() {
        this.paused = true;
    }

    public void m_120407_() {
        this.paused = false;
    }
}
