// Stand-in for Minecraft 1.20.1's SynchedEntityData: an entity's synched values kept by accessor id (one shared entity, so nothing to send).
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    /** The last id given out per entity class; a subclass counts on from its nearest superclass. */
    private static final Map<Class<? extends Entity>, Integer> ENTITY_ID_POOL = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /** A new accessor for the class: the next id after those its superclasses took. */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        int id;
        if (ENTITY_ID_POOL.containsKey(clazz)) {
            id = ENTITY_ID_POOL.get(clazz) + 1;
        } else {
            id = 0;
            Class<?> parent = clazz;
            while (parent != Entity.class && parent != null) {
                parent = parent.getSuperclass();
                if (ENTITY_ID_POOL.containsKey(parent)) {
                    id = ENTITY_ID_POOL.get(parent) + 1;
                    break;
                }
            }
        }
        ENTITY_ID_POOL.put(clazz, id);
        return new EntityDataAccessor<>(id);
    }

    public <T> void m_135372_(EntityDataAccessor<T> accessor, T value) {
        if (this.values.containsKey(accessor.m_135015_())) throw new IllegalArgumentException("Duplicate id value for " + accessor.m_135015_() + " in " + this.entity.getClass().getSimpleName());
        this.values.put(accessor.m_135015_(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> accessor) {
        if (!this.values.containsKey(accessor.m_135015_())) throw new IllegalArgumentException("Data value id " + accessor.m_135015_() + " is not defined for " + this.entity.getClass().getSimpleName());
        return (T) this.values.get(accessor.m_135015_());
    }

    public <T> void m_135381_(EntityDataAccessor<T> accessor, T value) {
        this.m_135370_(accessor);
        this.values.put(accessor.m_135015_(), value);
    }
}
