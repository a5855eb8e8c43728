package rc.complexity.client.blaze3d.pipeline;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.MeshData;

import java.util.OptionalDouble;
import java.util.OptionalInt;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.Minecraft;

/**
 * Owns the memory that subclasses write vertices into, and draws what they wrote.
 */
public abstract class BufferManager implements ClientModInitializer {
    protected final ByteBufferBuilder allocator = new ByteBufferBuilder(786432);
    /**
     * The buffer of the current frame; null until a subclass starts one and again after build.
     */
    protected BufferBuilder buffer;

    /**
     * Finishes the buffer, uploads its vertices and draws them with the pipeline into the main
     * render target. An empty buffer draws nothing. Either way the buffer is dropped, so the next
     * frame starts a new one.
     */
    protected void build(Minecraft minecraft, RenderPipeline pipeline) {
        try (MeshData mesh = buffer.build()) {
            if (mesh != null) {
                GpuBuffer vertices = RenderSystem.getDevice().createBuffer(() -> "complexity vertices",
                        GpuBuffer.USAGE_VERTEX, mesh.vertexBuffer());
                RenderTarget target = minecraft.getMainRenderTarget();
                try (RenderPass pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(() -> "complexity",
                        target.getColorTextureView(), OptionalInt.empty(), target.getDepthTextureView(), OptionalDouble.empty())) {
                    pass.setPipeline(pipeline);
                    pass.setVertexBuffer(0, vertices);
                    pass.draw(0, mesh.drawState().vertexCount());
                }
            }
        }
        buffer = null;
    }
}
