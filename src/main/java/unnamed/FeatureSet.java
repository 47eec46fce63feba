/*
 * Holds two optional integers and two growable float lists, built around a shared default
 * instance. The static setters write fields directly: setScore and setCount also set a presence
 * bit, while the add methods replace a list that is not mutable with a mutable copy before
 * appending. m answers numbered requests with a marker byte, message info built from the default
 * instance, a fresh instance, a builder or the default instance itself.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class FeatureSet extends com.google.android.gms.internal.mlkit_vision_barcode_bundled.l implements ProtoMessageView {
    private static final FeatureSet defaultInstance = new FeatureSet();
    /**
     * Presence bits: 0x1 is set by setCount and 0x2 by setScore; neither bit is cleared anywhere
     * here.
     */
    private int bitField0;
    private int reservedA;
    private int reservedB;
    private int score;
    private ProtoFloatList firstValues;
    private ProtoFloatList secondValues;
    private int count;

    static {
        com.google.android.gms.internal.mlkit_vision_barcode_bundled.l.h(FeatureSet.class, defaultInstance);
    }

    public FeatureSet() {
        // Both lists start as the same PackedFloatList.EMPTY; if that list reports itself not
        // mutable, the first add replaces it with a copy owned by this message.
        PackedFloatList emptyList = PackedFloatList.EMPTY;
        this.firstValues = emptyList;
        this.secondValues = emptyList;
    }

    /**
     * Creates a new builder for {@link FeatureSet}.
     */
    public static FeatureSetBuilder newBuilder() {
        return (FeatureSetBuilder) defaultInstance.d();
    }

    public static void setScore(FeatureSet featureSet, int score) {
        featureSet.bitField0 |= 0x2;
        featureSet.score = score;
    }

    public static void addFirstValue(FeatureSet featureSet, float value) {
        List values = featureSet.firstValues;
        // A list that is not mutable is copied into a new mutable one first; capacity is 10 for an
        // empty list and doubles otherwise, so a frozen list holding 3 floats becomes a mutable
        // list of capacity 6 and count 3, and the append makes the count 4.
        if (!((AbstractImmutableList2) values).isMutable) {
            int size = values.size();
            int newSize;
            if (size == 0) {
                newSize = 10;
            } else {
                newSize = 2 * size;
            }
            PackedFloatList current = (PackedFloatList) values;
            // Rejects a new capacity smaller than the stored count, which would cut off values.
            if (newSize < current.count) {
                throw new IllegalArgumentException();
            }
            featureSet.firstValues = new PackedFloatList(Arrays.copyOf(current.values, newSize), current.count, true);
        }
        ((PackedFloatList) featureSet.firstValues).addFloat(value);
    }

    /**
     * Same copy-on-first-write growth as addFirstValue, applied to secondValues.
     */
    public static void addSecondValue(FeatureSet featureSet, float value) {
        List values = featureSet.secondValues;
        if (!((AbstractImmutableList2) values).isMutable) {
            int size = values.size();
            int newSize;
            if (size == 0) {
                newSize = 10;
            } else {
                newSize = 2 * size;
            }
            PackedFloatList current = (PackedFloatList) values;
            if (newSize < current.count) {
                throw new IllegalArgumentException();
            }
            featureSet.secondValues = new PackedFloatList(Arrays.copyOf(current.values, newSize), current.count, true);
        }
        ((PackedFloatList) featureSet.secondValues).addFloat(value);
    }

    public static void setCount(FeatureSet featureSet, int count) {
        featureSet.bitField0 |= 0x1;
        featureSet.count = count;
    }

    @Override
    public final Object m(int method, com.google.android.gms.internal.mlkit_vision_barcode_bundled.l arg) {
        // Requests are numbered from 1, so case 0 handles request 1 and case 5 handles request 6;
        // any other number returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {"", "", "", "", "", "", ""};
                FeatureSet defaultInstance = FeatureSet.defaultInstance;
                return new ProtoMessageInfo(defaultInstance, "", objects);
            case 3:
                return new FeatureSet();
            case 4:
                return new FeatureSetBuilder(FeatureSet.defaultInstance);
            case 5:
                return FeatureSet.defaultInstance;
            default:
                return null;
        }
    }
}
