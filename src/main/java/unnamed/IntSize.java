/*
 * Immutable pair of int width and height with value equality and a "[width, height]" text form.
 * CACHE is a shared SizeComparator built with 24.
 */
package unnamed;

/**
 * An immutable size object.
 */
public final class IntSize {
    public static final SizeComparator CACHE = new SizeComparator(24);
    public final int width;
    public final int height;

    public IntSize(int i, int i2) {
        this.width=i;
        this.height=i2;
    }
    @Override
    public boolean equals(Object obj) {
        if(obj==null) return false;
        if(obj.getClass()!=IntSize.class) return false;
        IntSize ret = (IntSize)obj;
        return (this.height==ret.height) && (this.width==ret.width);
    }
    /**
     * The hash is 31 * width + height, so (2, 3) gives 65. equals rejects null and anything not of
     * the exact IntSize class.
     */
    @Override
    public int hashCode() {
        return 31 * this.width + this.height;
    }
    @Override
    public String toString() {
        StringBuilder r = new StringBuilder("[");
        r.append(this.width);
        r.append(", ");
        return MiscUtils2.appendIntAndString(r, this.height, "]");
    }
}
