/* Plain stand-in for Fabric Loader's mixin bootstrap: Mixin's global properties. */
package net.fabricmc.loader.impl.launch;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

/** Mixin's global properties in a map; found through META-INF/services. */
public final class GlobalPropertyService implements IGlobalPropertyService {
	private final Map<IPropertyKey, Object> properties = Collections.synchronizedMap(new HashMap<>());

	/** A property's key: its name. */
	record Key(String name) implements IPropertyKey {
	}

	@Override public IPropertyKey resolveKey(String name) { return new Key(name); }
	@Override public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
	@Override public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getProperty(IPropertyKey key, T defaultValue) {
		return (T) properties.getOrDefault(key, defaultValue);
	}

	@Override
	public String getPropertyString(IPropertyKey key, String defaultValue) {
		return String.valueOf(getProperty(key, defaultValue));
	}
}
