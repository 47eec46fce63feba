package unnamed;

import com.google.android.gms.common.internal.Preconditions;

/**
 * The Play services precondition checks under the name the GMS-internal copies call them by;
 * each goes to the library's own Preconditions.
 */
public final class Preconditions2 {
    private Preconditions2() {
    }

    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static String checkNotNullValue(String value) {
        return Preconditions.checkNotEmpty(value);
    }

    public static <T> T requireNonNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static <T> T requireNonNull(T reference, Object message) {
        return Preconditions.checkNotNull(reference, message);
    }

    public static void checkNotMainThread(String message) {
        Preconditions.checkNotMainThread(message);
    }
}
