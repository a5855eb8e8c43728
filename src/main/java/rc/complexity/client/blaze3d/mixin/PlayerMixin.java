/*
 * Runs at the end of every Player constructor: it loads a skin model from the configured URI and
 * registers it in the skin registry, paired with that player. Any exception is logged and
 * swallowed, so the player is still constructed when loading fails.
 */
package rc.complexity.client.blaze3d.mixin;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import rc.complexity.Complexity;
import rc.complexity.client.blaze3d.skin.ComplexSkinBlaze3D;
import rc.complexity.client.config.ComplexityConfig;
import rc.complexity.client.registry.ComplexSkinRegistry;
import rc.complexity.client.registry.SkinDescription;

@Mixin(Player.class)
public class PlayerMixin {

    @Inject(at = @At("TAIL"), method = "<init>")
    private void init(Level level, GameProfile gameProfile, CallbackInfo info) {
        try {
            // A new model is loaded from the same configured URI for each constructed player, so
            // every player gets the same skin.
            ComplexSkinBlaze3D playerModel = new ComplexSkinBlaze3D(ComplexityConfig.getInstance().getSkinURI());
            // The cast through Object is needed because the mixin class is not an Entity at
            // compile time; at runtime this is the Player.
            SkinDescription skin = new SkinDescription((Entity)(Object)this, playerModel);
            ComplexSkinRegistry.getInstance().register(skin);
            Complexity.LOGGER.info("Player has been registered successfully.");
        } catch (Exception e) {
            Complexity.LOGGER.error("Failed to register player model", e);
        }
    }
}
