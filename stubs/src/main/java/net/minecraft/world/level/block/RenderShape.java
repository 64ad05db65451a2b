// Stand-in for Minecraft 1.20.1's RenderShape: how a block is drawn (not at all, by its block entity renderer, or as a model).
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL
}
