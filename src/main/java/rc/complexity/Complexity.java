package rc.complexity;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rc.complexity.block.ModBlockEntities;
import rc.complexity.block.ModBlocks;

public class Complexity implements ModInitializer {
	public static final String MOD_ID = "complexity";

	// This logger is used to write text to the console and the log file.
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Runs once at startup and registers block entity types first, then blocks and their world
	 * generation.
	 */
	@Override
	public void onInitialize() {
		ModBlockEntities.initialize();
        ModBlocks.initialize();
	}
}
