/* Plain stand-in for Minecraft 26.1: rotations about an axis (joml). */
package com.mojang.math;

import org.joml.Quaternionf;

public interface Axis {
	Axis YN = radians -> new Quaternionf().rotationY(-radians);

	Quaternionf rotation(float radians);

	default Quaternionf rotationDegrees(float degrees) {
		return rotation((float) Math.toRadians(degrees));
	}
}
