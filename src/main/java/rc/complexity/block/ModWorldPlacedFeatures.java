/*
 * Describes where the rubber duck feature goes in world generation. configure is a registry
 * bootstrap that resolves the configured duck feature by its key and wraps it in placement
 * modifiers. It has to run after the configured features are registered, because getOrThrow throws
 * when the key is missing.
 */
package rc.complexity.block;

import java.util.List;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.BiomeFilter;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.HeightRangePlacement;
import net.minecraft.world.level.levelgen.placement.InSquarePlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class ModWorldPlacedFeatures {
    /**
     * The key the placed feature is registered under; ComplexityGameTest reads the feature back
     * through the level by this key.
     */
    public static final ResourceKey<PlacedFeature> RUBBER_DUCK_PLACED_KEY =
            ResourceKey.create(Registries.PLACED_FEATURE, Identifier.fromNamespaceAndPath("complexity", "rubber_duck"));

    /**
     * Bootstrap for where ducks go: a few per chunk, each in a random column, at a random height
     * underground, only in biomes that list the feature.
     */
    public static void configure(BootstrapContext<PlacedFeature> context) {
        HolderGetter<ConfiguredFeature<?, ?>> configuredFeatures = context.lookup(Registries.CONFIGURED_FEATURE);

        // The modifiers apply in order. CountPlacement emits 4 positions, and InSquarePlacement
        // moves each one to a random x and z inside the chunk. HeightRangePlacement sets y
        // uniformly from -64 to 0 inclusive. BiomeFilter drops any position whose biome does not
        // list this feature.
        context.register(RUBBER_DUCK_PLACED_KEY, new PlacedFeature(
                configuredFeatures.getOrThrow(ModWorldConfiguredFeatures.RUBBER_DUCK_CONFIGURED_KEY),
                List.of(CountPlacement.of(4),
                        InSquarePlacement.spread(),
                        HeightRangePlacement.uniform(VerticalAnchor.absolute(-64), VerticalAnchor.absolute(0)),
                        BiomeFilter.biome())));
    }
}
