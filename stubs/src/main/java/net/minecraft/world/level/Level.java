/* Plain stand-in for Minecraft 26.1: a world of block states by position, its block
 * entities and players. Creating one runs the fabric-datagen entrypoints and takes the features their
 * providers emitted, as the real game reads the JSON that datagen wrote. */
package net.minecraft.world.level;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricDynamicRegistryProvider;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.phys.Vec3;

public class Level implements BlockGetter {
	private final long seed;
	private final Map<ResourceKey<?>, Object> features = new LinkedHashMap<>();
	private final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();

	private Level(long seed) {
		this.seed = seed;
	}

	/** Fails, as the real game does, when a placed feature added to biomes doesn't resolve. */
	public static Level create(long seed) {
		Level level = new Level(seed);
		for (var entrypoint : FabricLoader.getInstance().getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class)) {
			RegistrySetBuilder builder = new RegistrySetBuilder();
			entrypoint.buildRegistry(builder);
			FabricDataGenerator generator = new FabricDataGenerator(builder.build());
			entrypoint.onInitializeDataGenerator(generator);
			for (Object provider : generator.providers()) {
				if (provider instanceof FabricDynamicRegistryProvider registryProvider) {
					level.features.putAll(registryProvider.run());
				}
			}
		}
		for (var addition : BiomeModifications.additions()) {
			if (!(level.features.get(addition.feature()) instanceof PlacedFeature placed)) {
				throw new IllegalStateException("Unbound placed feature " + addition.feature().identifier());
			}
			placed.feature().value();
		}
		return level;
	}

	public Object getFeature(ResourceKey<?> key) {
		return features.get(key);
	}

	@Override
	public BlockState getBlockState(BlockPos pos) {
		return blocks.get(pos);
	}

	/** Sets a state; an EntityBlock's state gets its block entity. */
	public void setBlock(BlockPos pos, BlockState state) {
		blocks.put(pos, state);
		blockEntities.remove(pos);
		if (state.getBlock() instanceof EntityBlock entityBlock) {
			BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
			if (blockEntity != null) {
				blockEntities.put(pos, blockEntity);
			}
		}
	}

	public Map<BlockPos, BlockState> blocks() {
		return blocks;
	}

	public BlockEntity getBlockEntity(BlockPos pos) {
		return blockEntities.get(pos);
	}

	public Iterable<BlockEntity> blockEntities() {
		return blockEntities.values();
	}

	/** Sky light 15 and block light 0, packed as the game packs light: nothing here casts shadows. */
	public int getLightCoords(BlockPos pos) {
		return 15 << 20;
	}

	/** A new player object each time; the same name gives the same offline UUID. */
	public Player join(String name, Vec3 position, float yaw) {
		UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		Player player = new Player(this, new GameProfile(id, name));
		player.snapTo(position, yaw);
		players.put(name, player);
		return player;
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public Iterable<Player> players() {
		return players.values();
	}

	/** Runs, step by step, each added placed feature whose selector takes the biome; returns where it placed. */
	public List<BlockPos> generateChunk(Identifier biome, int chunkX, int chunkZ) {
		BiomeSelectionContext context = BiomeSelectionContext.of(biome);
		List<BiomeModifications.Addition> additions = BiomeModifications.additions().stream()
				.filter(addition -> addition.selector().test(context)).toList();
		List<PlacedFeature> biomeFeatures = additions.stream().map(addition -> (PlacedFeature) features.get(addition.feature())).toList();
		RandomSource random = RandomSource.create(seed ^ chunkX * 341873128712L ^ chunkZ * 132897987541L);
		List<BlockPos> placed = new ArrayList<>();
		for (GenerationStep.Decoration step : GenerationStep.Decoration.values()) {
			for (var addition : additions) {
				if (addition.step() == step) {
					PlacedFeature feature = (PlacedFeature) features.get(addition.feature());
					placed.addAll(feature.place(new PlacementContext(this, biomeFeatures, feature), random,
							new BlockPos(chunkX * 16, 0, chunkZ * 16)));
				}
			}
		}
		return placed;
	}
}
