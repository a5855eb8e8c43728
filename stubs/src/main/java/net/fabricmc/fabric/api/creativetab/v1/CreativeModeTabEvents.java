/* Plain stand-in for Fabric API: the listeners of each creative tab, run into a list
 * when the tab is opened. */
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public class CreativeModeTabEvents {
	private static final Map<ResourceKey<CreativeModeTab>, Event<ModifyOutput>> EVENTS = new HashMap<>();

	public interface ModifyOutput {
		void modifyOutput(CreativeModeTab.Output output);
	}

	public static Event<ModifyOutput> modifyOutputEvent(ResourceKey<CreativeModeTab> tab) {
		return EVENTS.computeIfAbsent(tab, key -> new Event<>());
	}

	/** Opening a tab: what its listeners put in, in order. */
	public static List<Item> open(ResourceKey<CreativeModeTab> tab) {
		List<Item> items = new ArrayList<>();
		for (ModifyOutput listener : modifyOutputEvent(tab).listeners()) {
			listener.modifyOutput(items::add);
		}
		return items;
	}
}
