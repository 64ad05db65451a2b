/*
 * Item type that always sets the supplied properties to a maximum stack size of one before passing
 * them on.
 */
package com.example.poppa.item;

import net.minecraft.world.item.Item;

public class MagneticRingsItem extends Item {
    public MagneticRingsItem(Properties properties) {
        // 设置最大物品堆叠为 1
        super(properties.m_41487_(1));
    }
}
