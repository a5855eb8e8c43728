/*
 * Registers the rubber duck block under the "complexity" namespace, with a block item, when the
 * class is first loaded. Because initialize() is a static method, calling it loads the class, so
 * RUBBER_DUCK is already registered before its body runs. initialize() then adds the duck's item
 * to a creative tab and adds a world generation feature to overworld biomes. register() builds the
 * block key, attaches it to the properties before the factory runs, registers a matching BlockItem
 * when asked, and registers the block last.
 */
package rc.complexity.block;

import java.util.function.Function;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.material.PushReaction;

import org.jspecify.annotations.NonNull;

public class ModBlocks {

    /**
     * A duck with very low strength that breaks instantly and is destroyed rather than pushed by
     * pistons; it never conducts redstone, suffocates or blocks view; true asks register() for a
     * block item.
     */
    public static final Block RUBBER_DUCK =
            register("rubber_duck", RubberDuckBlock::new, BlockBehaviour.Properties.of()
                    .strength(0.1f)
                    .sound(SoundType.CANDLE)
                    .noOcclusion()
                    .instabreak()
                    .pushReaction(PushReaction.DESTROY)
                    .isRedstoneConductor(Blocks::never)
                    .isSuffocating(Blocks::never)
                    .isViewBlocking(Blocks::never), true);

    public static void initialize() {
        // register() already adds the same item to the functional blocks tab, so the duck is
        // listed in both tabs.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.BUILDING_BLOCKS).register((creativeTab)
                -> creativeTab.accept(RUBBER_DUCK.asItem()));

        // Adds the placed feature named by RUBBER_DUCK_PLACED_KEY to every overworld biome in the
        // underground decoration step; that key must resolve to a placed feature when the world
        // loads.
        BiomeModifications.addFeature(
                BiomeSelectors.foundInOverworld(),
                GenerationStep.Decoration.UNDERGROUND_DECORATION,
                ModWorldPlacedFeatures.RUBBER_DUCK_PLACED_KEY);
    }

    /**
     * The key is set on the properties before blockFactory is applied, so the block is built
     * already carrying its id; the registered block is returned.
     */
    private static Block register(String name, Function<BlockBehaviour.Properties, Block> blockFactory,
                                  BlockBehaviour.Properties settings, boolean shouldRegisterItem) {

        // Create a registry key for the block
        ResourceKey<Block> blockKey = keyOfBlock(name);
        // Create the block instance

        Block block = blockFactory.apply(settings.setId(blockKey));


        // Sometimes, you may not want to register an item for the block.
        // Eg: if it's a technical block like `minecraft:moving_piston` or `minecraft:end_gateway`
        if (shouldRegisterItem) {
            // Items need to be registered with a different type of registry key, but the ID
            // can be the same.
            ResourceKey<Item> itemKey = keyOfItem(name);

            // useBlockDescriptionPrefix makes the item use the block's translation key, so both
            // show the same name.
            BlockItem blockItem = new BlockItem(block, new Item.Properties().setId(itemKey).useBlockDescriptionPrefix());
            Item item = Registry.register(BuiltInRegistries.ITEM, itemKey, blockItem);

            CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.FUNCTIONAL_BLOCKS)
                    .register((creativeTab) -> creativeTab.accept(item));
        }

        return Registry.register(BuiltInRegistries.BLOCK, blockKey, block);
    }

    /**
     * Block and item keys share a path, for example "rubber_duck" gives complexity:rubber_duck in
     * both registries.
     */
    private static ResourceKey<Block> keyOfBlock(@NonNull String name) {
        return ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("complexity", name));
    }

    private static ResourceKey<Item> keyOfItem(@NonNull String name) {
        return ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("complexity", name));
    }
}
