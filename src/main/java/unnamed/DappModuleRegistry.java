package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The native Flutter modules that a DApp route can open; none is built into this app, so every
 * route resolves to null.
 */
public final class DappModuleRegistry {
    private static final Map<String, Class<?>> modules = new HashMap<>();

    /** The activity class of the module for route, or null when none is built in. */
    public static Class<?> resolve(String route) {
        return modules.get(route);
    }
}
