package com.example.poppa.inventory;

import java.util.List;

import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

/**
 * Bundles the left hand, the list of right hands, and the glowby and rings stacks into one tooltip
 * component.
 */
public record GrabPackTooltipData(ItemStack leftHand, List<ItemStack> rightHands, ItemStack glowby, ItemStack rings) implements TooltipComponent {}
