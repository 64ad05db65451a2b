// Stand-in for Minecraft 1.20.1's EntityDataSerializer: the kind of a synched value (nothing is sent, so it only names the type).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
