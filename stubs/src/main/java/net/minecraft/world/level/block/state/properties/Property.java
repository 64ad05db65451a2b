// Stand-in for Minecraft 1.20.1's Property: a named block state property and its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

/** Two properties are the same property when they have the same class, name and values, as in vanilla. */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;
    private final List<T> values;

    protected Property(String name, Class<T> valueClass, List<T> values) {
        this.name = name;
        this.valueClass = valueClass;
        this.values = List.copyOf(values);
    }

    public String m_61708_() {
        return this.name;
    }

    public Class<T> m_61709_() {
        return this.valueClass;
    }

    /** The values in their order; the first is the one a state definition's first state takes. */
    public Collection<T> m_6908_() {
        return this.values;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Property<?> other && this.getClass() == other.getClass() && this.name.equals(other.name)
                && this.valueClass == other.valueClass && this.values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return 31 * this.name.hashCode() + this.values.hashCode();
    }

    @Override
    public String toString() {
        return "Property{name=" + this.name + ", values=" + this.values + "}";
    }
}
