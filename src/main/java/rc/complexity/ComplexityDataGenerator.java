/*
 * Fabric data-generation entry point that builds the mod's worldgen registries and writes them out
 * as data. buildRegistry adds the configured-feature bootstrap and then the placed-feature
 * bootstrap. onInitializeDataGenerator adds WorldGenProvider to a new pack. The provider then
 * copies every entry of both registries, from the lookup it is given, into the generated output.
 */
package rc.complexity;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricDynamicRegistryProvider;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;

import rc.complexity.block.ModWorldConfiguredFeatures;
import rc.complexity.block.ModWorldPlacedFeatures;

public class ComplexityDataGenerator implements DataGeneratorEntrypoint {

    @Override
    public void onInitializeDataGenerator(FabricDataGenerator generator) {
        // WorldGenProvider::new fits the factory that takes the output and the future registry
        // lookup, so the pack constructs the provider itself.
        generator.createPack().addProvider(WorldGenProvider::new);
    }

    /**
     * Configured features first, because the placed features look them up.
     */
    @Override
    public void buildRegistry(RegistrySetBuilder registryBuilder) {
        registryBuilder.add(Registries.CONFIGURED_FEATURE, ModWorldConfiguredFeatures::configure);
        registryBuilder.add(Registries.PLACED_FEATURE, ModWorldPlacedFeatures::configure);
    }

    /**
     * Emits every configured and placed feature that the bootstraps registered.
     */
    public static class WorldGenProvider extends FabricDynamicRegistryProvider {
        public WorldGenProvider(FabricDataOutput output, CompletableFuture<HolderLookup.Provider> registries) {
            super(output, registries);
        }

        @Override
        protected void configure(HolderLookup.Provider registries, Entries entries) {
            // lookupOrThrow fails the run if either registry is absent from the lookup, rather
            // than writing nothing for it.
            entries.addAll(registries.lookupOrThrow(Registries.CONFIGURED_FEATURE));
            entries.addAll(registries.lookupOrThrow(Registries.PLACED_FEATURE));
        }

        @Override
        public String getName() {
            return "World Gen";
        }
    }
}
