/* Plain stand-in for Minecraft 26.1: what a tab's contents are put into. */
package net.minecraft.world.item;

public class CreativeModeTab {
	public interface Output {
		void accept(Item item);
	}
}
