/*
 * Shared static helpers: empty arrays, null-safe equality, binary search over sorted int and long
 * arrays, Kotlin-style null and lateinit checks, and theme attribute lookup. Each check helper
 * builds its exception and removes this class's frames with trimStackTrace, so the trace starts at
 * the caller, then throws. Parameter checks name the calling method by walking the current
 * thread's stack in nullParameterMessage.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

import java.util.Arrays;

import kotlin.UninitializedPropertyAccessException;

public abstract class MaterialUtils {

    /**
     * Reusable zero-length arrays, so callers need not allocate new empty ones.
     */
    public static final int[] EMPTY_INTS = new int[0];

    public static final long[] EMPTY_LONGS = new long[0];

    public static final Object[] EMPTY_OBJECTS = new Object[0];

    public static boolean floatBoxEquals(float value, Float boxed) {
        // A null box never matches. The comparison uses float ==, so NaN never matches and 0.0
        // matches -0.0.
        return boxed != null && boxed.floatValue() == value;
    }

    public static boolean objectsEqual(Object first, Object second) {
        if (first != null) {
            return first.equals(second);
        }
        // Two nulls are equal. Otherwise the non-null first argument's equals decides.
        return second == null;
    }

    // Returns the index of value, or the bitwise complement of its insertion point.
    public static int binarySearchInts(int[] ints, int size, int value) {
        // Only indices below size are searched, so the array may have spare capacity beyond it.
        // Entries up to size must be sorted ascending.
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even if low + high overflows int.
            int mid = (low + high) >>> 1;
            int midValue = ints[mid];
            if (midValue < value) {
                low = mid + 1;
            } else {
                if (midValue <= value) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        // Example: searching for 5 in {1, 3, 7} ends with low 2 and returns ~2, which is -3.
        // Callers recover the insertion point with ~result.
        return ~low;
    }

    /**
     * The same search as binarySearchInts, over longs: it returns the index or the complement of
     * the insertion point.
     */
    public static int binarySearchLongs(long[] longs, int size, long value) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midValue = longs[mid];
            if (midValue < value) {
                low = mid + 1;
            } else {
                if (midValue <= value) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        return ~low;
    }

    public static void checkStateNotNull(Object value, String name) {
        if (value == null) {
            IllegalStateException illegalStateException = new IllegalStateException(name.concat(" must not be null"));
            trimStackTrace(illegalStateException, MaterialUtils.class.getName());
            throw illegalStateException;
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            NullPointerException nullPointerException = new NullPointerException();
            trimStackTrace(nullPointerException, MaterialUtils.class.getName());
            throw nullPointerException;
        }
    }

    public static void checkNotNullWithMessage(Object value, String message) {
        if (value == null) {
            NullPointerException nullPointerException = new NullPointerException(message);
            trimStackTrace(nullPointerException, MaterialUtils.class.getName());
            throw nullPointerException;
        }
    }

    public static void checkNotNullWithSuffix(Object value, String name) {
        if (value == null) {
            NullPointerException nullPointerException = new NullPointerException(name.concat(" must not be null"));
            trimStackTrace(nullPointerException, MaterialUtils.class.getName());
            throw nullPointerException;
        }
    }

    /**
     * The message names the caller through nullParameterMessage. For example: "Parameter specified
     * as non-null is null: method unnamed.AlphaCharacterStyle.updateDrawState, parameter paint".
     */
    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            NullPointerException nullPointerException = new NullPointerException(nullParameterMessage(name));
            trimStackTrace(nullPointerException, MaterialUtils.class.getName());
            throw nullPointerException;
        }
    }

    /**
     * Same message as checkNotNullParameter, but thrown as IllegalArgumentException.
     */
    public static void checkArgumentNotNull(Object value, String name) {
        if (value == null) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException(nullParameterMessage(name));
            trimStackTrace(illegalArgumentException, MaterialUtils.class.getName());
            throw illegalArgumentException;
        }
    }

    /**
     * Returns -1, 0 or 1 by comparison rather than subtraction, so extreme values cannot overflow.
     */
    public static int compareInts(int x, int y) {
        if (x < y) {
            return -1;
        }
        return x == y ? 0 : 1;
    }

    public static String nullParameterMessage(String name) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String className = MaterialUtils.class.getName();
        int i = 0;
        // Skip frames up to this class, then past its own frames, to reach the caller.
        while (!stackTrace[i].getClassName().equals(className)) {
            i++;
        }
        while (stackTrace[i].getClassName().equals(className)) {
            i++;
        }
        // The first frame past this class's own frames is the method that made the check.
        StackTraceElement element = stackTrace[i];
        return new StringBuilder("Parameter specified as non-null is null: method ").append(element.getClassName()).append(".").append(element.getMethodName()).append(", parameter ").append(name).toString();
    }

    public static TypedValue resolveThemeAttribute(Context context, int attrId) {
        TypedValue value = new TypedValue();
        // Passing true follows resource references, so the returned value holds final data. Null
        // means the theme lacks the attribute.
        if (context.getTheme().resolveAttribute(attrId, value, true)) {
            return value;
        }
        return null;
    }

    public static boolean getBooleanFromTheme(int attrId, Context context, boolean defaultValue) {
        TypedValue value = resolveThemeAttribute(context, attrId);
        // Type 18 is TypedValue.TYPE_INT_BOOLEAN. Any other type, or a missing attribute, yields
        // the default.
        return (value == null || value.type != 18) ? defaultValue : value.data != 0;
    }

    public static TypedValue getRequiredThemeAttribute(Context context, int attrId, String componentName) {
        TypedValue value = resolveThemeAttribute(context, attrId);
        if (value != null) {
            return value;
        }
        // A missing attribute is treated as a setup error. The message names the component and the
        // attribute's resource name.
        throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", componentName, context.getResources().getResourceName(attrId)));
    }

    // Drops every frame up to and including the last one of the given class.
    public static void trimStackTrace(RuntimeException exception, String className) {
        StackTraceElement[] stackTrace = exception.getStackTrace();
        int length = stackTrace.length;
        int lastIndex = -1;
        for (int index = 0; index < length; index++) {
            if (className.equals(stackTrace[index].getClassName())) {
                lastIndex = index;
            }
        }
        // If the class never appears, lastIndex stays -1 and the whole trace is kept.
        exception.setStackTrace(Arrays.copyOfRange(stackTrace, lastIndex + 1, length));
    }

    public static void throwUninitializedProperty(String name) {
        // Trimmed like the null checks, so the trace starts where the uninitialized property was
        // read.
        UninitializedPropertyAccessException uninitializedPropertyAccessException = new UninitializedPropertyAccessException(MiscUtils2.concatStrings("lateinit property ", name, " has not been initialized"));
        trimStackTrace(uninitializedPropertyAccessException, MaterialUtils.class.getName());
        throw uninitializedPropertyAccessException;
    }
}
