/* Plain stand-in for Fabric Loader: reads fabric.mod.json from the classpath, creates
 * each entrypoint with its no-arg constructor and runs the main ones, then the client ones, in file order. */
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();
	private boolean booted;

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	/** In the game directory: the working directory unless the system property game.dir names another. */
	public Path getConfigDir() {
		return Path.of(System.getProperty("game.dir", ".")).toAbsolutePath().resolve("config");
	}

	/** Runs the main, then the client entrypoints, once per JVM. */
	public synchronized void boot() {
		if (booted) {
			return;
		}
		booted = true;
		for (ModInitializer main : getEntrypoints("main", ModInitializer.class)) {
			main.onInitialize();
		}
		for (ClientModInitializer client : getEntrypoints("client", ClientModInitializer.class)) {
			client.onInitializeClient();
		}
	}

	/** Creates a new instance of each entrypoint listed under key, in file order. */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		JsonObject lists = readModJson().getAsJsonObject("entrypoints");
		if (lists == null || !lists.has(key)) {
			return entrypoints;
		}
		for (var name : lists.getAsJsonArray(key)) {
			try {
				Class<?> entrypoint = Class.forName(name.getAsString(), true, FabricLoader.class.getClassLoader());
				entrypoints.add(type.cast(entrypoint.getDeclaredConstructor().newInstance()));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Cannot create entrypoint " + name, e);
			}
		}
		return entrypoints;
	}

	public static JsonObject readModJson() {
		var stream = FabricLoader.class.getClassLoader().getResourceAsStream("fabric.mod.json");
		if (stream == null) {
			throw new IllegalStateException("No fabric.mod.json on the classpath");
		}
		try (var reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
