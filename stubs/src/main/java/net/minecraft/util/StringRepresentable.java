// Stand-in for Minecraft 1.20.1's StringRepresentable: a value with the name it is saved and shown under.
package net.minecraft.util;

public interface StringRepresentable {
    String m_7912_();
}
