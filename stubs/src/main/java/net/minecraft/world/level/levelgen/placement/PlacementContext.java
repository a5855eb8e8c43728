/* Plain stand-in for Minecraft 26.1: the level being generated, the placed features of
 * the chunk's biome, and the placed feature being run. */
package net.minecraft.world.level.levelgen.placement;

import java.util.List;

import net.minecraft.world.level.Level;

public record PlacementContext(Level level, List<PlacedFeature> biomeFeatures, PlacedFeature topFeature) {
}
