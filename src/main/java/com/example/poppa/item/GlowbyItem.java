/*
 * Plain item type that adds nothing to the base Item class.
 */
package com.example.poppa.item;

import net.minecraft.world.item.Item;

public class GlowbyItem extends Item
{
    public GlowbyItem(Item.Properties properties) {
        super(properties);
    }
}
