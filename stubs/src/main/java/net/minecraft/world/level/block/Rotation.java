// Stand-in for Minecraft 1.20.1's Rotation: quarter turns about the vertical axis.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    /** The direction turned clockwise (seen from above) by this rotation; up and down stay. */
    public Direction m_55954_(Direction direction) {
        if (direction.m_122434_() == Direction.Axis.Y) return direction;
        Direction turned = direction;
        for (int i = 0; i < this.ordinal(); i++) {
            turned = switch (turned) {
                case NORTH -> Direction.EAST;
                case EAST -> Direction.SOUTH;
                case SOUTH -> Direction.WEST;
                default -> Direction.NORTH;
            };
        }
        return turned;
    }
}
