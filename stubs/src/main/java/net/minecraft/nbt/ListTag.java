// Stand-in for Minecraft 1.20.1's ListTag: an ordered list of tags.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public byte getId() {
        return TAG_LIST;
    }

    /** The type id of the elements (0 when empty). */
    public byte elementType() {
        return this.isEmpty() ? 0 : this.get(0).getId();
    }

    public CompoundTag m_128728_(int index) {
        return index >= 0 && index < this.size() && this.get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag tag : this) copy.add(tag.copy());
        return copy;
    }
}
