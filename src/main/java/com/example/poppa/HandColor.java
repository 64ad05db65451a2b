/*
 * Enumerates hand colors with numeric ids and lowercase names; byId maps ids back to colors, and
 * next and prev walk a fixed cycle.
 */
package com.example.poppa;

import java.util.Arrays;
import java.util.Comparator;

import net.minecraft.util.StringRepresentable;

public enum HandColor implements StringRepresentable {
    RED(0, "red"),
    BLUE(1, "blue"),
    GREEN(2, "green"),
    ORANGE(3, "orange"),
    PURPLE(4, "purple"),
    OMNI(5, "omni"),
    LIMON(6, "limon"),
    YELLOW(7, "yellow"),
    GRAY(8, "gray");

    private final int id;
    private final String name;
    /**
     * Index equals id because the ids run 0 to 8 without gaps.
     */
    private static final HandColor[] BY_ID = Arrays.stream(values()).sorted(Comparator.comparingInt(HandColor::getId)).toArray(HandColor[]::new);

    HandColor(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    @Override
    public String m_7912_() {
        return this.name;
    }

    /**
     * Out-of-range ids fall back to index 0, so byId(9) or byId(-1) gives RED.
     */
    public static HandColor byId(int id) {
        if (id < 0 || id >= BY_ID.length) {
            id = 0;
        }
        return BY_ID[id];
    }

    /**
     * The cycle is RED, GREEN, YELLOW, ORANGE, PURPLE, GRAY, OMNI and back to RED; BLUE and LIMON
     * hit the default and go to RED.
     */
    public HandColor next() {
        return switch (this) {
            case RED -> GREEN;
            case GREEN -> YELLOW;
            case YELLOW -> ORANGE;
            case ORANGE -> PURPLE;
            case PURPLE -> GRAY;
            case GRAY -> OMNI;
            case OMNI -> RED;
            default -> RED;
        };
    }

    /**
     * Reverses next, so BLUE and LIMON also map to RED.
     */
    public HandColor prev() {
        return switch (this) {
            case RED -> OMNI;
            case GREEN -> RED;
            case YELLOW -> GREEN;
            case ORANGE -> YELLOW;
            case PURPLE -> ORANGE;
            case GRAY -> PURPLE;
            case OMNI -> GRAY;
            default -> RED;
        };
    }
}
