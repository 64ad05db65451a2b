// Stand-in for Minecraft 1.20.1's EntityDataSerializer: the kind of a synched value and how a value of it is copied.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    T copy(T value);
}
