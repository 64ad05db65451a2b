// Stand-in for Minecraft 1.20.1's TooltipFlag: the flag handed to appendHoverText (normal tooltips; nothing reads it).
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {};
}
