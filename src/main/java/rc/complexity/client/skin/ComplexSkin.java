/*
 * Loads a glTF model from a URI into flat mesh lists and per-joint skinning data, then evaluates
 * animated vertex positions and rotations with linear blend skinning. The constructor runs
 * parseSkin, parseVertexSkinning, parseAnimations and loadMeshData in that order: bones and the
 * joint-node map must exist before weights are filtered and channels are mapped, and positions are
 * rescaled last. Animation samples are stored twice: as time-sorted per-bone curves used for
 * interpolation, and as Keyframe snapshots merged by exact time for getKeyframes callers. The
 * offset queries use the name of the first animation, walk node parents to build global matrices,
 * multiply by inverse bind matrices and blend by vertex weights. Matrices are 16-float
 * column-major arrays and quaternions are ordered x, y, z, w.
 */
package rc.complexity.client.skin;

import de.javagl.jgltf.model.AccessorByteData;
import de.javagl.jgltf.model.AccessorData;
import de.javagl.jgltf.model.AccessorFloatData;
import de.javagl.jgltf.model.AccessorIntData;
import de.javagl.jgltf.model.AccessorModel;
import de.javagl.jgltf.model.AccessorShortData;
import de.javagl.jgltf.model.AnimationModel;
import de.javagl.jgltf.model.GltfModel;
import de.javagl.jgltf.model.ImageModel;
import de.javagl.jgltf.model.MeshModel;
import de.javagl.jgltf.model.MeshPrimitiveModel;
import de.javagl.jgltf.model.NodeModel;
import de.javagl.jgltf.model.SkinModel;
import de.javagl.jgltf.model.io.GltfModelReader;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rc.complexity.Complexity;

/**
 * The constructor fills all state; the public query methods shown here only read it, and
 * getKeyframes hands out a copied list.
 */
public class ComplexSkin {

    /**
     * Parsed glTF document; getImageData and getAnimations read it again after construction.
     */
    protected GltfModel model;

    /**
     * Triangle indices counted in vertices (xyz triples), already shifted by the number of
     * vertices loaded before each primitive.
     */
    protected ArrayList<Integer> indices = new ArrayList<>();
    /**
     * Flat x, y, z list where vertex i occupies entries 3i to 3i+2; values are divided by 100 on
     * load and then rescaled by fitToHeight, and these rescaled values are the rest positions used
     * by skinning.
     */
    protected ArrayList<Float> vertices = new ArrayList<>();
    /**
     * Appended only for primitives that carry NORMAL, so this list can hold fewer entries than
     * vertices.
     */
    protected ArrayList<Float> normals = new ArrayList<>();
    /**
     * Two floats per vertex, zero-filled for primitives without TEXCOORD_0, so it stays in step
     * with vertices.
     */
    protected ArrayList<Float> uvs = new ArrayList<>();
    /**
     * One joint index array per skinned vertex, parallel to vertexJointWeights; a vertex's
     * position here counts only primitives that have both JOINTS_0 and WEIGHTS_0.
     */
    protected ArrayList<int[]> vertexJointIndices = new ArrayList<>();
    protected ArrayList<float[]> vertexJointWeights = new ArrayList<>();

    /**
     * One bone per joint of the first skin; index is the joint's position in the skin's joint
     * list, the number that JOINTS_0 values and inverse bind matrices refer to.
     */
    public static class Bone {
        public final int index;
        public final String name;
        public final NodeModel nodeModel;
        /**
         * Rest pose taken from the node's own translation and rotation, with zero and identity
         * defaults supplied by parseSkin.
         */
        public final float[] restPosition = new float[3];
        public final float[] restRotation = new float[4];
    
        /**
         * Parallel lists: entry k means vertex indices.get(k) follows this bone with weight
         * weights.get(k); only positive weights are recorded.
         */
        public final ArrayList<Integer> indices = new ArrayList<>();
        public final ArrayList<Float> weights = new ArrayList<>();

        public Bone(int index, NodeModel nodeModel, float[] restPosition, float[] restRotation) {
            this.index = index;
            this.name = nodeModel.getName();
            this.nodeModel = nodeModel;
            // arraycopy reads exactly 3 and 4 values, so the arrays passed in must be at least
            // that long.
            System.arraycopy(restPosition, 0, this.restPosition, 0, this.restPosition.length);
            System.arraycopy(restRotation, 0, this.restRotation, 0, this.restRotation.length);
        }
    }

    /**
     * Ordered by joint index, so bones.get(i).index == i.
     */
    protected ArrayList<Bone> bones = new ArrayList<>();
    /**
     * Animation name to keyframes in ascending time order; filled from a TreeMap in
     * parseAnimations.
     */
    protected Map<String, ArrayList<Keyframe>> animationKeyframes = new HashMap<>();
    /**
     * Animation name to bone index to sampled curves; the interpolation methods read only this
     * map, never animationKeyframes.
     */
    protected Map<String, Map<Integer, BoneCurves>> animationCurves = new HashMap<>();
    /**
     * Name of the first animation after the "default" substitution; stays null for a model without
     * animations, in which case every curve lookup returns null and bones stay at their node pose.
     */
    protected String defaultAnimationName = null;

    /**
     * Null when the model has no skin; computeSkinnedPosition then returns null and position
     * offsets come out as zero.
     */
    protected SkinModel skinModel = null;
    
    /**
     * Joint node to joint index; nodes outside the skin are absent and getNodeLocalTransform maps
     * them to -1.
     */
    protected Map<NodeModel, Integer> boneNodeIndexMap = new HashMap<>();
    
    /**
     * Either array stays null when the keyframe has no sample of that kind for this bone.
     */
    public  static class BoneTransform {
        public final int boneIndex;
        public float[] translation;
        public float[] rotation;
    
        public BoneTransform(int boneIndex) {
            this.boneIndex = boneIndex;
        }
    }

    /**
     * Holds every bone sample whose input time equals this time exactly, merged across channels.
     */
    public static class Keyframe {
        public final float time;
        private final Map<Integer, BoneTransform> boneTransforms = new HashMap<>();
    
        public Keyframe(float time) {
            this.time = time;
        }

        /**
         * Creates the bone's entry on first use so a translation and a rotation at the same time
         * share one BoneTransform; the copy keeps the caller's array separate from the stored one.
         */
        public void putTranslation(int boneIndex, float[] translation) {
            BoneTransform transform = boneTransforms.get(boneIndex);
            if (transform == null) {
                transform = new BoneTransform(boneIndex);
                boneTransforms.put(boneIndex, transform);
            }
            transform.translation = Arrays.copyOf(translation, translation.length);
        }

        /**
         * Same creation rule as putTranslation, filling the rotation slot instead.
         */
        public void putRotation(int boneIndex, float[] rotation) {
            BoneTransform transform = boneTransforms.get(boneIndex);
            if (transform == null) {
                transform = new BoneTransform(boneIndex);
                boneTransforms.put(boneIndex, transform);
            }
            transform.rotation = Arrays.copyOf(rotation, rotation.length);
        }

        /**
         * Returns a new list each call; its order follows the HashMap, not bone index.
         */
        public List<BoneTransform> getBoneTransforms() {
            return new ArrayList<>(boneTransforms.values());
        }

        public BoneTransform getBoneTransform(int boneIndex) {
            return boneTransforms.get(boneIndex);
        }
    }

    /**
     * Per-bone sample lists, sorted by time at the end of parseAnimations; the interpolation scans
     * assume ascending order.
     */
    protected static class BoneCurves {
        public final ArrayList<KeyframeSample> translationSamples = new ArrayList<>();
        public final ArrayList<KeyframeSample> rotationSamples = new ArrayList<>();
    }
    
    /**
     * The value array is stored without copying; parseAnimations passes a fresh slice for each
     * sample.
     */
    protected static class KeyframeSample {
        public final float time;
        public final float[] value;
    
        public KeyframeSample(float time, float[] value) {
            this.time = time;
            this.value = value;
        }
    }

    /**
     * Reads the accessor as unsigned 16-bit values and adds the primitive's starting vertex, e.g.
     * stored short -1 becomes 65535, and index 2 with offset 4 becomes 6. The cast requires the
     * accessor data to be short data.
     */
    private void unpackAccessorShortData(ArrayList<Integer> array, AccessorModel accessorModel, int indexOffset) {
        AccessorShortData accessorShortData = (AccessorShortData) accessorModel.getAccessorData();
        int n = accessorShortData.getNumElements();
        for (int i = 0; i < n; i++) {
            int index = accessorShortData.get(i) & 0xFFFF;
            array.add(indexOffset + index);
        }
    }

    /**
     * Appends numElements times vectorComponents floats, each divided by divider, e.g. a POSITION
     * component of 250 with divider 100 is stored as 2.5.
     */
    private void unpackAccessorFloatData(ArrayList<Float> array, AccessorModel accessorModel, int vectorComponents, float divider) {
        AccessorFloatData accessorFloatData = (AccessorFloatData) accessorModel.getAccessorData();
        int n = accessorFloatData.getNumElements();
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < vectorComponents; j++) {
                float x = accessorFloatData.get(i, j);
                array.add(x/divider);
            }
        }
    }

    /**
     * A divider of 1 leaves values unchanged; used for UVs and normals.
     */
    private void unpackAccessorFloatData(ArrayList<Float> array, AccessorModel accessorModel, int vectorComponents) {
        unpackAccessorFloatData(array, accessorModel, vectorComponents, 1.0f);
    }

    /**
     * Returns the bytes of the first image only; extra images produce a warning and are not read,
     * and a model without images yields null.
     */
    protected ByteBuffer getImageData() {
        List<ImageModel> imageModels = model.getImageModels();
        if (imageModels.size() > 0) {
            if (imageModels.size() > 1) {
                Complexity.LOGGER.warn("Attempted to load a model with more than 1 associated ImageModel. Multiple textures are not yet supported.");
            }
            return imageModels.get(0).getImageData();
        }
        return null;
    }
    
    // Access skinning data

    public ArrayList<String> getAnimations() {
        // Names in model order with the same "default" substitution as parseAnimations; two
        // animations sharing a name appear twice here, while the maps keep only the later one.
        ArrayList<String> animations = new ArrayList<>();
        List<AnimationModel> animationModels = model.getAnimationModels();
        for (AnimationModel animationModel : animationModels) {
            String name = animationModel.getName();
            animations.add(name == null || name.isEmpty() ? "default" : name);
        }
        return animations;
    }

    public ArrayList<Keyframe> getKeyframes(String animationName) {
        // Copies the list but not the Keyframe objects inside it; an unknown name gives an empty
        // list.
        return animationKeyframes.containsKey(animationName) ? new ArrayList<>(animationKeyframes.get(animationName)) : new ArrayList<>();
    }

    public Bone getBone(int index) {
        // Out-of-range indices give null instead of throwing.
        if (index >= 0 && index < bones.size()) {
            return bones.get(index);
        }
        return null;
    }
    
    /**
     * Scales every coordinate by the same factor so the y span equals height, then lifts y so the
     * lowest vertex sits at 0, e.g. minY -0.5, maxY 1.5, height 2 gives scale 1 and maps y -0.5 to
     * 0 and 1.5 to 2.
     */
    private void fitToHeight(float height) {
        float minY = Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        // Starting at 1 with step 3 visits only the y components.
        for (int i = 1; i < vertices.size(); i += 3) {
            float y = vertices.get(i);
            if (y < minY)
                minY = y;
            if (y > maxY)
                maxY = y;
        }
        float scale = height / (maxY-minY);
        for (int i = 0; i < vertices.size(); i++) {
            vertices.set(i, vertices.get(i) * scale);
            // The lift uses minY * scale because the value was already scaled on the previous
            // line.
            if (i % 3 == 1) vertices.set(i, vertices.get(i) - minY * scale);
        }
    } 

    public ComplexSkin(String uriString) throws URISyntaxException, IOException {
        // Reads the model; a malformed string throws URISyntaxException and a failed read throws
        // IOException.
        model = new GltfModelReader().read(new URI(uriString));
        // parseSkin must run first: vertex skinning filters by bones.size() and animation parsing
        // needs boneNodeIndexMap.
        parseSkin();
        parseVertexSkinning();
        parseAnimations();
        loadMeshData();
    }

    /**
     * Appends every primitive of every mesh to the shared index, position, UV and normal lists,
     * then rescales positions to a height of 2.
     */
    private void loadMeshData() {
        List<MeshModel> meshModels = model.getMeshModels();
        for (MeshModel meshModel : meshModels) {
            List<MeshPrimitiveModel> meshPrimitiveModels = meshModel.getMeshPrimitiveModels();
            for (MeshPrimitiveModel meshPrimitiveModel : meshPrimitiveModels) {
                // Taken before this primitive's positions are appended, e.g. after a first
                // primitive of 4 vertices, index 0 of the second primitive is stored as 4.
                int vertexOffset = vertices.size() / 3;
                if (meshPrimitiveModel.getIndices() != null) this.unpackAccessorShortData(indices, meshPrimitiveModel.getIndices(), vertexOffset);
                if (meshPrimitiveModel.getAttributes().containsKey("POSITION")) this.unpackAccessorFloatData(vertices, meshPrimitiveModel.getAttributes().get("POSITION"), 3, 100f);
                if (meshPrimitiveModel.getAttributes().containsKey("TEXCOORD_0")) this.unpackAccessorFloatData(uvs, meshPrimitiveModel.getAttributes().get("TEXCOORD_0"), 2);
                else { // Placeholder uvs for primitives without texture coordinates
                    // Vertices just added by this primitive, zero if it had no POSITION; each gets
                    // a (0, 0) UV.
                    int vertexCount = vertices.size() / 3 - vertexOffset;
                    for (int i = 0; i < vertexCount; i++) {
                        uvs.add(0.0f);
                        uvs.add(0.0f);
                    }
                }
                if (meshPrimitiveModel.getAttributes().containsKey("NORMAL")) this.unpackAccessorFloatData(normals, meshPrimitiveModel.getAttributes().get("NORMAL"), 3);
            }
        }
        // Because fitToHeight rescales uniformly to a fixed height, the division by 100 above
        // cancels out apart from float rounding.
        this.fitToHeight(2f);
    }

    /**
     * Builds bones and the node-to-joint map from the first skin only; a model without skins
     * leaves both empty and skinModel null.
     */
    private void parseSkin() {
        List<SkinModel> skins = model.getSkinModels();
        if (skins.isEmpty())
            return;
    
        skinModel = skins.get(0);
        List<NodeModel> joints = skinModel.getJoints();
    
        for (int i = 0; i < joints.size(); i++) {
            NodeModel jointNode = joints.get(i);
            boneNodeIndexMap.put(jointNode, i);

            float[] translation = jointNode.getTranslation();
            float[] rotation = jointNode.getRotation();
            // Missing node translation defaults to zero and missing rotation to the identity
            // quaternion (0, 0, 0, 1).
            if (translation == null) {
                translation = new float[]{0.0f, 0.0f, 0.0f};
            }
            if (rotation == null) {
                rotation = new float[]{0.0f, 0.0f, 0.0f, 1.0f};
            }
            bones.add(new Bone(i, jointNode, translation, rotation));
        }
    }

    /**
     * Records each skinned vertex's joint indices and weights, and fills each Bone's inverse lists
     * with the vertices it influences.
     */
    private void parseVertexSkinning() {
        int vertexOffset = 0;
        List<MeshModel> meshModels = model.getMeshModels();
        for (MeshModel meshModel : meshModels)
        {
            List<MeshPrimitiveModel> primitives = meshModel.getMeshPrimitiveModels();
            for (MeshPrimitiveModel primitiveModel : primitives)
            {
                Map<String, AccessorModel> attributes = primitiveModel.getAttributes();
                if (attributes.containsKey("JOINTS_0") && attributes.containsKey("WEIGHTS_0"))
                {
                    AccessorModel jointsAccessor = attributes.get("JOINTS_0");
                    AccessorModel weightsAccessor = attributes.get("WEIGHTS_0");
    
                    int count = jointsAccessor.getCount();
                    // The joint accessor's component count sets the row width for joints; weights
                    // are read with their own accessor's count.
                    int components = jointsAccessor.getElementType().getNumComponents();
    
                    int[][] jointIndices = readJointIndices(jointsAccessor, count, components);
                    float[][] weights = readFloatMatrix(weightsAccessor, count, weightsAccessor.getElementType().getNumComponents());
    
                    for (int i = 0; i < count; i++)
                    {
                        int[] jointIndexArray = jointIndices[i];
                        float[] weightArray = weights[i];
    
                        // Every slot is stored, including zero weights and out-of-range joints;
                        // the skinning methods filter them again.
                        vertexJointIndices.add(jointIndexArray);
                        vertexJointWeights.add(weightArray);

                        for (int j = 0; j < jointIndexArray.length; j++)
                        {
                            int jointIndex = jointIndexArray[j];
                            float weight = weightArray[j];
                            // !(weight > 0f) also rejects NaN, e.g. joints [2, 0, 0, 0] with
                            // weights [1, 0, 0, 0] add this vertex only to bone 2.
                            if (!(weight > 0f) || jointIndex < 0 || jointIndex >= bones.size())
                            {
                                continue;
                            }

                            Bone bone = bones.get(jointIndex);
                            bone.indices.add(vertexOffset + i);
                            bone.weights.add(weight);
                        }
                    }
                    // Advances only for primitives that carry skinning attributes.
                    vertexOffset += count;
                }
            }
        }
    }
    
    /**
     * Converts each animation's channels that target skin joints into per-bone curves and
     * time-merged keyframes, stored under the animation's name.
     */
    private void parseAnimations() {
        List<AnimationModel> animationModels = model.getAnimationModels();
        for (AnimationModel animationModel : animationModels)
        {
            String animationName = animationModel.getName();
            // Unnamed animations are stored, and reported by getAnimations, under "default".
            if (animationName == null || animationName.isEmpty()) {
                animationName = "default";
            }
            // Only the first animation sets the default, so later animations are reachable only
            // through getKeyframes.
            if (defaultAnimationName == null) {
                defaultAnimationName = animationName;
            }
    
            TreeMap<Float, Keyframe> keyedFrames = new TreeMap<>();
            Map<Integer, BoneCurves> boneCurves = new HashMap<>();
    
            for (AnimationModel.Channel channel : animationModel.getChannels())
            {
                NodeModel node = channel.getNodeModel();
                // Channels aimed at nodes outside the skin are dropped.
                if (node == null || !boneNodeIndexMap.containsKey(node))
                {
                    continue;
                }
    
                int boneIndex = boneNodeIndexMap.get(node);
                AnimationModel.Sampler sampler = channel.getSampler();
                AccessorModel inputAccessor = sampler.getInput();
                AccessorModel outputAccessor = sampler.getOutput();
    
                float[] times = readFloatArray(inputAccessor);
                float[] values = readFloatArray(outputAccessor);
                int componentCount = outputAccessor.getElementType().getNumComponents();
    
                // A curve entry is created even for paths other than translation and rotation,
                // leaving empty lists that the bone lookups treat as missing.
                BoneCurves curves = boneCurves.computeIfAbsent(boneIndex, k -> new BoneCurves());
                String path = channel.getPath();
    
                for (int sampleIndex = 0; sampleIndex < times.length; sampleIndex++)
                {
                    // Output values are flat; sample k of a VEC4 rotation spans values[4k] to
                    // values[4k+3], e.g. sample 2 takes indices 8 to 11.
                    int start = sampleIndex * componentCount;
                    float[] sample = Arrays.copyOfRange(values, start, start + componentCount);
    
                    if ("translation".equals(path))
                    {
                        curves.translationSamples.add(new KeyframeSample(times[sampleIndex], sample));
                        // Samples from different channels at equal times land in the same
                        // Keyframe.
                        Keyframe keyframe = keyedFrames.get(times[sampleIndex]);
                        if (keyframe == null)
                        {
                            keyframe = new Keyframe(times[sampleIndex]);
                            keyedFrames.put(times[sampleIndex], keyframe);
                        }
                        keyframe.putTranslation(boneIndex, sample);
                    }
                    else if ("rotation".equals(path))
                    {
                        curves.rotationSamples.add(new KeyframeSample(times[sampleIndex], sample));
                        Keyframe keyframe = keyedFrames.get(times[sampleIndex]);
                        if (keyframe == null)
                        {
                            keyframe = new Keyframe(times[sampleIndex]);
                            keyedFrames.put(times[sampleIndex], keyframe);
                        }
                        keyframe.putRotation(boneIndex, sample);
                    }
                }
            }
    
            for (BoneCurves curves : boneCurves.values())
            {
                // Sorting is needed because several channels may append to the same bone's list
                // out of time order.
                curves.translationSamples.sort((a, b) -> Float.compare(a.time, b.time));
                curves.rotationSamples.sort((a, b) -> Float.compare(a.time, b.time));
            }
    
            animationCurves.put(animationName, boneCurves);
            // TreeMap iteration gives keyframes in ascending time.
            animationKeyframes.put(animationName, new ArrayList<>(keyedFrames.values()));
        }
    }

    // Compute vertex offset for current frame
    public float[] getVertexOffsetPosition(int vertexIndex, float time) {
        // Returns skinned minus rest position for the default animation at time, e.g. rest (0, 1,
        // 0) skinned to (0, 1.5, 0) gives (0, 0.5, 0).
        float[] restPosition = getVertexPosition(vertexIndex);
        float[] skinnedPosition = computeSkinnedPosition(vertexIndex, defaultAnimationName, time);
        // A zero vector comes back when the model has no skin or the index is past the skinned
        // vertices.
        if (skinnedPosition == null) return new float[] {0.0f, 0.0f, 0.0f};

        return new float[] {
            skinnedPosition[0] - restPosition[0],
            skinnedPosition[1] - restPosition[1],
            skinnedPosition[2] - restPosition[2]
        };
    }

    public float[] getVertexOffsetRotation(int vertexIndex, float time) {
        // Returns the blended joint rotation itself, not a difference from rest; an out-of-range
        // index gives the identity quaternion.
        float[] rotation = computeVertexRotation(vertexIndex, defaultAnimationName, time);
        if (rotation == null) return new float[] {0.0f, 0.0f, 0.0f, 1.0f};
        return rotation;
    }

    private float[] getVertexPosition(int vertexIndex) {
        // An index past the end yields the origin rather than throwing.
        int positionOffset = vertexIndex * 3;
        if (positionOffset + 2 >= vertices.size())
        {
            return new float[] { 0f, 0f, 0f };
        }
        return new float[] {
            vertices.get(positionOffset),
            vertices.get(positionOffset + 1),
            vertices.get(positionOffset + 2)
        };
    }

    /**
     * Linear blend skinning: sums weight times (joint global matrix times inverse bind) times the
     * rest point. Weights are not renormalized, so weights summing to 0.5 give half the
     * transformed position.
     */
    private float[] computeSkinnedPosition(int vertexIndex, String animationName, float time) {
        if (vertexIndex < 0 || vertexIndex >= vertexJointIndices.size() || skinModel == null)
        {
            return null;
        }
        
        float[] restPosition = getVertexPosition(vertexIndex);
        // w = 1 makes the matrices' translation column apply to the point.
        float[] position4 = new float[] { restPosition[0], restPosition[1], restPosition[2], 1f };
        float[] skinned = new float[] { 0f, 0f, 0f, 0f };

        int[] jointIndices = vertexJointIndices.get(vertexIndex);
        float[] weights = vertexJointWeights.get(vertexIndex);
        for (int i = 0; i < jointIndices.length; i++)
        {
            int jointIndex = jointIndices[i];
            if (jointIndex < 0 || jointIndex >= bones.size())
            {
                continue;
            }

            float weight = weights[i];
            if (weight <= 0f)
            {
                continue;
            }

            float[] jointMatrix = getJointSkinningMatrix(jointIndex, animationName, time, new float[16]);
            float[] transformed = multiplyMatrixVector(jointMatrix, position4, new float[4]);
            skinned[0] += transformed[0] * weight;
            skinned[1] += transformed[1] * weight;
            skinned[2] += transformed[2] * weight;
            skinned[3] += transformed[3] * weight;
        }

        // The blended w is dropped without dividing by it.
        return new float[] { skinned[0], skinned[1], skinned[2] };
    }

    /**
     * Weights each joint's animated local rotation, falling back to the bone's rest rotation, sums
     * them component-wise and normalizes the result.
     */
    private float[] computeVertexRotation(int vertexIndex, String animationName, float time) {
        if (vertexIndex < 0 || vertexIndex >= vertexJointIndices.size())
        {
            return null;
        }

        int[] jointIndices = vertexJointIndices.get(vertexIndex);
        float[] weights = vertexJointWeights.get(vertexIndex);
        float[] blended = new float[] { 0f, 0f, 0f, 0f };

        for (int i = 0; i < jointIndices.length; i++)
        {
            int jointIndex = jointIndices[i];
            if (jointIndex < 0 || jointIndex >= bones.size())
            {
                continue;
            }
            float weight = weights[i];
            if (weight <= 0f)
            {
                continue;
            }

            float[] rotation = getBoneRotationAtTime(animationName, jointIndex, time, null);
            if (rotation == null)
            {
                rotation = bones.get(jointIndex).restRotation;
            }
            blended[0] += rotation[0] * weight;
            blended[1] += rotation[1] * weight;
            blended[2] += rotation[2] * weight;
            blended[3] += rotation[3] * weight;
        }

        // If no joint contributed, the zero sum becomes the identity quaternion here.
        normalizeQuaternion(blended);
        return blended;
    }

    private float[] getJointSkinningMatrix(int jointIndex, String animationName, float time, float[] result)
    {
        // The caller has already checked that jointIndex is within bones.
        float[] globalTransform = getNodeGlobalTransform(bones.get(jointIndex).nodeModel, animationName, time, new float[16]);
        float[] inverseBind = skinModel.getInverseBindMatrix(jointIndex, new float[16]);
        return multiplyMatrix(globalTransform, inverseBind, result);
    }

    /**
     * Multiplies parent globals onto the local transform recursively up to the root; nothing is
     * cached, so each call rebuilds the whole chain.
     */
    private float[] getNodeGlobalTransform(NodeModel node, String animationName, float time, float[] result) {
        float[] local = getNodeLocalTransform(node, animationName, time, new float[16]);
        NodeModel parent = node.getParent();
        if (parent == null)
        {
            // At a root the fresh local matrix is returned and result is not written.
            return local;
        }
        float[] parentGlobal = getNodeGlobalTransform(parent, animationName, time, new float[16]);
        return multiplyMatrix(parentGlobal, local, result);
    }

    private float[] getNodeLocalTransform(NodeModel node, String animationName, float time, float[] result) {
        // A node with an explicit matrix ignores animation curves entirely.
        float[] matrix = node.getMatrix();
        if (matrix != null)
        {
            return Arrays.copyOf(matrix, 16);
        }

        // Non-joint nodes get -1, so both lookups return null and the node's static TRS is used.
        int nodeBoneIndex = boneNodeIndexMap.getOrDefault(node, -1);
        float[] translation = getBoneTranslationAtTime(animationName, nodeBoneIndex, time, null);
        float[] rotation = getBoneRotationAtTime(animationName, nodeBoneIndex, time, null);
        // Scale comes only from the node; scale channels are never sampled.
        float[] scale = node.getScale();

        if (translation == null)
        {
            translation = node.getTranslation();
        }
        if (rotation == null)
        {
            rotation = node.getRotation();
        }
        if (scale == null)
        {
            scale = new float[] { 1, 1, 1 };
        }
        if (translation == null)
        {
            translation = new float[] { 0, 0, 0 };
        }
        if (rotation == null)
        {
            rotation = new float[] { 0, 0, 0, 1 };
        }

        return composeTransform(translation, rotation, scale, result);
    }

    /**
     * Returns null when there is no animation or no translation curve for the bone, letting the
     * caller fall back to the node pose.
     */
    private float[] getBoneTranslationAtTime(String animationName, int boneIndex, float time, float[] result) {
        if (boneIndex < 0 || animationName == null || !animationCurves.containsKey(animationName))
        {
            return null;
        }
        Map<Integer, BoneCurves> boneCurves = animationCurves.get(animationName);
        BoneCurves curves = boneCurves.get(boneIndex);
        if (curves == null || curves.translationSamples.isEmpty())
        {
            return null;
        }
        return interpolateVector(curves.translationSamples, time, result);
    }

    /**
     * Same rules as getBoneTranslationAtTime, reading the rotation curve and interpolating
     * spherically.
     */
    private float[] getBoneRotationAtTime(String animationName, int boneIndex, float time, float[] result) {
        if (boneIndex < 0 || animationName == null || !animationCurves.containsKey(animationName))
        {
            return null;
        }
        Map<Integer, BoneCurves> boneCurves = animationCurves.get(animationName);
        BoneCurves curves = boneCurves.get(boneIndex);
        if (curves == null || curves.rotationSamples.isEmpty())
        {
            return null;
        }
        return interpolateQuaternion(curves.rotationSamples, time, result);
    }

    /**
     * Clamps outside the sample range and linearly interpolates between the bracketing samples,
     * e.g. (t 0, value 0) and (t 2, value 4) at time 0.5 give factor 0.25 and value 1. A non-null
     * result fixes the output length.
     */
    private float[] interpolateVector(ArrayList<KeyframeSample> samples, float time, float[] result) {
        if (samples.isEmpty())
        {
            return null;
        }
        if (result == null)
        {
            result = new float[samples.get(0).value.length];
        }

        // Clamped cases return a fresh copy, not the result array.
        if (samples.size() == 1 || time <= samples.get(0).time)
        {
            return Arrays.copyOf(samples.get(0).value, result.length);
        }
        if (time >= samples.get(samples.size()-1).time)
        {
            return Arrays.copyOf(samples.get(samples.size()-1).value, result.length);
        }

        // previous only advances past samples strictly earlier than time, so delta below is
        // positive.
        KeyframeSample previous = samples.get(0);
        KeyframeSample next = null;
        for (int i = 1; i < samples.size(); i++)
        {
            next = samples.get(i);
            if (time <= next.time)
            {
                break;
            }
            previous = next;
        }

        if (next == null)
        {
            return Arrays.copyOf(previous.value, result.length);
        }
        if (time == previous.time)
        {
            return Arrays.copyOf(previous.value, result.length);
        }

        float delta = next.time - previous.time;
        float factor = (time - previous.time) / delta;
        for (int i = 0; i < result.length; i++)
        {
            result[i] = previous.value[i] + factor * (next.value[i] - previous.value[i]);
        }
        return result;
    }

    /**
     * Same clamping and bracketing search as interpolateVector, with slerp between the two
     * rotations.
     */
    private float[] interpolateQuaternion(ArrayList<KeyframeSample> samples, float time, float[] result) {
        if (samples.isEmpty())
        {
            return null;
        }
        if (result == null)
        {
            result = new float[4];
        }

        if (samples.size() == 1 || time <= samples.get(0).time)
        {
            return Arrays.copyOf(samples.get(0).value, result.length);
        }
        if (time >= samples.get(samples.size()-1).time)
        {
            return Arrays.copyOf(samples.get(samples.size()-1).value, result.length);
        }

        KeyframeSample previous = samples.get(0);
        KeyframeSample next = null;
        for (int i = 1; i < samples.size(); i++)
        {
            next = samples.get(i);
            if (time <= next.time)
            {
                break;
            }
            previous = next;
        }

        if (next == null || time == previous.time)
        {
            return Arrays.copyOf(previous.value, result.length);
        }

        float delta = next.time - previous.time;
        float factor = (time - previous.time) / delta;
        return slerp(previous.value, next.value, factor, result);
    }

    /**
     * Spherical interpolation from a toward b at fraction t, e.g. identity to 90 degrees about z
     * at t 0.5 gives roughly (0, 0, 0.383, 0.924), a 45 degree turn.
     */
    private float[] slerp(float[] a, float[] b, float t, float[] result) {
        float dot = dotQuat(a, b);
        float[] end = Arrays.copyOf(b, 4);
        // q and -q are the same rotation; flipping end keeps the path on the shorter arc.
        if (dot < 0f)
        {
            dot = -dot;
            end[0] = -end[0];
            end[1] = -end[1];
            end[2] = -end[2];
            end[3] = -end[3];
        }

        // For nearly equal rotations sin(theta0) is close to zero, so a normalized linear blend is
        // used instead.
        if (dot > 0.9995f)
        {
            for (int i = 0; i < 4; i++)
            {
                result[i] = a[i] + t * (end[i] - a[i]);
            }
            normalizeQuaternion(result);
            return result;
        }

        float theta0 = (float) Math.acos(dot);
        float theta = theta0 * t;
        float sinTheta = (float) Math.sin(theta);
        float sinTheta0 = (float) Math.sin(theta0);
        // Equals sin(theta0 - theta) / sin(theta0) because dot is cos(theta0).
        float scale0 = (float) Math.cos(theta) - dot * sinTheta / sinTheta0;
        float scale1 = sinTheta / sinTheta0;

        for (int i = 0; i < 4; i++)
        {
            result[i] = scale0 * a[i] + scale1 * end[i];
        }
        normalizeQuaternion(result);
        return result;
    }

    private float dotQuat(float[] a, float[] b) {
        // Four-component dot product; for unit quaternions it is the cosine of half the angle
        // between them.
        return a[0]*b[0] + a[1]*b[1] + a[2]*b[2] + a[3]*b[3];
    }

    /**
     * Scales q to unit length in place; a zero quaternion becomes the identity instead of dividing
     * by zero.
     */
    private void normalizeQuaternion(float[] q) {
        float length = (float) Math.sqrt(q[0]*q[0] + q[1]*q[1] + q[2]*q[2] + q[3]*q[3]);
        if (length > 0f)
        {
            q[0] /= length;
            q[1] /= length;
            q[2] /= length;
            q[3] /= length;
        }
        else
        {
            q[0] = 0f;
            q[1] = 0f;
            q[2] = 0f;
            q[3] = 1f;
        }
    }

    /**
     * Builds the column-major matrix T * R * S from a unit quaternion, e.g. identity rotation,
     * scale (2, 1, 1) and translation (1, 0, 0) give result[0] 2 and result[12] 1.
     */
    private float[] composeTransform(float[] translation, float[] rotation, float[] scale, float[] result) {
        float x = rotation[0];
        float y = rotation[1];
        float z = rotation[2];
        float w = rotation[3];

        float x2 = x + x;
        float y2 = y + y;
        float z2 = z + z;
        float xx = x * x2;
        float xy = x * y2;
        float xz = x * z2;
        float yy = y * y2;
        float yz = y * z2;
        float zz = z * z2;
        float wx = w * x2;
        float wy = w * y2;
        float wz = w * z2;

        float sx = scale[0];
        float sy = scale[1];
        float sz = scale[2];

        result[0] = (1f - (yy + zz)) * sx;
        result[1] = (xy + wz) * sx;
        result[2] = (xz - wy) * sx;
        result[3] = 0f;

        result[4] = (xy - wz) * sy;
        result[5] = (1f - (xx + zz)) * sy;
        result[6] = (yz + wx) * sy;
        result[7] = 0f;

        result[8] = (xz + wy) * sz;
        result[9] = (yz - wx) * sz;
        result[10] = (1f - (xx + yy)) * sz;
        result[11] = 0f;

        result[12] = translation[0];
        result[13] = translation[1];
        result[14] = translation[2];
        result[15] = 1f;
        return result;
    }

    /**
     * result must be a different array from a and b, because its entries are written while a and b
     * are still being read.
     */
    private float[] multiplyMatrix(float[] a, float[] b, float[] result)
    {
        if (result == null)
        {
            result = new float[16];
        }
        for (int row = 0; row < 4; row++)
        {
            for (int col = 0; col < 4; col++)
            {
                // Reading a and b as column-major, as glTF does, this computes a·b.
                result[row + col * 4] =
                    a[row + 0] * b[0 + col * 4] +
                    a[row + 4] * b[1 + col * 4] +
                    a[row + 8] * b[2 + col * 4] +
                    a[row + 12] * b[3 + col * 4];
            }
        }
        return result;
    }

    /**
     * Column-major matrix times a 4-component column vector; result must not be vector.
     */
    private float[] multiplyMatrixVector(float[] matrix, float[] vector, float[] result)
    {
        if (result == null)
        {
            result = new float[4];
        }
        result[0] = matrix[0] * vector[0] + matrix[4] * vector[1] + matrix[8] * vector[2] + matrix[12] * vector[3];
        result[1] = matrix[1] * vector[0] + matrix[5] * vector[1] + matrix[9] * vector[2] + matrix[13] * vector[3];
        result[2] = matrix[2] * vector[0] + matrix[6] * vector[1] + matrix[10] * vector[2] + matrix[14] * vector[3];
        result[3] = matrix[3] * vector[0] + matrix[7] * vector[1] + matrix[11] * vector[2] + matrix[15] * vector[3];
        return result;
    }

    /**
     * Converts byte and short joint indices as unsigned, e.g. byte -1 becomes joint 255.
     */
    private int[][] readJointIndices(AccessorModel accessorModel, int count, int components) {
        int[][] jointIndices = new int[count][components];
        AccessorData accessorData = accessorModel.getAccessorData();
        for (int i = 0; i < count; i++)
        {
            for (int c = 0; c < components; c++)
            {
                if (accessorData instanceof AccessorByteData)
                {
                    jointIndices[i][c] = ((AccessorByteData) accessorData).get(i, c) & 0xFF;
                }
                else if (accessorData instanceof AccessorShortData)
                {
                    jointIndices[i][c] = ((AccessorShortData) accessorData).get(i, c) & 0xFFFF;
                }
                else if (accessorData instanceof AccessorIntData)
                {
                    jointIndices[i][c] = ((AccessorIntData) accessorData).get(i, c);
                }
                else
                {
                    // Fallback to 0 if the accessor type is not recognized
                    jointIndices[i][c] = 0;
                }
            }
        }
        return jointIndices;
    }

    /**
     * Returns count rows of components floats; non-float accessor data leaves every row zero, so
     * those vertices add to no bone in parseVertexSkinning.
     */
    private float[][] readFloatMatrix(AccessorModel accessorModel, int count, int components) {
        float[][] result = new float[count][components];
        AccessorData accessorData = accessorModel.getAccessorData();
        if (!(accessorData instanceof AccessorFloatData))
        {
            return result;
        }

        AccessorFloatData floatData = (AccessorFloatData) accessorData;
        for (int i = 0; i < count; i++)
        {
            for (int c = 0; c < components; c++)
            {
                result[i][c] = floatData.get(i, c);
            }
        }
        return result;
    }

    /**
     * Flattens the accessor row by row into count times components floats; non-float data gives
     * all zeros.
     */
    private float[] readFloatArray(AccessorModel accessorModel) {
        int count = accessorModel.getCount();
        int components = accessorModel.getElementType().getNumComponents();
        float[] result = new float[count * components];
        AccessorData accessorData = accessorModel.getAccessorData();
        if (!(accessorData instanceof AccessorFloatData))
        {
            return result;
        }

        AccessorFloatData floatData = (AccessorFloatData) accessorData;
        for (int i = 0; i < count; i++)
        {
            for (int c = 0; c < components; c++)
            {
                result[i * components + c] = floatData.get(i, c);
            }
        }
        return result;
    }

}
