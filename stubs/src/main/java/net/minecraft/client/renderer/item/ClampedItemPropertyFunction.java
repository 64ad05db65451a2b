// Stand-in for Minecraft 1.20.1's ClampedItemPropertyFunction: an item model property computed from a stack and its holder.
package net.minecraft.client.renderer.item;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

@FunctionalInterface
public interface ClampedItemPropertyFunction {
    /** unclampedCall */
    float m_142187_(ItemStack stack, @Nullable ClientLevel level, @Nullable LivingEntity entity, int seed);
}
