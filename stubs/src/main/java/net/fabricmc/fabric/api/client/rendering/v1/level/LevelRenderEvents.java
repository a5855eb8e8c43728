/* Plain stand-in for Fabric API: the level render hooks a frame fires. */
package net.fabricmc.fabric.api.client.rendering.v1.level;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.Event;

public class LevelRenderEvents {
	public static final Event<Consumer<LevelExtractionContext>> END_EXTRACTION = new Event<>();
	public static final Event<Consumer<LevelRenderContext>> AFTER_SOLID_FEATURES = new Event<>();
	public static final Event<Consumer<LevelRenderContext>> END_MAIN = new Event<>();
}
