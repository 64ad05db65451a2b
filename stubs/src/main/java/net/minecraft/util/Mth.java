// Stand-in for Minecraft 1.20.1's Mth: the math helpers the mod calls.
package net.minecraft.util;

public class Mth {
    /** Degrees to radians, as PurpleHandRenderer multiplies angles by it. */
    public static final float f_14136_ = (float) (Math.PI / 180.0);

    public static int m_14107_(double value) {
        return (int) Math.floor(value);
    }

    public static int m_14165_(double value) {
        return (int) Math.ceil(value);
    }

    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double m_14136_(double y, double x) {
        return Math.atan2(y, x);
    }

    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static double m_14139_(double delta, double start, double end) {
        return start + delta * (end - start);
    }
}
