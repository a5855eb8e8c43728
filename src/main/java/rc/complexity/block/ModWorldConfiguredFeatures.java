/*
 * Defines the key for the rubber duck configured feature and, during registry bootstrap, registers
 * it as a SIMPLE_BLOCK feature. Each position that a placement picks for this feature receives a
 * single duck.
 */
package rc.complexity.block;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;

public class ModWorldConfiguredFeatures {
    /**
     * Resolves to complexity:rubber_duck in the configured feature registry; configure() registers
     * the feature under this key.
     */
    public static final ResourceKey<ConfiguredFeature<?, ?>> RUBBER_DUCK_CONFIGURED_KEY =
            ResourceKey.create(Registries.CONFIGURED_FEATURE, Identifier.fromNamespaceAndPath("complexity", "rubber_duck"));
    static final RandomSource random = RandomSource.create();

    public static void configure(BootstrapContext<ConfiguredFeature<?, ?>> context) {
        BlockStateProvider.simple(ModBlocks.RUBBER_DUCK.defaultBlockState().rotate(Rotation.getRandom(random)));

        // BlockStateProvider.simple(Block) supplies the block's default state, so placed ducks all
        // face the same direction.
        SimpleBlockConfiguration duckFeatureConfig = new SimpleBlockConfiguration(
                BlockStateProvider.simple(ModBlocks.RUBBER_DUCK));

        context.register(RUBBER_DUCK_CONFIGURED_KEY, new ConfiguredFeature<>(Feature.SIMPLE_BLOCK, duckFeatureConfig));
    }
}
