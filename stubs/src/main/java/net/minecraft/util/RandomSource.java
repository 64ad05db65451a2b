// Stand-in for Minecraft 1.20.1's RandomSource: a source of random numbers (java.util.Random underneath).
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    private RandomSource(Random random) {
        this.random = random;
    }

    public static RandomSource m_216327_() {
        return new RandomSource(new Random());
    }

    public float m_188501_() {
        return this.random.nextFloat();
    }

    public double m_188500_() {
        return this.random.nextDouble();
    }

    public int m_188503_(int bound) {
        return this.random.nextInt(bound);
    }
}
