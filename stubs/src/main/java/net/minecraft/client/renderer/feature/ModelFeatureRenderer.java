/* Plain stand-in for Minecraft 26.1: only the crumbling overlay type is used. */
package net.minecraft.client.renderer.feature;

public class ModelFeatureRenderer {
	public static class CrumblingOverlay {
	}
}
