/*
 * Process-wide map from entity UUID to its skin description, where the first registration for a
 * UUID wins and later ones are logged and ignored.
 */
package rc.complexity.client.registry;

import java.util.Collection;
import java.util.HashMap;
import java.util.UUID;

import rc.complexity.Complexity;

/**
 * Keeps track of the entities which are using the complex models.
 */
public class ComplexSkinRegistry {
    private final static ComplexSkinRegistry instance = new ComplexSkinRegistry();
    /**
     * Plain HashMap with no locking, so register and readers must stay on one thread.
     */
    private HashMap<UUID, SkinDescription> skins = new HashMap<>();


    public static ComplexSkinRegistry getInstance() {
        return instance;
    }

    public void register(SkinDescription skin) {
        if (this.skins.containsKey(skin.entity().getUUID())) {
            Complexity.LOGGER.warn("Unable to register skin for pre-registered entity " + skin.entity().getName().getString());
            return;
        }

        skins.put(skin.entity().getUUID(), skin);
        Complexity.LOGGER.info("Registered skin for entity " + skin.entity().getName().getString() + ".");
        Complexity.LOGGER.info("Total skins registered: " + skins.size() + ".");
    }


    /**
     * Returns the live values view, so later registrations show through it.
     */
    public Collection<SkinDescription> getEntities() {
        return skins.values();
    }
}
