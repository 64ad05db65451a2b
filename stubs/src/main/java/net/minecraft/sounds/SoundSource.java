// Stand-in for Minecraft 1.20.1's SoundSource: the volume categories sounds are played in.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER,
    BLOCKS,
    MUSIC,
    NEUTRAL,
    PLAYERS,
    RECORDS
}
