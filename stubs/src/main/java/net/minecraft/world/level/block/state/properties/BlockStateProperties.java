// Stand-in for Minecraft 1.20.1's BlockStateProperties: the shared properties the mod and the vanilla blocks name.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class BlockStateProperties {
    /** FACING: all six directions. */
    public static final DirectionProperty f_61372_ = DirectionProperty.m_156949_("facing", Direction.values());
    /** HORIZONTAL_FACING: north, south, west, east. */
    public static final DirectionProperty f_61374_ = DirectionProperty.m_156949_("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
    public static final BooleanProperty f_61448_ = BooleanProperty.m_61465_("powered");
    public static final BooleanProperty f_61446_ = BooleanProperty.m_61465_("open");
    public static final BooleanProperty f_61443_ = BooleanProperty.m_61465_("lit");
    public static final BooleanProperty f_61362_ = BooleanProperty.m_61465_("waterlogged");
    /** LEVEL 0..15: a fluid's level (0 is a source) and the light block's brightness. */
    public static final IntegerProperty f_61422_ = IntegerProperty.m_61631_("level", 0, 15);
}
