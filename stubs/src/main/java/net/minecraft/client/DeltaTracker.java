/* Plain stand-in for Minecraft 26.1: how far the frame is between two ticks. */
package net.minecraft.client;

public interface DeltaTracker {
	float getGameTimeDeltaPartialTick(boolean runsNormally);
}
