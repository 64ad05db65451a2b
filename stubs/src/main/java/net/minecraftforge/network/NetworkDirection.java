// Stand-in for Forge's NetworkDirection: the way a channel message travels (here only the one the mod names).
package net.minecraftforge.network;

public enum NetworkDirection {
    PLAY_TO_CLIENT
}
