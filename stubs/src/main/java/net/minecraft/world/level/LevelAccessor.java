// Stand-in for Minecraft 1.20.1's LevelAccessor: a level as a block's shape update sees it.
package net.minecraft.world.level;

/**
 * Unlike Minecraft, declares nothing beyond BlockGetter.
 */
public interface LevelAccessor extends BlockGetter {
}
