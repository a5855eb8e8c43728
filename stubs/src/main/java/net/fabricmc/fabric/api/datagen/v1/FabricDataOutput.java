/* Plain stand-in for Fabric API: where providers write (here: nowhere). */
package net.fabricmc.fabric.api.datagen.v1;

public class FabricDataOutput {
}
