/* Plain stand-in for Fabric API: the fabric-datagen entrypoint type. */
package net.fabricmc.fabric.api.datagen.v1;

import net.minecraft.core.RegistrySetBuilder;

public interface DataGeneratorEntrypoint {
	void onInitializeDataGenerator(FabricDataGenerator generator);

	default void buildRegistry(RegistrySetBuilder registryBuilder) {
	}
}
