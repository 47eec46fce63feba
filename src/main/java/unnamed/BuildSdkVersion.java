/*
 * Reads Build.VERSION.SDK_INT by reflection, so no Android class is referenced directly. Any
 * failure, any non-Integer value, or a value of zero or less leaves sdkInt null.
 */
package unnamed;

public abstract class BuildSdkVersion {
    public static final Integer sdkInt;

    static {
        Integer valueOf;
        try {
            Object obj = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            if (obj instanceof Integer) {
                valueOf = (Integer) obj;
            } else {
                valueOf = null;
            }
        } catch (Throwable unused) {
            valueOf = null;
        }
        sdkInt = (valueOf == null || valueOf.intValue() <= 0) ? null : valueOf;
    }
}
