/* Plain stand-in for the game's client start: the example host. It boots the loader,
 * creates a world, then reads game actions from standard input, one a line, and prints what each did. */
package net.minecraft.client.main;

import com.mojang.blaze3d.systems.GpuDevice;
import com.mojang.blaze3d.textures.GpuTexture;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Main {
	/** The item every player holds. */
	private static final Identifier HELD_ITEM = Identifier.parse("complexity:rubber_duck");
	/** Each frame is drawn halfway between the last tick and the next. */
	private static final float PARTIAL_TICK = 0.5F;

	/**
	 * Unlike the game's Main, which parses launch options from args and opens a window, this one
	 * ignores args and boots the loader. It then creates a world and runs the actions read from
	 * standard input until the input ends. It skips blank lines and lines starting with #. When an
	 * action throws a RuntimeException, it prints the exception and moves on to the next line.
	 */
	public static void main(String[] args) throws Exception {
		FabricLoader.getInstance().boot();
		Level level = Minecraft.getInstance().createWorld(0L);
		System.out.println("World created. Actions: join, move, crouch, place, chunk, tab, frame, blocks (see README.md)");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			String[] words = line.trim().split("\\s+");
			if (words[0].isEmpty() || words[0].startsWith("#")) {
				continue;
			}
			System.out.println("> " + line.trim());
			try {
				act(level, words);
			} catch (RuntimeException e) {
				System.out.println("Skipped: " + e);
			}
		}
	}

	private static void act(Level level, String[] words) {
		switch (words[0] + "/" + words.length) {
			case "join/6" -> {
				Player player = level.join(words[1], vec(words, 2), Float.parseFloat(words[5]));
				System.out.println(words[1] + " joined as " + player.getUUID());
			}
			case "move/6" -> {
				player(level, words[1]).moveTo(vec(words, 2), Float.parseFloat(words[5]));
				System.out.println(words[1] + " moved");
			}
			case "crouch/3" -> {
				player(level, words[1]).setCrouching(words[2].equals("on"));
				System.out.println(words[1] + (words[2].equals("on") ? " crouches" : " stands"));
			}
			case "place/5" -> {
				BlockPos pos = new BlockPos(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
				BlockItem item = (BlockItem) BuiltInRegistries.ITEM.getValue(HELD_ITEM);
				System.out.println("Placed " + item.place(new BlockPlaceContext(level, player(level, words[1]), pos)) + " at " + pos
						+ (level.getBlockEntity(pos) != null ? " with its block entity" : ""));
			}
			case "chunk/4" -> {
				List<BlockPos> placed = level.generateChunk(Identifier.parse(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
				System.out.println("Generated chunk " + words[2] + " " + words[3] + " in " + words[1] + ": " + placed.size() + " placed");
				placed.forEach(pos -> System.out.println("  " + level.getBlockState(pos) + " at " + pos));
			}
			case "tab/2" -> System.out.println("Tab " + words[1] + ": " + CreativeModeTabEvents.open(
					ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.parse(words[1]))));
			case "frame/1" -> frame(level);
			case "blocks/1" -> level.blocks().forEach((pos, state) -> System.out.println("  " + pos + ": " + state
					+ (level.getBlockEntity(pos) != null ? " with its block entity" : "")));
			default -> throw new IllegalArgumentException("unknown action or wrong number of words");
		}
	}

	private static void frame(Level level) {
		// The game renders frames continuously from its main loop; here one frame is rendered only
		// when asked, always at the fixed half tick.
		Minecraft.Frame frame = Minecraft.getInstance().renderFrame(PARTIAL_TICK);
		System.out.println("Frame at partial tick " + PARTIAL_TICK + ", camera at the origin:");
		for (SubmitNodeCollector.Submission submission : frame.submissions()) {
			List<float[]> vertices = submission.buffer().vertices();
			System.out.println("  block entity: " + submission.renderType().name() + " with " + submission.renderType().texture()
					+ ", " + vertices.size() + " vertices" + (vertices.isEmpty() ? "" : ", first at " + format(vertices.get(0))));
		}
		for (Player player : level.players()) {
			System.out.println("  player " + player.getName().getString() + ": yaw " + player.getYRot(PARTIAL_TICK) + " at "
					+ player.getPosition(PARTIAL_TICK) + (player.isCrouching() ? ", crouching" : ""));
		}
		for (GpuDevice.Draw draw : frame.draws()) {
			System.out.println("  drew " + draw.pipeline() + ": " + draw.positions().size() + " vertices"
					+ (draw.positions().isEmpty() ? "" : ", first at " + format(draw.positions().get(0))));
		}
		for (GpuTexture texture : frame.uploads()) {
			System.out.println("  uploaded texture " + texture.getLabel() + ": " + texture.getWidth(0) + "x" + texture.getHeight(0));
		}
	}

	private static Player player(Level level, String name) {
		Player player = level.getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException("no player " + name);
		}
		return player;
	}

	private static Vec3 vec(String[] words, int from) {
		return new Vec3(Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]), Double.parseDouble(words[from + 2]));
	}

	private static String format(float[] position) {
		return String.format(Locale.ROOT, "(%.3f, %.3f, %.3f)", position[0], position[1], position[2]);
	}
}
