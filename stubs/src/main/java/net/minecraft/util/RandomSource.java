/* Plain stand-in for Minecraft 26.1: a seeded random source. */
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
	private final Random random;

	private RandomSource(Random random) {
		this.random = random;
	}

	public static RandomSource create() {
		return new RandomSource(new Random());
	}

	public static RandomSource create(long seed) {
		return new RandomSource(new Random(seed));
	}

	public int nextInt(int bound) {
		return random.nextInt(bound);
	}

	/** Between min and max, both included. */
	public int nextIntBetweenInclusive(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}
}
