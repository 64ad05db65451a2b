/*
 * Item type that carries a fixed HandColor and a flag saying whether it is the left-hand variant.
 * Both are set once in the constructor and exposed only through read-only getters.
 */
package com.example.poppa.item;

import com.example.poppa.HandColor;

import net.minecraft.world.item.Item;

public class HandItem extends Item {
    private final HandColor color;
    private final boolean isLeftHand;

    public HandItem(Properties properties, HandColor color, boolean isLeftHand) {
        super(properties);
        this.color = color;
        this.isLeftHand = isLeftHand;
    }

    public HandColor getColor() { return color; }
    public boolean isLeftHand() { return isLeftHand; }
}
