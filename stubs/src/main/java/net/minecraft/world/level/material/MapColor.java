// Stand-in for Minecraft 1.20.1's MapColor: a block's colour on maps, kept only as an identity.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283743_ = new MapColor();
    public static final MapColor f_283808_ = new MapColor();
    public static final MapColor f_283812_ = new MapColor();
    public static final MapColor f_283906_ = new MapColor();
}
