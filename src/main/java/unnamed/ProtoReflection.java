/*
 * Looks up the protobuf ExtensionRegistry class once at class load; callers must handle a null
 * EXTENSION_REGISTRY_CLASS when it is absent.
 */
package unnamed;

public abstract class ProtoReflection {
    public static final Class EXTENSION_REGISTRY_CLASS;

    static {
        Class cls = null;
        try {
            cls = Class.forName("androidx.datastore.preferences.protobuf.ExtensionRegistry");
        } catch (ClassNotFoundException classNotFoundException) {
            // The registry is optional; stays null when absent.
        }
        EXTENSION_REGISTRY_CLASS = cls;
    }
}
