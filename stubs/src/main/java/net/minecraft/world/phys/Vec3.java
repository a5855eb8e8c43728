/* Plain stand-in for Minecraft 26.1: a position. */
package net.minecraft.world.phys;

public class Vec3 {
	public final double x;
	public final double y;
	public final double z;

	public Vec3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vec3 lerp(Vec3 to, double delta) {
		return new Vec3(x + (to.x - x) * delta, y + (to.y - y) * delta, z + (to.z - z) * delta);
	}

	/**
	 * This rounds to three decimals, while Minecraft prints the full doubles.
	 */
	@Override
	public String toString() {
		return String.format(java.util.Locale.ROOT, "(%.3f, %.3f, %.3f)", x, y, z);
	}
}
