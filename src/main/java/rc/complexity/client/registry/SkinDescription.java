package rc.complexity.client.registry;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import rc.complexity.client.blaze3d.skin.ComplexSkinBlaze3D;

/**
 * Pairs an entity with its complex skin model, and holds a mutable position and Y rotation that
 * start at the origin and zero.
 */
public final class SkinDescription {
    private final Entity entity;
    private final ComplexSkinBlaze3D model;
    private Vec3 position = new Vec3(0,0,0);
    private float yRot = 0;

    public SkinDescription(Entity entity, ComplexSkinBlaze3D model) {
        this.entity = entity;
        this.model = model;
    }

    public Entity entity() {
        return entity;
    }

    public ComplexSkinBlaze3D model() {
        return model;
    }

    public Vec3 position() {
        return position;
    }

    /**
     * Keeps the given reference as is, with no copy or null check.
     */
    public void setPosition(Vec3 position) {
        this.position = position;
    }

    public float yRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }
}
