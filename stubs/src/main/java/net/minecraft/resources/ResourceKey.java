// Stand-in for Minecraft 1.20.1's ResourceKey: names a registry (or an entry of one) by its location.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public class ResourceKey<T> {
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation location) {
        this.location = location;
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation location) {
        return new ResourceKey<>(location);
    }

    /** The key of an entry of a registry. */
    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new ResourceKey<>(location);
    }

    public ResourceLocation location() {
        return this.location;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceKey<?> other && this.location.equals(other.location);
    }

    @Override
    public int hashCode() {
        return this.location.hashCode();
    }

    @Override
    public String toString() {
        return "ResourceKey[" + this.location + "]";
    }
}
