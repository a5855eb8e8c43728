package rc.complexity.client.config;

import net.fabricmc.api.ClientModInitializer;

public class ComplexityConfig implements ClientModInitializer {
    private final static ComplexityConfig instance = new ComplexityConfig();
    /**
     * getSkinURI returns this, and nothing here changes it.
     */
    private String modelURIString = "";

    @Override
    public void onInitializeClient() {
        // Resets the static singleton, which is a different object from the one Fabric creates to
        // run this hook.
        getInstance().resetConfig();
    }

    public static ComplexityConfig getInstance() {
        return instance;
    }

    public String getSkinURI() {
        return modelURIString;
    }

    public void resetConfig() {

    }


}
