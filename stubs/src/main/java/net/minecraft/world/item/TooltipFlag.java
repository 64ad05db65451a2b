// Stand-in for Minecraft 1.20.1's TooltipFlag: whether advanced tooltips (F3+H) are shown.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;
    TooltipFlag ADVANCED = () -> true;

    boolean isAdvanced();
}
