/* Plain stand-in for Fabric Loader's mixin bootstrap: a javaagent applying the mod's mixins. */
package net.fabricmc.loader.impl.launch;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import net.fabricmc.loader.api.FabricLoader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.MixinEnvironment.Side;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/** Javaagent that starts Mixin with the configs of {@code fabric.mod.json} and mixes classes as they load. */
public final class MixinAgent {
	/** Starts Mixin, adds the mod's mixin configs and installs the class transformer. */
	public static void premain(String args, Instrumentation inst) throws Exception {
		System.setProperty("mixin.service", MixinService.class.getName());
		MixinBootstrap.init();
		for (var config : FabricLoader.readModJson().getAsJsonArray("mixins")) {
			Mixins.addConfiguration(config.getAsString());
		}
		// gotoPhase is package-private; without DEFAULT no config is selected.
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, Phase.DEFAULT);
		MixinEnvironment.getDefaultEnvironment().setSide(Side.CLIENT);
		IMixinTransformer transformer =
				((MixinService) org.spongepowered.asm.service.MixinService.getService()).createTransformer();
		inst.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain,
					byte[] bytes) {
				if (loader == null || name == null || name.startsWith("org/spongepowered/") || redefined != null) {
					return null;
				}
				try {
					String dotted = name.replace('/', '.');
					return transformer.transformClassBytes(dotted, dotted, bytes);
				} catch (Throwable t) {
					// The JVM would swallow this and load the class unmixed.
					System.err.println("Mixin failed on " + name);
					t.printStackTrace();
					Runtime.getRuntime().halt(1);
					return null;
				}
			}
		});
	}
}
