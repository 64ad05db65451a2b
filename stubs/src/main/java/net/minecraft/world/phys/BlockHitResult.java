// Stand-in for Minecraft 1.20.1's BlockHitResult: a ray's hit on a block face, or its miss.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos blockPos;
    private final boolean miss;

    /**
     * The inside flag is ignored in this stub and never kept, unlike Minecraft's BlockHitResult,
     * which stores it and reports it through isInside.
     */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) {
        this(false, location, direction, blockPos);
    }

    private BlockHitResult(boolean miss, Vec3 location, Direction direction, BlockPos blockPos) {
        super(location);
        this.miss = miss;
        this.direction = direction;
        this.blockPos = blockPos;
    }

    public static BlockHitResult m_82426_(Vec3 location, Direction direction, BlockPos blockPos) {
        return new BlockHitResult(true, location, direction, blockPos);
    }

    public BlockPos m_82425_() {
        return this.blockPos;
    }

    public Direction m_82434_() {
        return this.direction;
    }

    @Override
    public Type m_6662_() {
        return this.miss ? Type.MISS : Type.BLOCK;
    }

    @Override
    public String toString() {
        return "BlockHitResult{" + m_6662_() + " " + this.blockPos + " " + this.direction + " at " + this.f_82445_ + "}";
    }
}
