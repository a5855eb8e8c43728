/* Plain stand-in for Fabric API: collects the providers that an entrypoint adds. */
package net.fabricmc.fabric.api.datagen.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;

public class FabricDataGenerator {
	private final CompletableFuture<HolderLookup.Provider> registries;
	private final List<Object> providers = new ArrayList<>();

	public FabricDataGenerator(HolderLookup.Provider registries) {
		this.registries = CompletableFuture.completedFuture(registries);
	}

	public Pack createPack() {
		return new Pack();
	}

	public List<Object> providers() {
		return providers;
	}

	public class Pack {
		public interface RegistryDependentFactory<T> {
			T create(FabricDataOutput output, CompletableFuture<HolderLookup.Provider> registries);
		}

		public <T> T addProvider(RegistryDependentFactory<T> factory) {
			// Each provider gets an output writing nowhere; Fabric API's output points at the
			// pack's folder.
			T provider = factory.create(new FabricDataOutput(), registries);
			providers.add(provider);
			return provider;
		}
	}
}
