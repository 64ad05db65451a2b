/*
 * Plain item type that adds nothing to the base Item class.
 */
package com.example.poppa.item;

import net.minecraft.world.item.Item;

public class NoteItem extends Item
{
    public NoteItem(Properties properties) {
        super(properties);
    }
}
