package rc.complexity.client.skin;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * skinned.gltf: vertices (0,0,0), (1,1,0), (0,2,0), each weighted 1 on the only joint, which sits
 * at (0,1,0) with inverse bind translation (0,-1,0). Its unnamed animation rotates the joint from
 * identity at t=0 to 90 degrees about +Z at t=1 and holds its translation at (0,1,0) with one
 * sample at t=1.
 */
class ComplexSkinTest {

    private static final float EPS = 1e-4f;
    private static final float H = (float) Math.sqrt(0.5);

    private ComplexSkin load() throws Exception {
        return new ComplexSkin(getClass().getResource("/skinned.gltf").toURI().toString());
    }

    private static float[] floats(List<Float> list) {
        float[] result = new float[list.size()];
        for (int i = 0; i < result.length; i++) result[i] = list.get(i);
        return result;
    }

    // J9
    @Test
    void loadsMeshBoneAndUnnamedAnimationKeyframes() throws Exception {
        ComplexSkin skin = load();
        ArrayList<String> animations = skin.getAnimations();
        ArrayList<ComplexSkin.Keyframe> keyframes = skin.getKeyframes(animations.get(0));
        ComplexSkin.Bone bone = skin.getBone(0);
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

    // J10
    @Test
    void vertexOffsetsFollowTheAnimationAndClamp() throws Exception {
        ComplexSkin skin = load();
        float s = (float) Math.sin(Math.PI / 8);
        float c = (float) Math.cos(Math.PI / 8);
        assertAll(
            () -> assertArrayEquals(new float[] {-1, 1, 0}, skin.getVertexOffsetPosition(1, 1f), EPS),
            () -> assertArrayEquals(new float[] {H - 1, H, 0}, skin.getVertexOffsetPosition(1, 0.5f), EPS),
            () -> assertArrayEquals(new float[] {0, 0, s, c}, skin.getVertexOffsetRotation(1, 0.5f), EPS),
            () -> assertArrayEquals(new float[] {0, 0, 0}, skin.getVertexOffsetPosition(1, -1f), EPS),
            () -> assertArrayEquals(new float[] {-1, 1, 0}, skin.getVertexOffsetPosition(1, 2f), EPS)
        );
    }
}
