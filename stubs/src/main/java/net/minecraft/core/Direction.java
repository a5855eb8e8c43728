/* Plain stand-in for Minecraft 26.1: the horizontal directions (up and down are left
 * out: nothing here uses them). Yaw 0 looks south, 90 west, 180 north, 270 east. */
package net.minecraft.core;

public enum Direction {
	SOUTH, WEST, NORTH, EAST;

	public Direction getOpposite() {
		return values()[(ordinal() + 2) % 4];
	}

	public float toYRot() {
		return ordinal() * 90;
	}

	public static Direction fromYRot(double yRot) {
		return values()[(int) Math.floor(yRot / 90.0 + 0.5) & 3];
	}

	@Override
	public String toString() {
		return name().toLowerCase();
	}
}
