/* Plain stand-in for Minecraft 26.1: the extracted state of a frame. */
package net.minecraft.client.renderer.state.level;

public class LevelRenderState {
	public final CameraRenderState cameraRenderState = new CameraRenderState();
}
