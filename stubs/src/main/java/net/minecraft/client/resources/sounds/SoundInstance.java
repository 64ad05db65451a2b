// Stand-in for Minecraft 1.20.1's SoundInstance: one sound to play on the client, named by its location, in a source.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
    ResourceLocation m_7904_();

    SoundSource m_8070_();

    enum Attenuation {
        NONE,
        LINEAR
    }
}
