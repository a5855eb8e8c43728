/* Plain stand-in for Minecraft 26.1: runs registry bootstraps in the order added. */
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;

public class RegistrySetBuilder {
	private final Map<ResourceKey<?>, RegistryBootstrap<?>> bootstraps = new LinkedHashMap<>();

	public interface RegistryBootstrap<T> {
		void run(BootstrapContext<T> context);
	}

	public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> registry, RegistryBootstrap<T> bootstrap) {
		bootstraps.put(registry, bootstrap);
		return this;
	}

	/** Runs every bootstrap; holders resolve when their value is asked for, so order within a set is free. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public HolderLookup.Provider build() {
		Map<ResourceKey<?>, Map<ResourceKey<?>, Object>> registries = new LinkedHashMap<>();
		HolderLookup.Provider provider = new HolderLookup.Provider() {
			@Override
			public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registry) {
				Map elements = registries.get(registry);
				if (elements == null) {
					throw new IllegalStateException("Missing registry " + registry);
				}
				return new HolderLookup.RegistryLookup<T>() {
					@Override
					public Holder<T> getOrThrow(ResourceKey<T> key) {
						// A holder for an unregistered key fails only when its value is asked for;
						// the game's build reports unbound references itself.
						return () -> {
							if (!elements.containsKey(key)) {
								throw new NoSuchElementException("Missing element " + key);
							}
							return (T) elements.get(key);
						};
					}

					@Override
					public Map<ResourceKey<T>, T> listElements() {
						return elements;
					}
				};
			}
		};
		for (var registry : bootstraps.keySet()) {
			registries.put(registry, new LinkedHashMap<>());
		}
		for (var entry : bootstraps.entrySet()) {
			Map<ResourceKey<?>, Object> elements = registries.get(entry.getKey());
			((RegistryBootstrap) entry.getValue()).run(new BootstrapContext() {
				@Override
				public Object register(ResourceKey key, Object value) {
					// A repeated key silently replaces the earlier value here, where the game
					// reports a duplicate.
					elements.put(key, value);
					return value;
				}

				@Override
				public HolderGetter lookup(ResourceKey registry) {
					return provider.lookupOrThrow(registry);
				}
			});
		}
		return provider;
	}
}
