/* Plain stand-in for Minecraft 26.1: an item with its id. */
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;

public class Item {
	private final ResourceKey<Item> id;

	public Item(Properties properties) {
		if (properties.id == null) {
			throw new IllegalStateException("Item id not set");
		}
		this.id = properties.id;
	}

	@Override
	public String toString() {
		return id.identifier().toString();
	}

	public static class Properties {
		private ResourceKey<Item> id;

		public Properties setId(ResourceKey<Item> id) {
			this.id = id;
			return this;
		}

		/** The real game takes the display name from the block; nothing here shows names. */
		public Properties useBlockDescriptionPrefix() {
			return this;
		}
	}
}
