// Stand-in for Mojang's Axis: rotations about the positive X, Y and Z axes as JOML quaternions.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    /** The positive X axis. */
    Axis f_252529_ = angle -> new Quaternionf().rotationX(angle);
    /** The positive Y axis. */
    Axis f_252436_ = angle -> new Quaternionf().rotationY(angle);
    /** The positive Z axis. */
    Axis f_252403_ = angle -> new Quaternionf().rotationZ(angle);

    /** The rotation by the given angle in radians about this axis. */
    Quaternionf rotation(float radians);

    default Quaternionf m_252977_(float degrees) {
        return rotation(degrees * ((float) Math.PI / 180.0F));
    }
}
