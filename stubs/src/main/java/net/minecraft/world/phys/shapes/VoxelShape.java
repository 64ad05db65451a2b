// Stand-in for Minecraft 1.20.1's VoxelShape: a block's shape as a list of boxes in block space (0 to 1).
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public boolean m_83281_() {
        return this.boxes.isEmpty();
    }

    /** The box around every part of the shape; an empty shape has none. */
    public AABB m_83215_() {
        if (this.boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        double minX = Double.POSITIVE_INFINITY, minY = Double.POSITIVE_INFINITY, minZ = Double.POSITIVE_INFINITY;
        double maxX = Double.NEGATIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY, maxZ = Double.NEGATIVE_INFINITY;
        for (AABB box : this.boxes) {
            minX = Math.min(minX, box.f_82288_);
            minY = Math.min(minY, box.f_82289_);
            minZ = Math.min(minZ, box.f_82290_);
            maxX = Math.max(maxX, box.f_82291_);
            maxY = Math.max(maxY, box.f_82292_);
            maxZ = Math.max(maxZ, box.f_82293_);
        }
        return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /**
     * The boxes come back exactly as built, overlaps included; Minecraft's VoxelShape keeps a
     * voxel grid and gives back boxes rebuilt from it, which may be split or merged differently.
     */
    public List<AABB> m_83299_() {
        return this.boxes;
    }

    /**
     * Where the segment from {@code from} to {@code to} first meets this shape placed at {@code pos}, and on which face;
     * a start inside the shape is a hit at once, marked inside. Null when it misses.
     */
    @Nullable
    public BlockHitResult m_83220_(Vec3 from, Vec3 to, BlockPos pos) {
        if (this.boxes.isEmpty()) return null;
        Vec3 delta = to.m_82546_(from);
        if (delta.m_82556_() < 1.0E-7) return null;
        Vec3 probe = from.m_82549_(delta.m_82490_(0.001));
        double px = probe.f_82479_ - pos.m_123341_(), py = probe.f_82480_ - pos.m_123342_(), pz = probe.f_82481_ - pos.m_123343_();
        for (AABB box : this.boxes) {
            if (px >= box.f_82288_ && px < box.f_82291_ && py >= box.f_82289_ && py < box.f_82292_ && pz >= box.f_82290_ && pz < box.f_82293_) {
                return new BlockHitResult(probe, Direction.m_122366_(delta.f_82479_, delta.f_82480_, delta.f_82481_).m_122424_(), pos, true);
            }
        }
        double best = Double.POSITIVE_INFINITY;
        Direction bestFace = null;
        for (AABB local : this.boxes) {
            AABB box = local.m_82338_(pos);
            double[] from3 = {from.f_82479_, from.f_82480_, from.f_82481_};
            double[] d3 = {delta.f_82479_, delta.f_82480_, delta.f_82481_};
            double[] min = {box.f_82288_, box.f_82289_, box.f_82290_};
            double[] max = {box.f_82291_, box.f_82292_, box.f_82293_};
            double enter = 0.0, exit = 1.0;
            int enterAxis = -1;
            boolean missed = false;
            for (int axis = 0; axis < 3 && !missed; axis++) {
                if (Math.abs(d3[axis]) < 1.0E-12) {
                    if (from3[axis] < min[axis] || from3[axis] > max[axis]) missed = true;
                    continue;
                }
                double t1 = (min[axis] - from3[axis]) / d3[axis];
                double t2 = (max[axis] - from3[axis]) / d3[axis];
                double near = Math.min(t1, t2), far = Math.max(t1, t2);
                if (near > enter) {
                    enter = near;
                    enterAxis = axis;
                }
                exit = Math.min(exit, far);
                if (enter > exit) missed = true;
            }
            if (missed || enterAxis < 0 || enter >= best) continue;
            best = enter;
            bestFace = switch (enterAxis) {
                case 0 -> d3[0] > 0 ? Direction.WEST : Direction.EAST;
                case 1 -> d3[1] > 0 ? Direction.DOWN : Direction.UP;
                default -> d3[2] > 0 ? Direction.NORTH : Direction.SOUTH;
            };
        }
        if (bestFace == null) return null;
        return new BlockHitResult(from.m_82549_(delta.m_82490_(best)), bestFace, pos, false);
    }

    @Override
    public String toString() {
        return "VoxelShape" + this.boxes;
    }
}
