package unnamed;

import androidx.media3.common.util.Assertions;

/**
 * Media3's Assertions under the name the Media3-internal copies call them by; each goes to the
 * library's own Assertions.
 */
public final class Assertions2 {
    private Assertions2() {
    }

    public static void checkArgument(boolean expression) {
        Assertions.checkArgument(expression);
    }

    public static void checkState(boolean expression) {
        Assertions.checkState(expression);
    }

    public static <T> T checkNotNull(T reference) {
        return Assertions.checkNotNull(reference);
    }

    public static <T> T checkStateNotNull(T reference) {
        return Assertions.checkStateNotNull(reference);
    }

    public static int checkIndex(int index, int size) {
        return Assertions.checkIndex(index, 0, size);
    }
}
