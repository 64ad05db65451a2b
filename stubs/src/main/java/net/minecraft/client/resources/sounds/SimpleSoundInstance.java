// Stand-in for Minecraft 1.20.1's SimpleSoundInstance: a sound's location and source (nothing here reads its volume, pitch or place, so they are not kept).
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class SimpleSoundInstance implements SoundInstance {
    private final ResourceLocation location;
    private final SoundSource source;

    /** A sound (looping or not, attenuated or not, placed or relative to the listener: all played alike here). */
    public SimpleSoundInstance(ResourceLocation location, SoundSource source, float volume, float pitch, RandomSource random, boolean looping,
            int delay, SoundInstance.Attenuation attenuation, double x, double y, double z, boolean relative) {
        this.location = location;
        this.source = source;
    }

    /** A sound at a place in the world. */
    public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch, RandomSource random, double x, double y, double z) {
        this(sound.m_11660_(), source, volume, pitch, random, false, 0, SoundInstance.Attenuation.LINEAR, x, y, z, false);
    }

    /** A user-interface sound: master source, no place. */
    public static SimpleSoundInstance m_263171_(Holder<SoundEvent> sound, float pitch) {
        return new SimpleSoundInstance(sound.get().m_11660_(), SoundSource.MASTER, 0.25F, pitch, RandomSource.m_216327_(), false, 0,
                SoundInstance.Attenuation.NONE, 0.0, 0.0, 0.0, true);
    }

    @Override
    public ResourceLocation m_7904_() {
        return this.location;
    }

    @Override
    public SoundSource m_8070_() {
        return this.source;
    }

    @Override
    public String toString() {
        return "Sound[" + this.location + ", " + this.source + "]";
    }
}
