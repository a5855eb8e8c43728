/* Plain stand-in for Fabric API: a biome and the dimension it generates in, by a small
 * table of vanilla biome ids. */
package net.fabricmc.fabric.api.biome.v1;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;

public record BiomeSelectionContext(ResourceKey<Biome> biomeKey, String dimension) {
	private static final Map<String, Set<String>> DIMENSIONS = Map.of(
			"overworld", Set.of("plains", "forest", "desert", "taiga", "savanna", "jungle", "swamp", "ocean",
					"river", "beach", "badlands", "dripstone_caves", "lush_caves", "deep_dark"),
			"the_nether", Set.of("nether_wastes", "crimson_forest", "warped_forest", "soul_sand_valley", "basalt_deltas"),
			"the_end", Set.of("the_end", "end_highlands", "end_midlands", "small_end_islands", "end_barrens"));

	/** The context of a vanilla biome id; throws for an id the table doesn't hold. */
	public static BiomeSelectionContext of(Identifier biome) {
		for (var dimension : DIMENSIONS.entrySet()) {
			if (biome.namespace().equals("minecraft") && dimension.getValue().contains(biome.path())) {
				return new BiomeSelectionContext(ResourceKey.create(Registries.BIOME, biome), dimension.getKey());
			}
		}
		throw new IllegalArgumentException("Unknown biome " + biome);
	}
}
