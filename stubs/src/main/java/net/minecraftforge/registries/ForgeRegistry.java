// Stand-in for Forge's ForgeRegistry: one registry's entries by name, in the order they were registered.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Any registry key gets a registry the first time it is asked for, and all() lists them in that
 * order for ModLoader to sort. Names and values map both ways, with values matched by identity.
 */
public class ForgeRegistry<V> implements Registry<V> {
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();

    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> names = new IdentityHashMap<>();

    private ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
    }

    /** The registry a key names, made the first time it is asked for. */
    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> of(ResourceKey<? extends Registry<V>> key) {
        return (ForgeRegistry<V>) REGISTRIES.computeIfAbsent(key, k -> new ForgeRegistry<>((ResourceKey<Registry<V>>) k));
    }

    static <V> ForgeRegistry<V> of(String name) {
        return of(ResourceKey.createRegistryKey(new ResourceLocation(name)));
    }

    public static synchronized List<ForgeRegistry<?>> all() {
        return new ArrayList<>(REGISTRIES.values());
    }

    public ResourceKey<Registry<V>> getRegistryKey() {
        return this.key;
    }

    public void register(ResourceLocation name, V value) {
        if (this.byName.containsKey(name)) throw new IllegalStateException("Duplicate registration " + name + " in " + this.key);
        this.byName.put(name, value);
        this.names.put(value, name);
    }

    public ResourceLocation getKey(V value) {
        return this.names.get(value);
    }

    /** The value registered under a name, or null. */
    public V getValue(ResourceLocation name) {
        return this.byName.get(name);
    }

    public Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(this.byName.keySet());
    }
}
