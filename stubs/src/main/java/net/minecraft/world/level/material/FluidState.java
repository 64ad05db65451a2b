// Stand-in for Minecraft 1.20.1's FluidState: the water a block state holds (none, a source, or flowing).
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState(-1);
    private static final FluidState[] WATER = new FluidState[16];

    /** The water block's level: 0 is a source, 1 to 15 flowing; -1 for no fluid. */
    private final int level;

    private FluidState(int level) {
        this.level = level;
    }

    /** Water at a water block's level. */
    public static synchronized FluidState water(int level) {
        if (WATER[level] == null) WATER[level] = new FluidState(level);
        return WATER[level];
    }

    public static FluidState source() {
        return water(0);
    }

    public boolean m_76178_() {
        return this.level < 0;
    }

    public boolean m_76170_() {
        return this.level == 0;
    }

    /** The block this fluid stands for on its own: water at its level, or air. */
    public BlockState m_76188_() {
        return this.level < 0 ? Blocks.f_50016_.m_49966_() : Blocks.f_49990_.m_49966_().m_61124_(BlockStateProperties.f_61422_, this.level);
    }
}
