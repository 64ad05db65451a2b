// Stand-in for Minecraft 1.20.1's Criterion: one condition of an advancement (met here only by being awarded).
package net.minecraft.advancements;

public class Criterion {
}
