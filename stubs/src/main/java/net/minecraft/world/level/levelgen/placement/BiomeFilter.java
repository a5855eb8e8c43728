/* Plain stand-in for Minecraft 26.1: keeps a position only where the biome there lists
 * the placed feature being run. */
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;

public class BiomeFilter {
	public static PlacementModifier biome() {
		return (context, random, pos) -> context.biomeFeatures().contains(context.topFeature()) ? Stream.of(pos) : Stream.empty();
	}
}
