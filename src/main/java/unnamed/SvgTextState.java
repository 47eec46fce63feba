/*
 * Tracks the running layout position for SVG text. For the current level it holds explicit x, y,
 * dx, dy and rotation lists, an index into each, and the current pen position. Parallel history
 * lists act as per-level stacks. The constructor seeds each history with a root entry. nextX and
 * nextY step through the explicit positions and bump the index counters of the current and outer
 * levels, while pushFontAttributes pushes one font entry per call and raises depth.
 */
package unnamed;

import com.facebook.react.bridge.ReadableMap;
import com.horcrux.svg.n;
import com.horcrux.svg.p;

import java.util.ArrayList;

public final class SvgTextState {

    public final ArrayList fontList;
    /**
     * Each History list is used as a stack with one entry per level; index 0 holds the root entry
     * pushed by the constructor.
     */
    public final ArrayList xsHistory;
    public final ArrayList ysHistory;
    public final ArrayList dxsHistory;
    public final ArrayList dysHistory;
    public final ArrayList rotationsHistory;
    public final ArrayList xIndexHistory;
    public final ArrayList yIndexHistory;
    public final ArrayList dxIndexHistory;
    public final ArrayList dyIndexHistory;
    public final ArrayList rotateIndexHistory;
    public final ArrayList xIndexBaseHistory;
    public final ArrayList yIndexBaseHistory;
    public final ArrayList dxIndexBaseHistory;
    public final ArrayList dyIndexBaseHistory;
    public final ArrayList rotateIndexBaseHistory;
    public int xIndexBase;
    public int yIndexBase;
    public int dxIndexBase;
    public int dyIndexBase;
    public int rotateIndexBase;
    public int depth;
    public final float scaleX;
    public final float scaleY;
    public final float scaleZ;
    public double fontSize;
    public com.horcrux.svg.n fontSpec;

    /**
     * Positions given for the current level; each matching index starts at -1, meaning none has
     * been used yet, so the next one read is index + 1.
     */
    public SvgLength[] xs;
    public SvgLength[] ys;
    public SvgLength[] dxs;
    public SvgLength[] dys;
    public double[] rotations;
    public int xIndex;
    public int yIndex;
    public int dxIndex;
    public int dyIndex;
    public int rotateIndex;
    public double currentX;
    public double currentY;
    public double dx;
    public double dy;

    public SvgTextState(float f, float f2, float f3) {
        this.fontList = new ArrayList();
        this.xsHistory = new ArrayList();
        this.ysHistory = new ArrayList();
        this.dxsHistory = new ArrayList();
        this.dysHistory = new ArrayList();
        this.rotationsHistory = new ArrayList();
        this.xIndexHistory = new ArrayList();
        this.yIndexHistory = new ArrayList();
        this.dxIndexHistory = new ArrayList();
        this.dyIndexHistory = new ArrayList();
        this.rotateIndexHistory = new ArrayList();
        this.xIndexBaseHistory = new ArrayList();
        this.yIndexBaseHistory = new ArrayList();
        this.dxIndexBaseHistory = new ArrayList();
        this.dyIndexBaseHistory = new ArrayList();
        this.rotateIndexBaseHistory = new ArrayList();
        this.fontSize = 12.0d;
        this.fontSpec = n.p;

        // xs and the first xsHistory entry are the same zero-length array, and rotations starts
        // with a single 0 rather than empty.
        SvgLength[] zeroLength = new SvgLength[0];
        this.xs = zeroLength;
        this.ys = new SvgLength[0];
        this.dxs = new SvgLength[0];
        this.dys = new SvgLength[0];
        this.rotations = new double[]{0.0d};

        this.xIndex = -1;
        this.yIndex = -1;
        this.dxIndex = -1;
        this.dyIndex = -1;
        this.rotateIndex = -1;
        this.scaleX = f;
        this.scaleY = f2;
        this.scaleZ = f3;
        this.xsHistory.add(zeroLength);
        this.ysHistory.add(this.ys);
        this.dxsHistory.add(this.dxs);
        this.dysHistory.add(this.dys);

        this.rotationsHistory.add(this.rotations);
        this.xIndexHistory.add(Integer.valueOf(this.xIndex));
        this.yIndexHistory.add(Integer.valueOf(this.yIndex));
        this.dxIndexHistory.add(Integer.valueOf(this.dxIndex));
        this.dyIndexHistory.add(Integer.valueOf(this.dyIndex));
        this.rotateIndexHistory.add(Integer.valueOf(this.rotateIndex));
        this.fontList.add(this.fontSpec);

        recordIndices();
    }

    /**
     * Copies the list into an array of the same size, in order; an element that is not an
     * SvgLength fails the cast.
     */
    public static SvgLength[] toSvgLengthArray(ArrayList arrayList) {
        int size = arrayList.size();
        SvgLength[] output = new SvgLength[size];

        for (int i = 0; i < size; i++) {
            output[i] = (SvgLength) arrayList.get(i);
        }

        return output;
    }

    /**
     * Adds one to every entry from beginIndex down to 0, that is, to the given level and every
     * outer level. Example: [-1, 2, 5] with beginIndex 1 becomes [0, 3, 5].
     */
    public static void incrementIndices(int beginIndex, ArrayList arrayList) {
        for (int i = beginIndex; i >= 0; i--) {
            arrayList.set(i, Integer.valueOf(((Integer) arrayList.get(i)).intValue() + 1));
        }
    }

    /**
     * If another explicit x remains, moves to it, clears dx and resolves it through Assertions2
     * with the scales and font size; the advance d is added in either case. Example: with two xs
     * and xIndex 1, newIndex 2 is not below 2, so currentX just grows by d.
     */
    public final double nextX(double d) {
        incrementIndices(this.xIndexBase, this.xIndexHistory);

        int newIndex = this.xIndex + 1;
        if (newIndex < this.xs.length) {
            this.dx = 0.d;
            this.xIndex = newIndex;
            this.currentX = Assertions2.resolveLength(this.xs[newIndex], this.scaleY, this.scaleX, this.fontSize);
        }

        double newX = this.currentX + d;
        this.currentX = newX;

        return newX;
    }

    /**
     * Works like nextX but adds no advance; once ys runs out, the last resolved y is returned
     * unchanged.
     */
    public final double nextY() {
        incrementIndices(this.yIndexBase, this.yIndexHistory);

        int newIndex = this.yIndex + 1;
        if (newIndex < this.ys.length) {
            this.dy = 0.d;
            this.yIndex = newIndex;
            this.currentY = Assertions2.resolveLength(this.ys[newIndex], this.scaleZ, this.scaleX, this.fontSize);
        }

        return this.currentY;
    }

    /**
     * Pushes each axis's current index base onto its history; the constructor calls this once, so
     * each base history starts with a single 0.
     */
    public final void recordIndices() {
        Integer xIndexBase = this.xIndexBase;
        this.xIndexBaseHistory.add(xIndexBase);

        Integer yIndexBase = this.yIndexBase;
        this.yIndexBaseHistory.add(yIndexBase);

        Integer dxIndexBase = this.dxIndexBase;
        this.dxIndexBaseHistory.add(dxIndexBase);

        Integer dyIndexBase = this.dyIndexBase;
        this.dyIndexBaseHistory.add(dyIndexBase);

        Integer rotateIndexBase = this.rotateIndexBase;
        this.rotateIndexBaseHistory.add(rotateIndexBase);
    }

    /**
     * At depth 0 or less, walks up from parentRoot's parent text root to the first root whose b.r
     * differs from n.p, and uses n.p when none does; deeper levels reuse fontSpec. Every call
     * raises depth. With null attributes, the inherited value is pushed and fontSpec and fontSize
     * stay as they are. Otherwise a new n, built from the attributes, the inherited value and
     * scaleX, becomes fontSpec, and its a field becomes fontSize.
     */
    public final void pushFontAttributes(p parentRoot, ReadableMap attributes) {
        n font;

        if (this.depth <= 0) {
            p root = parentRoot.getParentTextRoot();
            while (true) {
                if (root == null) {
                    font = n.p;
                    break;
                }

                font = root.b.r;
                if (font != n.p)
                    break;

                root = root.getParentTextRoot();
            }
        } else {
            font = this.fontSpec;
        }

        this.depth++;
        ArrayList fonts = this.fontList;

        if (attributes == null) {
            fonts.add(font);
            return;
        }

        font = new n(attributes, font, this.scaleX);
        this.fontSize = font.a;

        fonts.add(font);
        this.fontSpec = font;
    }

}
