/*
 * Shared zero constants built once at class load: a Priority2 from ObjectPool.obtain(0) and two
 * separate SizeHolder instances, each with value 0.
 */
package unnamed;

public abstract class ZeroValues {
    public static final Priority2 zeroFrame;
    public static final SizeHolder zeroSizeA;
    public static final SizeHolder zeroSizeB;

    static {
        final Priority2 frame = ObjectPool.obtain(0);
        zeroFrame = frame;
        final SizeHolder sizeA = new SizeHolder();
        sizeA.value = 0L;
        zeroSizeA = sizeA;
        final SizeHolder sizeB = new SizeHolder();
        sizeB.value = 0L;
        zeroSizeB = sizeB;
    }
}
