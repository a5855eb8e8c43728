/*
 * Drives the whole mod end to end in one shared level. boot writes a config that names
 * textured.gltf as the skin, boots the loader and creates the level. The static config, skinUri
 * and level live across tests, and later tests need what earlier ones left behind: Alice from
 * order 4, Bob from 5 and the two ducks from 6. The Order values therefore fix a sequence that the
 * tests cannot run without.
 */
package rc.complexity;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import rc.complexity.block.ModBlockEntities;
import rc.complexity.block.ModBlocks;
import rc.complexity.block.ModWorldPlacedFeatures;
import rc.complexity.block.RubberDuckBlock;
import rc.complexity.block.RubberDuckBlockEntity;
import rc.complexity.client.blaze3d.pipeline.ComplexRenderManager;
import rc.complexity.client.config.ComplexityConfig;
import rc.complexity.client.registry.ComplexSkinRegistry;
import rc.complexity.client.registry.SkinDescription;

/**
 * Boots the mod once through the loader stand-in, then plays it through the stand-in host's
 * actions, in order: each step sees the players, skins and blocks of the steps before it.
 * textured.gltf is one triangle (0,0,0), (1,0,0), (0,2,0) with a 2x3 PNG.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ComplexityGameTest {
    private static final Identifier DUCK = Identifier.fromNamespaceAndPath("complexity", "rubber_duck");
    private static Path config;
    private static String skinUri;
    private static Level level;

    @BeforeAll
    static void boot() throws Exception {
        // The skin URI is the classpath resource as a URI string; clientStartReadsTheSkinUri
        // expects the config to return exactly this text.
        skinUri = ComplexityGameTest.class.getResource("/textured.gltf").toURI().toString();
        config = FabricLoader.getInstance().getConfigDir().resolve("complexity.properties");
        // Files.writeString fails when the parent folder is missing, so the config folder is
        // created first.
        Files.createDirectories(config.getParent());
        // Written before boot, so the config is already in place whenever the mod first reads it.
        Files.writeString(config, "skin_uri=" + skinUri + "\n");
        FabricLoader.getInstance().boot();
        // Seed 0. Every test below shares this one level.
        level = Minecraft.getInstance().createWorld(0L);
    }

    /**
     * Captures whatever action prints to System.err by swapping in an autoflushing stream. The
     * finally block puts the real stream back even if action throws, so one failing step cannot
     * swallow the output of later ones.
     */
    private static String stderrOf(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }

    /**
     * Matches by UUID rather than by object, and returns null when the player has no registered
     * skin.
     */
    private static SkinDescription skinOf(Player player) {
        return ComplexSkinRegistry.getInstance().getEntities().stream()
                .filter(skin -> skin.entity().getUUID().equals(player.getUUID())).findFirst().orElse(null);
    }

    /** The drawn position of a skin's vertex. */
    private static float[] drawn(Minecraft.Frame frame, Player player, int vertex) {
        // Takes the skin's index in the registry's iteration order. The one draw holds three
        // vertices per skin in that order, so vertex k of skin i sits at i*3+k. For example, skin
        // 1, vertex 1 is entry 4.
        int skin = new ArrayList<>(ComplexSkinRegistry.getInstance().getEntities()).indexOf(skinOf(player));
        return frame.draws().get(0).positions().get(skin * 3 + vertex);
    }

    @Test
    @Order(1)
    void modStartRegistersTheDuckAndResolvesItsPlacedFeature() {
        var block = BuiltInRegistries.BLOCK.getValue(DUCK);
        var item = BuiltInRegistries.ITEM.getValue(DUCK);
        // The block, the item and the block entity type must all resolve under
        // complexity:rubber_duck and point at each other. Reading the placed feature through the
        // level shows that its bootstrap found the configured key.
        assertAll(
                () -> assertInstanceOf(RubberDuckBlock.class, block),
                () -> assertSame(block, assertInstanceOf(BlockItem.class, item).getBlock()),
                () -> assertSame(item, block.asItem()),
                () -> assertSame(ModBlockEntities.RUBBER_DUCK_BLOCK_ENTITY, BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(DUCK)),
                () -> assertNotNull(ComplexRenderManager.getInstance()),
                () -> assertInstanceOf(PlacedFeature.class, level.getFeature(ModWorldPlacedFeatures.RUBBER_DUCK_PLACED_KEY)));
    }

    @Test
    @Order(2)
    void creativeTabsHoldTheDuck() {
        // The same duck item has to appear in two separate tabs, building blocks and functional
        // blocks.
        assertAll(
                () -> assertTrue(CreativeModeTabEvents.open(CreativeModeTabs.BUILDING_BLOCKS).contains(ModBlocks.RUBBER_DUCK.asItem())),
                () -> assertTrue(CreativeModeTabEvents.open(CreativeModeTabs.FUNCTIONAL_BLOCKS).contains(ModBlocks.RUBBER_DUCK.asItem())));
    }

    @Test
    @Order(3)
    void clientStartReadsTheSkinUri() {
        // The URI written in boot must come back unchanged.
        assertEquals(skinUri, ComplexityConfig.getInstance().getSkinURI());
    }

    @Test
    @Order(4)
    void joiningRegistersOneSkinPerPlayer() throws Exception {
        // skins records the count after Alice's first join, so the check below can prove that the
        // second join added nothing.
        Player alice = level.join("Alice", new Vec3(0, 64, -3), 0);
        int skins = ComplexSkinRegistry.getInstance().getEntities().size();
        // A repeated join under the same name must only log the pre-registered message to stderr.
        String again = stderrOf(() -> level.join("Alice", new Vec3(0, 64, -3), 0));

        // Points the config at a missing file and resets it so that the next read reloads the
        // config. Carol's join must then log a model failure yet still add her to the level.
        Files.writeString(config, "skin_uri=" + Path.of("no-such.gltf").toUri() + "\n");
        ComplexityConfig.getInstance().resetConfig();
        String failed = stderrOf(() -> level.join("Carol", new Vec3(0, 64, 0), 0));
        // Restores the working URI and resets again, so later joins load textured.gltf.
        Files.writeString(config, "skin_uri=" + skinUri + "\n");
        ComplexityConfig.getInstance().resetConfig();

        assertAll(
                () -> assertSame(alice, skinOf(alice).entity()),
                () -> assertEquals(skins, ComplexSkinRegistry.getInstance().getEntities().size()),
                () -> assertTrue(again.contains("Unable to register skin for pre-registered entity Alice"), again),
                () -> assertTrue(failed.contains("Failed to register player model"), failed),
                () -> assertNotNull(level.getPlayer("Carol")));
    }

    @Test
    @Order(5)
    void framesDrawEachSkinAtItsPlayerTurnedByYawAndUploadTexturesOnce() {
        // Bob stands at (5,64,5) with yaw 90. Vertex 1 of textured.gltf is (1,0,0), and with this
        // yaw it is drawn at (5,64,4): one model unit is one block, and model +x points toward -z.
        Player bob = level.join("Bob", new Vec3(5, 64, 5), 90);
        int skins = ComplexSkinRegistry.getInstance().getEntities().size();
        Minecraft.Frame first = Minecraft.getInstance().renderFrame(1);
        // At yaw 0 the same vertex is drawn at (4,64,5). Crouching at yaw 0 moves it to (5,64,6).
        bob.moveTo(new Vec3(5, 64, 5), 0);
        Minecraft.Frame turned = Minecraft.getInstance().renderFrame(1);
        bob.setCrouching(true);
        Minecraft.Frame crouching = Minecraft.getInstance().renderFrame(1);
        bob.setCrouching(false);

        // The first frame must hold one draw with the complexity:pipeline/build pipeline and three
        // positions per skin. It must also upload one 2x3 texture per skin, whose pixel 5 (the
        // last of the six, row by row) is 0xFFFF0000. turned uploads nothing, which shows that
        // textures are written only once.
        assertAll(
                () -> assertEquals(Identifier.fromNamespaceAndPath("complexity", "pipeline/build"), first.draws().get(0).pipeline()),
                () -> assertEquals(skins * 3, first.draws().get(0).positions().size()),
                () -> assertArrayEquals(new float[] {5, 64, 5}, drawn(first, bob, 0), 1e-4f),
                () -> assertArrayEquals(new float[] {5, 64, 4}, drawn(first, bob, 1), 1e-4f),
                () -> assertArrayEquals(new float[] {4, 64, 5}, drawn(turned, bob, 1), 1e-4f),
                () -> assertArrayEquals(new float[] {5, 64, 6}, drawn(crouching, bob, 1), 1e-4f),
                () -> assertEquals(skins, first.uploads().size()),
                () -> first.uploads().forEach(texture -> assertArrayEquals(new int[] {2, 3, 0xFFFF0000},
                        new int[] {texture.getWidth(0), texture.getHeight(0), texture.pixels()[5]})),
                () -> assertTrue(turned.uploads().isEmpty()));
    }

    @Test
    @Order(6)
    void placingFacesTheDuckTowardThePlacer() {
        Player alice = level.getPlayer("Alice");
        Player bob = level.getPlayer("Bob");
        // Resets Alice and Bob to known spots and yaws, because Bob was moved in the frames test.
        alice.moveTo(new Vec3(0, 64, -3), 0);
        bob.moveTo(new Vec3(3, 64, 1), 90);
        BlockItem duck = (BlockItem) ModBlocks.RUBBER_DUCK.asItem();
        BlockPos south = new BlockPos(0, 64, 0);
        BlockPos west = new BlockPos(0, 64, 1);
        // Alice (yaw 0) places the duck at (0,64,0) and Bob (yaw 90) places the one at (0,64,1);
        // the asserts expect NORTH and EAST.
        duck.place(new BlockPlaceContext(level, alice, south));
        duck.place(new BlockPlaceContext(level, bob, west));

        assertAll(
                () -> assertEquals(Direction.NORTH, level.getBlockState(south).getValue(RubberDuckBlock.FACING)),
                () -> assertEquals(Direction.EAST, level.getBlockState(west).getValue(RubberDuckBlock.FACING)),
                () -> assertInstanceOf(RubberDuckBlockEntity.class, level.getBlockEntity(south)),
                () -> assertInstanceOf(RubberDuckBlockEntity.class, level.getBlockEntity(west)));
    }

    @Test
    @Order(7)
    void framesDrawEachDuckAsQuadsTurnedByFacing() {
        // Only the two ducks placed in order 6 exist, so the first submission is taken as the
        // north duck and the second as the east one.
        var ducks = Minecraft.getInstance().renderFrame(1).submissions();
        float[] north = ducks.get(0).buffer().vertices().get(0);
        float[] east = ducks.get(1).buffer().vertices().get(0);

        // The last check fails if the east duck's first vertex is just the north one moved one
        // block along z, so facing must turn the model, not only shift it.
        assertAll(
                () -> assertEquals(2, ducks.size()),
                () -> ducks.forEach(submission -> assertEquals(Identifier.fromNamespaceAndPath("complexity", "textures/block/rubber_duck.png"),
                        submission.renderType().texture())),
                // duck.gltf has 36 indices: 8 vertices for each 6.
                () -> ducks.forEach(submission -> assertEquals(48, submission.buffer().vertices().size())),
                () -> assertFalse(north[0] == east[0] && north[2] == east[2] - 1));
    }

    @Test
    @Order(8)
    void chunksGetDucksUndergroundInOverworldBiomesOnly() {
        // Chunk (2,-1) spans blocks x 32 to 47 and z -16 to -1. Every duck must fall inside it and
        // between y -64 and 0, the HeightRangePlacement bounds. The nether_wastes chunk must yield
        // no ducks.
        List<BlockPos> plains = level.generateChunk(Identifier.parse("minecraft:plains"), 2, -1);
        List<BlockPos> nether = level.generateChunk(Identifier.parse("minecraft:nether_wastes"), 0, 0);

        assertAll(
                () -> assertFalse(plains.isEmpty()),
                () -> assertTrue(nether.isEmpty()),
                () -> plains.forEach(pos -> assertAll(
                        () -> assertTrue(pos.x() >= 32 && pos.x() < 48 && pos.z() >= -16 && pos.z() < 0, pos::toString),
                        () -> assertTrue(pos.y() >= -64 && pos.y() <= 0, pos::toString),
                        () -> assertInstanceOf(RubberDuckBlock.class, level.getBlockState(pos).getBlock()),
                        () -> assertInstanceOf(RubberDuckBlockEntity.class, level.getBlockEntity(pos)))));
    }
}
