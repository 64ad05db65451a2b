/*
 * Lists three element kinds, each serialized through StringRepresentable as the lowercase string
 * given to its constructor.
 */
package com.example.poppa.block;

import net.minecraft.util.StringRepresentable;

public enum ElementType implements StringRepresentable {
    ELECTRIC("electric"),
    FIRE("fire"),
    ICE("ice");

    private final String name;

    private ElementType(String name) {
        this.name = name;
    }

    @Override
    public String m_7912_() {
        return this.name;
    }
}
