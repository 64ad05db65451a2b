// Stand-in for Minecraft 1.20.1's MoverType: what moves an entity (itself, or something else).
package net.minecraft.world.entity;

public enum MoverType {
    SELF, PLAYER, PISTON, SHULKER_BOX, SHULKER
}
