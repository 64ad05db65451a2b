// Stand-in for Minecraft 1.20.1's SoundType: a block's set of sounds, kept only as an identity.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56743_ = new SoundType();
    public static final SoundType f_279557_ = new SoundType();
}
