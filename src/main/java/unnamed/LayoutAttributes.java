/*
 * Holds one view's transform attributes read from XML: alpha, elevation, rotations, translations,
 * scales, pivot and pivot target. parseAttributes resolves the styled attributes and routes each
 * present index through ATTR_MAP to a field. copyFrom duplicates a parsed set into another
 * instance.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;

public final class LayoutAttributes {

    /**
     * Maps a styleable attribute index to the switch case in parseAttributes; for example index 6
     * gives case 1 (alpha), and index 0 gives case 6 (translationX).
     */
    public static final SparseIntArray ATTR_MAP;
    public float alpha;
    public float elevation;
    public boolean hasValue;
    public float rotation;
    public float rotationX;
    public float rotationY;
    public float scaleX;
    public float scaleY;
    public float translationX;
    public float translationY;
    public float translationZ;
    public boolean hasPivot;
    public float pivot;
    public int transformPivotTarget;

    static {
        SparseIntArray map = new SparseIntArray();
        ATTR_MAP = map;
        map.append(6, 1);
        ATTR_MAP.append(7, 2);
        ATTR_MAP.append(8, 3);
        ATTR_MAP.append(4, 4);
        ATTR_MAP.append(5, 5);
        ATTR_MAP.append(0, 6);
        ATTR_MAP.append(1, 7);
        ATTR_MAP.append(2, 8);
        ATTR_MAP.append(3, 9);
        ATTR_MAP.append(9, 10);
        ATTR_MAP.append(10, 11);
        ATTR_MAP.append(11, 12);
    }

    /**
     * Copies every field, including hasValue and the pivot flag, so the target matches the source
     * exactly.
     */
    public final void copyFrom(LayoutAttributes other) {
        this.hasValue = other.hasValue;
        this.alpha = other.alpha;
        this.elevation = other.elevation;
        this.rotation = other.rotation;
        this.rotationX = other.rotationX;
        this.rotationY = other.rotationY;
        this.translationX = other.translationX;
        this.translationY = other.translationY;
        this.transformPivotTarget = other.transformPivotTarget;
        this.scaleX = other.scaleX;
        this.scaleY = other.scaleY;
        this.translationZ = other.translationZ;
        this.hasPivot = other.hasPivot;
        this.pivot = other.pivot;
    }

    public final void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(
                attrs, StyleableAttrs.LAYOUT_ATTRS);
        // Set before the loop, so hasValue becomes true even when the AttributeSet supplies none
        // of these attributes.
        this.hasValue = true;
        int n = a.getIndexCount();
        // Only attributes actually present are visited; fields for absent ones keep their current
        // values, which also serve as the getters' defaults.
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);

            // An index missing from ATTR_MAP yields 0 from SparseIntArray.get, which matches no
            // case, so that attribute is ignored.
            switch (ATTR_MAP.get(attr)) {
                case 1:
                    this.alpha = a.getFloat(attr, this.alpha);
                    break;
                case 2:
                    this.elevation = a.getFloat(attr, this.elevation);
                    break;
                case 3:
                    this.rotation = a.getFloat(attr, this.rotation);
                    break;
                case 4:
                    this.rotationX = a.getFloat(attr, this.rotationX);
                    break;
                case 5:
                    this.rotationY = a.getFloat(attr, this.rotationY);
                    break;
                case 6:
                    this.translationX = a.getDimension(attr, this.translationX);
                    break;
                case 7:
                    this.translationY = a.getDimension(attr, this.translationY);
                    break;
                case 8:
                    this.scaleX = a.getDimension(attr, this.scaleX);
                    break;
                case 9:
                    this.scaleY = a.getDimension(attr, this.scaleY);
                    break;
                case 10:
                    this.translationZ = a.getDimension(attr, this.translationZ);
                    break;
                case 11:
                    // hasPivot records that a pivot was given, telling an explicit value apart
                    // from the default.
                    this.hasPivot = true;
                    this.pivot = a.getDimension(attr, this.pivot);
                    break;
                case 12:
                    this.transformPivotTarget = androidx.constraintlayout.widget.d.o(a, attr, this.transformPivotTarget);
                    break;
            }
        }
        // The TypedArray must be recycled after use; nothing reads it afterwards.
        a.recycle();
    }
}
