/* Plain stand-in for Minecraft 26.1: the feature steps of chunk generation, in order. */
package net.minecraft.world.level.levelgen;

public class GenerationStep {
	public enum Decoration {
		UNDERGROUND_DECORATION
	}
}
