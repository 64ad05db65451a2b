// Stand-in for Minecraft 1.20.1's StateDefinition: a block's properties and the states they make (one instance per combination).
package net.minecraft.world.level.block.state;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    /** Makes the state of an owner with the given values. */
    @FunctionalInterface
    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values, StateDefinition<O, S> definition);
    }

    private final O owner;
    private final List<Property<?>> properties;
    private final Factory<O, S> factory;
    /** States are made when first asked for, then the same instance is handed out for the same values. */
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new HashMap<>();

    private StateDefinition(O owner, List<Property<?>> properties, Factory<O, S> factory) {
        this.owner = owner;
        this.properties = List.copyOf(properties);
        this.factory = factory;
    }

    /** The first state: every property at its first value. */
    public S m_61090_() {
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : this.properties) values.put(property, property.m_6908_().iterator().next());
        return stateWith(values);
    }

    /** The one state with exactly these values (every property of this definition, each a possible value). */
    S stateWith(Map<Property<?>, Comparable<?>> values) {
        Map<Property<?>, Comparable<?>> key = new LinkedHashMap<>();
        for (Property<?> property : this.properties) {
            Comparable<?> value = values.get(property);
            if (value == null || !property.m_6908_().contains(value)) {
                throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this.owner);
            }
            key.put(property, value);
        }
        return this.states.computeIfAbsent(key, k -> this.factory.create(this.owner, Collections.unmodifiableMap(k), this));
    }

    public static class Builder<O, S> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> m_61104_(Property<?>... properties) {
            for (Property<?> property : properties) {
                if (this.properties.containsKey(property.m_61708_())) {
                    throw new IllegalArgumentException(this.owner + " has property " + property.m_61708_() + " twice");
                }
                this.properties.put(property.m_61708_(), property);
            }
            return this;
        }

        public StateDefinition<O, S> create(Factory<O, S> factory) {
            return new StateDefinition<>(this.owner, List.copyOf(this.properties.values()), factory);
        }
    }
}
