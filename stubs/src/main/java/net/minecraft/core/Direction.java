// Stand-in for Minecraft 1.20.1's Direction: the six faces of a block, in vanilla's order, with their unit steps.
package net.minecraft.core;

import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0, Axis.Y),
    UP(0, 1, 0, Axis.Y),
    NORTH(0, 0, -1, Axis.Z),
    SOUTH(0, 0, 1, Axis.Z),
    WEST(-1, 0, 0, Axis.X),
    EAST(1, 0, 0, Axis.X);

    private final BlockPos normal;
    private final Axis axis;

    Direction(int x, int y, int z, Axis axis) {
        this.normal = new BlockPos(x, y, z);
        this.axis = axis;
    }

    public BlockPos m_122436_() {
        return this.normal;
    }

    public int m_122429_() {
        return this.normal.m_123341_();
    }

    public int m_122430_() {
        return this.normal.m_123342_();
    }

    public int m_122431_() {
        return this.normal.m_123343_();
    }

    public Axis m_122434_() {
        return this.axis;
    }

    public Direction m_122424_() {
        return values()[this.ordinal() ^ 1];
    }

    /** The horizontal angle this face looks along (south 0, west 90, north 180, east 270). */
    public float m_122435_() {
        return switch (this) {
            case SOUTH -> 0.0F;
            case WEST -> 90.0F;
            case NORTH -> 180.0F;
            case EAST -> 270.0F;
            default -> 0.0F;
        };
    }

    /** The face whose normal points most along the given vector. */
    public static Direction m_122366_(double x, double y, double z) {
        Direction best = NORTH;
        double bestDot = Double.NEGATIVE_INFINITY;
        for (Direction direction : values()) {
            double dot = x * direction.m_122429_() + y * direction.m_122430_() + z * direction.m_122431_();
            if (dot > bestDot) {
                bestDot = dot;
                best = direction;
            }
        }
        return best;
    }

    @Override
    public String m_7912_() {
        return this.name().toLowerCase(java.util.Locale.ROOT);
    }

    public enum Axis {
        X, Y, Z
    }
}
