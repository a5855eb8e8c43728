/*
 * Registers the rubber duck's block entity type in a static field initializer, so registration
 * happens once, when the class is first initialized. Calling the empty initialize() only serves to
 * trigger that initialization.
 */
package rc.complexity.block;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ModBlockEntities {
    /**
     * The duck's block entity type, valid for ModBlocks.RUBBER_DUCK, registered as
     * complexity:rubber_duck.
     */
    public static final BlockEntityType<RubberDuckBlockEntity> RUBBER_DUCK_BLOCK_ENTITY = Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            ResourceKey.create(Registries.BLOCK_ENTITY_TYPE, Identifier.fromNamespaceAndPath("complexity", "rubber_duck")),
            new BlockEntityType<>(RubberDuckBlockEntity::new, Set.of(ModBlocks.RUBBER_DUCK)));

    /**
     * Loading this class registers the type.
     */
    public static void initialize() {
    }
}
