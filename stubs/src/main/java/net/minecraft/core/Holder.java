// Stand-in for Minecraft 1.20.1's Holder (with Forge's get()): a reference to a registered value.
package net.minecraft.core;

import java.util.function.Supplier;

public interface Holder<T> extends Supplier<T> {
    class Reference<T> implements Holder<T> {
        private final T value;

        public Reference(T value) {
            this.value = value;
        }

        @Override
        public T get() {
            return this.value;
        }
    }
}
