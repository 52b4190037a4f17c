// Stand-in for Mojang's rotation axis helper.
package com.mojang.math;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Only positive axes, in degrees. Mojang's adds XN, YN, ZN and radians.
 */
public interface Axis {
    Axis XP = deg -> new Quaternionf().rotationAxis((float) Math.toRadians(deg), new Vector3f(1, 0, 0));
    Axis YP = deg -> new Quaternionf().rotationAxis((float) Math.toRadians(deg), new Vector3f(0, 1, 0));
    Axis ZP = deg -> new Quaternionf().rotationAxis((float) Math.toRadians(deg), new Vector3f(0, 0, 1));

    Quaternionf rotationDegrees(float degrees);
}
