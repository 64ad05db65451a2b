// Stand-in for Minecraft 1.20.1's BlockGetter: what can read block states and block entities by position, and trace a ray through them.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public interface BlockGetter {
    BlockState m_8055_(BlockPos pos);

    @Nullable
    BlockEntity m_7702_(BlockPos pos);

    /**
     * Walks the ray of the context block by block from its start, testing each block's shape (the one the context
     * asks for, and the fluid's when it asks for fluids) as boxes; the first hit, or a miss at the end.
     */
    default BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45702_();
        Vec3 to = context.m_45693_();
        Vec3 back = from.m_82546_(to);
        BlockHitResult miss = BlockHitResult.m_82426_(to, Direction.m_122366_(back.f_82479_, back.f_82480_, back.f_82481_), BlockPos.m_274446_(to));
        if (from.equals(to)) return miss;
        // Unlike Minecraft, the ray's ends are not first pulled 1.0E-7 toward each other, so a ray
        // ending exactly on a block face may also test the block beyond it.
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        int x = Mth.m_14107_(from.f_82479_), y = Mth.m_14107_(from.f_82480_), z = Mth.m_14107_(from.f_82481_);
        int stepX = (int) Math.signum(dx), stepY = (int) Math.signum(dy), stepZ = (int) Math.signum(dz);
        double deltaX = stepX == 0 ? Double.MAX_VALUE : stepX / dx;
        double deltaY = stepY == 0 ? Double.MAX_VALUE : stepY / dy;
        double deltaZ = stepZ == 0 ? Double.MAX_VALUE : stepZ / dz;
        double nextX = deltaX * (stepX > 0 ? 1.0 - frac(from.f_82479_) : frac(from.f_82479_));
        double nextY = deltaY * (stepY > 0 ? 1.0 - frac(from.f_82480_) : frac(from.f_82480_));
        double nextZ = deltaZ * (stepZ > 0 ? 1.0 - frac(from.f_82481_) : frac(from.f_82481_));
        while (true) {
            BlockHitResult hit = this.clipBlock(context, new BlockPos(x, y, z));
            if (hit != null) return hit;
            if (nextX > 1.0 && nextY > 1.0 && nextZ > 1.0) return miss;
            if (nextX < nextY) {
                if (nextX < nextZ) {
                    x += stepX;
                    nextX += deltaX;
                } else {
                    z += stepZ;
                    nextZ += deltaZ;
                }
            } else if (nextY < nextZ) {
                y += stepY;
                nextY += deltaY;
            } else {
                z += stepZ;
                nextZ += deltaZ;
            }
        }
    }

    private static double frac(double value) {
        return value - Math.floor(value);
    }

    /** The nearer of the ray's hits on the block's shape and on its fluid's shape at one position, or null. */
    @Nullable
    private BlockHitResult clipBlock(ClipContext context, BlockPos pos) {
        BlockState state = this.m_8055_(pos);
        Vec3 from = context.m_45702_(), to = context.m_45693_();
        VoxelShape shape = context.m_45694_(state, this, pos);
        BlockHitResult blockHit = shape.m_83220_(from, to, pos);
        VoxelShape fluidShape = context.m_45698_(state.m_60819_());
        BlockHitResult fluidHit = fluidShape.m_83220_(from, to, pos);
        if (blockHit == null) return fluidHit;
        if (fluidHit == null) return blockHit;
        return from.m_82557_(blockHit.m_82450_()) <= from.m_82557_(fluidHit.m_82450_()) ? blockHit : fluidHit;
    }
}
