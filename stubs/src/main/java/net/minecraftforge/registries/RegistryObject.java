// Stand-in for Forge's RegistryObject: a named entry of a DeferredRegister, filled when its registry fires.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private T value;

    RegistryObject(ResourceLocation name) {
        this.name = name;
    }

    ResourceLocation name() {
        return this.name;
    }

    void fill(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        if (this.value == null) throw new NullPointerException("Registry Object not present: " + this.name);
        return this.value;
    }
}
