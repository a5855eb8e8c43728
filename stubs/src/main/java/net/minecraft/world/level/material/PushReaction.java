/* Plain stand-in for Minecraft 26.1. */
package net.minecraft.world.level.material;

public enum PushReaction {
	DESTROY
}
