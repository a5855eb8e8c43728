/*
 * Tests ComplexSkin's glTF loading and its animation sampling on small models. The resource
 * skinned.gltf covers mesh, bone and keyframe parsing and the vertex offsets at chosen times. A
 * glTF built in a temporary folder covers the index shift between primitives and the height
 * fitting. The tests read the public vertices, uvs and indices lists directly, with three floats
 * per vertex.
 */
package rc.complexity.client.skin;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * skinned.gltf: vertices (0,0,0), (1,1,0), (0,2,0), each weighted 1 on the only joint, which sits
 * at (0,1,0) with inverse bind translation (0,-1,0). Its unnamed animation rotates the joint from
 * identity at t=0 to 90 degrees about +Z at t=1 and holds its translation at (0,1,0) with one
 * sample at t=1.
 */
class ComplexSkinTest {

    private static final float EPS = 1e-4f;
    /**
     * H is √0.5: both the z and w of a quaternion turning 90 degrees about Z, and sin and cos of
     * 45 degrees.
     */
    private static final float H = (float) Math.sqrt(0.5);

    private ComplexSkin load() throws Exception {
        return new ComplexSkin(getClass().getResource("/skinned.gltf").toURI().toString());
    }

    /**
     * Unboxes a List<Float> so that assertArrayEquals can compare it with a tolerance.
     */
    private static float[] floats(List<Float> list) {
        float[] result = new float[list.size()];
        for (int i = 0; i < result.length; i++) result[i] = list.get(i);
        return result;
    }

    @Test
    void loadsMeshBoneAndUnnamedAnimationKeyframes() throws Exception {
        ComplexSkin skin = load();
        ArrayList<String> animations = skin.getAnimations();
        // The single animation has no name, so it is reached through the list of names by index.
        ArrayList<ComplexSkin.Keyframe> keyframes = skin.getKeyframes(animations.get(0));
        ComplexSkin.Bone bone = skin.getBone(0);
        // The rotation channel samples t=0 and t=1, which gives two keyframes. Translation has
        // only its t=1 sample, so the t=0 keyframe's translation is null. uvs come back as six
        // zeros, two per vertex.
        assertAll(
            () -> assertEquals(List.of(0, 1, 2), skin.indices),
            () -> assertArrayEquals(new float[] {0, 0, 0, 1, 1, 0, 0, 2, 0}, floats(skin.vertices), EPS),
            () -> assertArrayEquals(new float[6], floats(skin.uvs)),
            () -> assertEquals(List.of(0, 1, 2), bone.indices),
            () -> assertEquals(List.of(1f, 1f, 1f), bone.weights),
            () -> assertEquals(1, animations.size()),
            () -> assertEquals(2, keyframes.size()),
            () -> assertEquals(0f, keyframes.get(0).time),
            () -> assertNull(keyframes.get(0).getBoneTransform(0).translation),
            () -> assertArrayEquals(new float[] {0, 0, 0, 1}, keyframes.get(0).getBoneTransform(0).rotation),
            () -> assertEquals(1f, keyframes.get(1).time),
            () -> assertArrayEquals(new float[] {0, 1, 0}, keyframes.get(1).getBoneTransform(0).translation),
            () -> assertArrayEquals(new float[] {0, 0, H, H}, keyframes.get(1).getBoneTransform(0).rotation, EPS)
        );
    }

    @Test
    void vertexOffsetsFollowTheAnimationAndClamp() throws Exception {
        ComplexSkin skin = load();
        // Halfway through, the rotation is 45 degrees about Z: the quaternion (0,0,sin 22.5°,cos
        // 22.5°).
        float s = (float) Math.sin(Math.PI / 8);
        float c = (float) Math.cos(Math.PI / 8);
        // Vertex 1 is (1,1,0), which is (1,0,0) from the joint at (0,1,0). Turned 90 degrees, that
        // becomes (0,1,0), so the vertex lands at (0,2,0) and the offset is (-1,1,0). At 45
        // degrees the vertex lands at (H,1+H,0), giving an offset of (H-1,H,0). Times -1 and 2
        // clamp to t=0 and t=1.
        assertAll(
            () -> assertArrayEquals(new float[] {-1, 1, 0}, skin.getVertexOffsetPosition(1, 1f), EPS),
            () -> assertArrayEquals(new float[] {H - 1, H, 0}, skin.getVertexOffsetPosition(1, 0.5f), EPS),
            () -> assertArrayEquals(new float[] {0, 0, s, c}, skin.getVertexOffsetRotation(1, 0.5f), EPS),
            () -> assertArrayEquals(new float[] {0, 0, 0}, skin.getVertexOffsetPosition(1, -1f), EPS),
            () -> assertArrayEquals(new float[] {-1, 1, 0}, skin.getVertexOffsetPosition(1, 2f), EPS)
        );
    }

    /**
     * Two primitives, positions in hundredths as the loader divides them by 100: 32769 vertices at (0,1,0) but the last at (0,3,0), indexed 0, 1, 32768; then
     * (0,1,0), (1,1,0), (0,5,0), indexed 0, 1, 2. Together they span Y 1 to 5.
     */
    @Test
    void primitivesKeepTheirOwnVerticesAndFitToHeightTogether(@TempDir Path dir) throws Exception {
        // Index 32768 does not fit a signed short, so (short) stores it as -32768. Getting 32768
        // back shows that component type 5123 is read unsigned.
        int big = 32769;
        // 12 bytes hold the two index lists of three shorts each, followed by 12 bytes per vertex
        // for big+3 vertices.
        ByteBuffer data = ByteBuffer.allocate(12 + (big + 3) * 12).order(ByteOrder.LITTLE_ENDIAN);
        data.putShort((short) 0).putShort((short) 1).putShort((short) (big - 1));
        data.putShort((short) 0).putShort((short) 1).putShort((short) 2);
        // Y is stored in hundredths: 100 for every vertex but the last of the first primitive,
        // which is 300.
        for (int k = 0; k < big; k++) data.putFloat(0).putFloat(k == big - 1 ? 300 : 100).putFloat(0);
        data.putFloat(0).putFloat(100).putFloat(0).putFloat(100).putFloat(100).putFloat(0).putFloat(0).putFloat(500).putFloat(0);
        Path file = dir.resolve("two.gltf");
        // Views 0 and 1 hold the index lists. View 2 holds the big vertices of the first primitive
        // from byte 12, and view 3 holds the three vertices of the second primitive right after
        // them.
        Files.writeString(file, """
            {"asset":{"version":"2.0"},"meshes":[{"primitives":[{"attributes":{"POSITION":2},"indices":0},{"attributes":{"POSITION":3},"indices":1}]}],
            "buffers":[{"byteLength":%d,"uri":"data:application/octet-stream;base64,%s"}],
            "bufferViews":[{"buffer":0,"byteLength":6},{"buffer":0,"byteOffset":6,"byteLength":6},{"buffer":0,"byteOffset":12,"byteLength":%d},{"buffer":0,"byteOffset":%d,"byteLength":36}],
            "accessors":[{"bufferView":0,"componentType":5123,"count":3,"type":"SCALAR"},{"bufferView":1,"componentType":5123,"count":3,"type":"SCALAR"},
            {"bufferView":2,"componentType":5126,"count":%d,"type":"VEC3","min":[0,100,0],"max":[0,300,0]},{"bufferView":3,"componentType":5126,"count":3,"type":"VEC3","min":[0,100,0],"max":[100,500,0]}]}
            """.formatted(data.capacity(), Base64.getEncoder().encodeToString(data.array()), big * 12, 12 + big * 12, big));
        ComplexSkin skin = new ComplexSkin(file.toUri().toString());
        float[] vertices = floats(skin.vertices);
        float[] picked = new float[15];
        // Picks vertices 0 and big-1 of the first primitive, then the three of the second
        // primitive, which are stored after all big vertices of the first.
        int[] picks = {0, big - 1, big, big + 1, big + 2};
        for (int k = 0; k < picks.length; k++) System.arraycopy(vertices, picks[k] * 3, picked, k * 3, 3);
        // The second primitive's indices 0, 1, 2 become big to big+2. Positions are scaled by 0.5
        // and shifted so the lowest Y (1) sits at 0: Y 3 becomes 1, Y 5 becomes 2, and X 1 becomes
        // 0.5.
        assertAll(
            () -> assertEquals(List.of(0, 1, big - 1, big, big + 1, big + 2), skin.indices),
            () -> assertArrayEquals(new float[] {0, 0, 0, 0, 1, 0, 0, 0, 0, 0.5f, 0, 0, 0, 2, 0}, picked, EPS)
        );
    }
}
