/*
 * Adds GPU texture upload and two kinds of vertex output to ComplexSkin, which supplies the image
 * bytes and flat lists of vertices, uvs, normals and indices. The texture is created lazily on the
 * first getTextureSetup call. addToBuffer writes plain triangles for the custom pipeline.
 * addToBlockBuffer writes quads with light and overlay data for block-style consumers.
 */
package rc.complexity.client.blaze3d.skin;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.CommandEncoder;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.AddressMode;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuSampler;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.textures.TextureFormat;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.OptionalDouble;

import net.minecraft.client.gui.render.TextureSetup;
import net.minecraft.client.renderer.texture.OverlayTexture;

import org.joml.Matrix4fc;
import org.jspecify.annotations.NonNull;

import rc.complexity.Complexity;
import rc.complexity.client.skin.ComplexSkin;

public class ComplexSkinBlaze3D extends ComplexSkin {

    /**
     * Stays null until an upload succeeds; after a failure it is still null, so the next call
     * tries again.
     */
    private TextureSetup textureSetup;

    public ComplexSkinBlaze3D(String uriString) throws URISyntaxException, IOException {
        super(uriString);
    }

    public TextureSetup getTextureSetup() {
        if (textureSetup == null) {
            ByteBuffer imageData = getImageData();

            // The decoded image is closed by try-with-resources after its pixels have been written
            // to the GPU texture; the texture is labelled with the model's hash code and sized to
            // the image.
            try (NativeImage image = NativeImage.read(null, imageData)) {
                GpuTexture texture = RenderSystem.getDevice().createTexture(Integer.toString(model.hashCode()), 5,
                        TextureFormat.RGBA8, image.getWidth(), image.getHeight(), 1, 2);

                GpuTextureView textureView = RenderSystem.getDevice().createTextureView(texture);
                CommandEncoder commandEncoder = RenderSystem.getDevice().createCommandEncoder();
                commandEncoder.writeToTexture(texture, image);

                // Clamp-to-edge addressing keeps UVs outside 0 to 1 from wrapping, and linear
                // filtering is used for both minification and magnification.
                GpuSampler sampler = RenderSystem.getDevice().createSampler(
                        AddressMode.CLAMP_TO_EDGE,
                        AddressMode.CLAMP_TO_EDGE,
                        FilterMode.LINEAR,
                        FilterMode.LINEAR,
                        1,
                        OptionalDouble.empty()
                );
                textureSetup = TextureSetup.singleTexture(textureView, sampler);
            } catch (Exception e) {
                Complexity.LOGGER.error("Failed to load texture for model", e);
            }
        }

        return textureSetup;
    }

    /**
     * Each index selects a vertex, whose position and normal are read three floats apart and whose
     * uv is read two floats apart: index 4 reads vertices 12 to 14, uvs 8 and 9, and normals 12 to
     * 14. The offset is added before the matrix transform, and one vertex is emitted per index, so
     * the index count should be a multiple of three for triangle mode.
     */
    public void addToBuffer(@NonNull Matrix4fc positionMatrix, BufferBuilder buffer, float x, float y, float z, float r, float g, float b, float a) {
        for (int i = 0; i < indices.size(); i++) {
            int vertexIndex = indices.get(i);
            float vx = vertices.get(vertexIndex * 3);
            float vy = vertices.get(vertexIndex * 3 + 1);
            float vz = vertices.get(vertexIndex * 3 + 2);
            float uvx = uvs.get(vertexIndex * 2);
            float uvy = uvs.get(vertexIndex * 2 + 1);
            float nx = normals.get(vertexIndex * 3);
            float ny = normals.get(vertexIndex * 3 + 1);
            float nz = normals.get(vertexIndex * 3 + 2);
            buffer.addVertex(positionMatrix, vx + x, vy + y, vz + z)
                    .setUv(uvx, uvy)
                    .setColor(r, g, b, a)
                    .setNormal(nx, ny, nz);
        }
    }

    /**
     * This is the same lookup as addToBuffer, but with no offset, white colour, no overlay, the
     * given light and normals transformed by the pose. For six indices forming triangles ABC and
     * DEF, the output is A A B C D D E F: two quads, each degenerating to its triangle.
     */
    public void addToBlockBuffer(PoseStack.Pose pose, VertexConsumer buffer, int packedLight) {
        for (int i = 0; i < indices.size(); i++) {
            int vertexIndex = indices.get(i);
            float vx = vertices.get(vertexIndex * 3);
            float vy = vertices.get(vertexIndex * 3 + 1);
            float vz = vertices.get(vertexIndex * 3 + 2);
            float uvx = uvs.get(vertexIndex * 2);
            float uvy = uvs.get(vertexIndex * 2 + 1);
            float nx = normals.get(vertexIndex * 3);
            float ny = normals.get(vertexIndex * 3 + 1);
            float nz = normals.get(vertexIndex * 3 + 2);
            // The first vertex of each triangle is emitted twice, turning every triangle into a quad.
            int loops = i % 3 != 0 ? 1 : 2;
            for (int p = 0; p < loops; p++) {
                buffer.addVertex(pose, vx, vy, vz).setColor(-1).setUv(uvx, uvy)
                        .setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight).setNormal(pose, nx, ny, nz);
            }
        }
    }
}
