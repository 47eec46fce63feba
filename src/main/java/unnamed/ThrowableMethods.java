/*
 * Finds Throwable's public addSuppressed(Throwable) by reflection once, when the class is
 * initialised, and caches it. The field stays null if no such method is found. getMethods lists
 * only public methods, including inherited ones.
 */
package unnamed;

import java.lang.reflect.Method;

/** Cached reflection handles for the suppressed-throwable helpers. */
public abstract class ThrowableMethods {

    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        Method method = null;
        for (Method candidate : methods) {
            if (!Util.objectsEqual(candidate.getName(), "addSuppressed")) {
                continue;
            }
            Class<?>[] parameterTypes = candidate.getParameterTypes();
            // Only an overload with exactly one parameter, of type Throwable, is accepted.
            if (parameterTypes.length == 1
                    && Util.objectsEqual(parameterTypes[0], Throwable.class)) {
                method = candidate;
                break;
            }
        }
        addSuppressedMethod = method;
        // Looks up getSuppressed; the result is not kept.
        for (Method candidate : methods) {
            if (Util.objectsEqual(candidate.getName(), "getSuppressed")) {
                break;
            }
        }
    }
}
