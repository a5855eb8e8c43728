/* Plain stand-in for Fabric API: what the extraction hook gets. */
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.minecraft.client.DeltaTracker;

public record LevelExtractionContext(DeltaTracker deltaTracker) {
}
