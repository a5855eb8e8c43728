/* Plain stand-in for Fabric API: emits registry entries (the real one writes JSON). */
package net.fabricmc.fabric.api.datagen.v1.provider;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;

/**
 * Ignores the output, unlike Fabric API, which writes each entry there as JSON; run returns the
 * entries instead.
 */
public abstract class FabricDynamicRegistryProvider {
	private final CompletableFuture<HolderLookup.Provider> registries;

	public FabricDynamicRegistryProvider(FabricDataOutput output, CompletableFuture<HolderLookup.Provider> registries) {
		this.registries = registries;
	}

	protected abstract void configure(HolderLookup.Provider registries, Entries entries);

	public abstract String getName();

	/** Runs configure and returns what it emitted. */
	public Map<ResourceKey<?>, Object> run() {
		Entries entries = new Entries();
		configure(registries.join(), entries);
		return entries.emitted;
	}

	public static final class Entries {
		private final Map<ResourceKey<?>, Object> emitted = new LinkedHashMap<>();

		public void addAll(HolderLookup.RegistryLookup<?> registry) {
			emitted.putAll(registry.listElements());
		}
	}
}
