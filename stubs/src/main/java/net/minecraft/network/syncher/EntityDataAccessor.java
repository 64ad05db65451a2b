// Stand-in for Minecraft 1.20.1's EntityDataAccessor: the id of one synched value.
package net.minecraft.network.syncher;

/**
 * Keeps only the id; Minecraft's accessor also holds its serializer.
 */
public class EntityDataAccessor<T> {
    private final int id;

    public EntityDataAccessor(int id) {
        this.id = id;
    }

    public int m_135015_() {
        return this.id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EntityDataAccessor<?> other && this.id == other.id;
    }

    @Override
    public int hashCode() {
        return this.id;
    }

    @Override
    public String toString() {
        return "<entity data: " + this.id + ">";
    }
}
