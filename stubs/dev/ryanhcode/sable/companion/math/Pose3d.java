// Stand-in for Sable's pose: position, orientation and rotation point.
package dev.ryanhcode.sable.companion.math;

import org.joml.Quaterniond;
import org.joml.Vector3d;

public record Pose3d(Vector3d position, Quaterniond orientation, Vector3d rotationPoint) implements Pose3dc {
}
