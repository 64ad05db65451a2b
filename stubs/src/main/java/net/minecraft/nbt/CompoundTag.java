// Stand-in for Minecraft 1.20.1's CompoundTag: named values (numbers, strings, compounds, lists) with vanilla's defaults for missing keys.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds plain Java numbers and strings rather than tag objects, in insertion order; toString gives
 * the map's own text, not Minecraft's tag text.
 */
public class CompoundTag implements Tag {
    private static final byte TAG_BYTE = 1, TAG_INT = 3, TAG_LONG = 4, TAG_FLOAT = 5, TAG_STRING = 8, TAG_ANY_NUMERIC = 99;

    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    private static byte typeOf(Object value) {
        if (value instanceof Tag tag) return tag.getId();
        if (value instanceof Byte) return TAG_BYTE;
        if (value instanceof Integer) return TAG_INT;
        if (value instanceof Long) return TAG_LONG;
        if (value instanceof Float) return TAG_FLOAT;
        return TAG_STRING;
    }

    public boolean isEmpty() {
        return this.values.isEmpty();
    }

    public boolean m_128441_(String key) {
        return this.values.containsKey(key);
    }

    public boolean m_128425_(String key, int type) {
        if (!this.values.containsKey(key)) return false;
        byte actual = typeOf(this.values.get(key));
        return actual == type || type == TAG_ANY_NUMERIC && this.values.get(key) instanceof Number;
    }

    private Number number(String key) {
        return this.values.get(key) instanceof Number n ? n : 0;
    }

    public int m_128451_(String key) {
        return number(key).intValue();
    }

    public void m_128405_(String key, int value) {
        this.values.put(key, value);
    }

    public boolean m_128471_(String key) {
        return number(key).byteValue() != 0;
    }

    public void m_128379_(String key, boolean value) {
        this.values.put(key, (byte) (value ? 1 : 0));
    }

    public long m_128454_(String key) {
        return number(key).longValue();
    }

    public void m_128356_(String key, long value) {
        this.values.put(key, value);
    }

    public float m_128457_(String key) {
        return number(key).floatValue();
    }

    public void m_128350_(String key, float value) {
        this.values.put(key, value);
    }

    public String m_128461_(String key) {
        return this.values.get(key) instanceof String s ? s : "";
    }

    public void m_128359_(String key, String value) {
        this.values.put(key, value);
    }

    public CompoundTag m_128469_(String key) {
        return this.values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    /** The list under the key if its elements are of the given type, else a new empty list. */
    public ListTag m_128437_(String key, int elementType) {
        if (this.values.get(key) instanceof ListTag list && (list.isEmpty() || list.elementType() == elementType)) return list;
        return new ListTag();
    }

    /**
     * A previous value set through the number or string setters comes back as null in this stub,
     * since it was held as a plain value; Minecraft returns the replaced tag.
     */
    public Tag m_128365_(String key, Tag value) {
        Object old = this.values.put(key, value);
        return old instanceof Tag tag ? tag : null;
    }

    public void m_128473_(String key) {
        this.values.remove(key);
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        this.values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.copy() : value));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag other && this.values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        return this.values.toString();
    }
}
