// Stand-in for Minecraft 1.20.1's TagKey: names a tag of a registry; the stand-in keeps the tag's members with it.
package net.minecraft.tags;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;
    /** What the tag holds; vanilla loads it from data packs, here whoever builds the world adds to it. */
    private final Set<T> members = Collections.newSetFromMap(new WeakHashMap<>());

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    public void add(T value) {
        this.members.add(value);
    }

    public boolean contains(T value) {
        return this.members.contains(value);
    }

    @Override
    public String toString() {
        return "TagKey[" + this.registry.location() + " / " + this.location + "]";
    }
}
