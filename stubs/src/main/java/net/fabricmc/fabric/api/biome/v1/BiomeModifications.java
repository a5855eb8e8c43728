/* Plain stand-in for Fabric API: keeps the placed features added to biomes. */
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class BiomeModifications {
	public record Addition(Predicate<BiomeSelectionContext> selector, GenerationStep.Decoration step,
						   ResourceKey<PlacedFeature> feature) {
	}

	private static final List<Addition> ADDITIONS = new ArrayList<>();

	public static void addFeature(Predicate<BiomeSelectionContext> selector, GenerationStep.Decoration step,
								  ResourceKey<PlacedFeature> feature) {
		// Only recorded here; Fabric API adds it to matching biomes at server start.
		ADDITIONS.add(new Addition(selector, step, feature));
	}

	public static List<Addition> additions() {
		return ADDITIONS;
	}
}
