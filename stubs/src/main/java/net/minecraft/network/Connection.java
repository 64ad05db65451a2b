// Stand-in for Minecraft 1.20.1's Connection: the link between the client and the integrated server (in one JVM, nothing to carry).
package net.minecraft.network;

public class Connection {
}
