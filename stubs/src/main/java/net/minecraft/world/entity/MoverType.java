// Stand-in for Minecraft 1.20.1's MoverType: what moves an entity (here only the entity itself).
package net.minecraft.world.entity;

public enum MoverType {
    SELF
}
