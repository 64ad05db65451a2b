// Stand-in for Minecraft 1.20.1's MinecraftServer: the integrated server of the one-JVM game, its level and players.
package net.minecraft.server;

public class MinecraftServer {
}
