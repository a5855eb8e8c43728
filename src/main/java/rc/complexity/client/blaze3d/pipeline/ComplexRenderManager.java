/*
 * A singleton render manager that builds on BufferManager. onInitializeClient stores the instance
 * and hooks three level render events. At end of extraction, each registered RenderEvent captures
 * state; after solid features, each one draws into a shared triangle buffer, which is then built
 * with the custom pipeline. At end of the main pass, the manager tries to load skin textures until
 * it records success or failure.
 */
package rc.complexity.client.blaze3d.pipeline;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelExtractionContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

import rc.complexity.client.registry.ComplexSkinRegistry;
import rc.complexity.client.registry.SkinDescription;

public class ComplexRenderManager extends BufferManager {

    /**
     * An entity-based pipeline using triangles with position, texture, colour and normal, the same
     * attributes, in the same order, that ComplexSkinBlaze3D.addToBuffer writes for each vertex.
     */
    private final static RenderPipeline BUILD_SOLID_PIPELINE = RenderPipelines.register(RenderPipeline.builder(RenderPipelines.ENTITY_SNIPPET)
            .withLocation(Identifier.fromNamespaceAndPath("complexity", "pipeline/build"))
            .withVertexFormat(DefaultVertexFormat.POSITION_TEX_COLOR_NORMAL, VertexFormat.Mode.TRIANGLES).build());
    /**
     * Set only in onInitializeClient; until then getInstance() returns null.
     */
    private static ComplexRenderManager instance;
    private final ArrayList<RenderEvent> renderEvents = new ArrayList<>();
    private boolean loaded = false;
    private boolean failed = false;

    @Override
    public void onInitializeClient() {
        instance = this;
        LevelRenderEvents.END_MAIN.register(this::loadTextures);
        LevelRenderEvents.AFTER_SOLID_FEATURES.register(this::render);
        LevelRenderEvents.END_EXTRACTION.register(this::extract);
    }

    public static ComplexRenderManager getInstance() {
        return instance;
    }

    public void registerRenderEvent(RenderEvent event) {
        renderEvents.add(event);
    }

    protected void extract(LevelExtractionContext context) {
        for (RenderEvent event : renderEvents) {
            event.extract(context);
        }
    }

    protected void render(LevelRenderContext context) {
        // buffer and allocator come from BufferManager; the builder is created on the first render
        // call.
        if (buffer == null) {
            buffer = new BufferBuilder(allocator, VertexFormat.Mode.TRIANGLES, BUILD_SOLID_PIPELINE.getVertexFormat());
        }
        for (RenderEvent event : renderEvents) {
            event.draw(context, buffer);
        }

        build(Minecraft.getInstance(), BUILD_SOLID_PIPELINE);
    }

    public boolean texturesLoaded() {
        return loaded;
    }

    /**
     * Each skin overwrites loaded and failed, so the outcome of the last skin wins: if the first
     * skin yields null and the second a setup, the flags end as loaded true and failed false. With
     * an empty registry nothing changes, so the check runs again next frame; once either flag is
     * true it stops.
     */
    public void loadTextures(LevelRenderContext context) {
        if (!failed && !texturesLoaded()) {
            for (SkinDescription skin : ComplexSkinRegistry.getInstance().getEntities()) {
                loaded = skin.model().getTextureSetup() != null;
                failed = !loaded;
            }
        }
    }

    /**
     * extract runs in the extraction phase to capture per-entity state, and draw appends vertices
     * to the shared TRIANGLES buffer.
     */
    public interface RenderEvent {

        void draw(LevelRenderContext context, BufferBuilder buffer);
        void extract(LevelExtractionContext context);
    }
}
