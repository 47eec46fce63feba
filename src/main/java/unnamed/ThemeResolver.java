package unnamed;

import android.util.TypedValue;

/**
 * Resolves theme attributes; typedValue is the one TypedValue the lookups on the main thread share.
 */
public final class ThemeResolver {
    public static final TypedValue typedValue = new TypedValue();

    private ThemeResolver() {
    }
}
