// Stand-in for Minecraft 1.20.1's Tag: a value of an NBT tree, with vanilla's type ids.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_COMPOUND = 10;
    byte TAG_LIST = 9;

    byte getId();

    Tag copy();
}
