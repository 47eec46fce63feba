/*
 * Wraps a camera identifier string as a value type. Equality and hash code follow the id, and
 * toString renders it through withPrefix. validate is a separate static check that the constructor
 * does not call, so a blank id can still be wrapped.
 */
package unnamed;

public final class CameraId {
    public final String id;

    public CameraId(String id) {
        this.id = id;
    }

    public static String withPrefix(String value) {
        return StringBuilderHelper.concat("CameraId-", value);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof CameraId) {
            return MaterialUtils.objectsEqual(this.id, ((CameraId) obj).id);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Throws NullPointerException when the wrapped id is null.
        return this.id.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return withPrefix(this.id);
    }

    public static void validate(String value) {
        MaterialUtils.checkNotNullParameter(value, "value");
        if (ReadUtil.isBlank(value)) {
            throw new IllegalArgumentException("CameraId cannot be null or blank!");
        }
    }
}
