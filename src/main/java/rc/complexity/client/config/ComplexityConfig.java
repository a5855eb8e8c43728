/*
 * Client initializer and single shared holder of the skin URI setting. On client start it reads
 * complexity.properties from the Fabric config directory, and getSkinURI returns the skin_uri
 * value from the most recent read.
 */
package rc.complexity.client.config;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import rc.complexity.Complexity;

public class ComplexityConfig implements ClientModInitializer {
    private final static ComplexityConfig instance = new ComplexityConfig();
    /**
     * getSkinURI returns this. resetConfig reads it from skin_uri in complexity.properties in the
     * config directory; it is "" when the file or the key is absent.
     */
    private String modelURIString = "";

    @Override
    public void onInitializeClient() {
        // Goes through getInstance, so the settings land in the shared instance whichever object
        // the hook runs on.
        getInstance().resetConfig();
    }

    public static ComplexityConfig getInstance() {
        return instance;
    }

    public String getSkinURI() {
        return modelURIString;
    }

    public void resetConfig() {
        Properties properties = new Properties();
        Path file = FabricLoader.getInstance().getConfigDir().resolve("complexity.properties");
        if (Files.isRegularFile(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                properties.load(reader);
            } catch (IOException e) {
                // A read failure is only logged; any keys loaded before it still apply.
                Complexity.LOGGER.error("Failed to read " + file, e);
            }
        }
        // Runs even when the file is absent, so each reset clears a stale value back to empty.
        modelURIString = properties.getProperty("skin_uri", "");
    }


}
