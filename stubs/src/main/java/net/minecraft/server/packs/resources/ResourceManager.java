/* Plain stand-in for Minecraft 26.1: reads assets/<namespace>/<path> from the classpath. */
package net.minecraft.server.packs.resources;

import java.util.Optional;

import net.minecraft.resources.Identifier;

public class ResourceManager {
	public Optional<Resource> getResource(Identifier id) {
		return Optional.ofNullable(ResourceManager.class.getClassLoader()
				.getResource("assets/" + id.namespace() + "/" + id.path())).map(Resource::new);
	}
}
