package unnamed;

/**
 * Holds a target for a role chosen by kind: the location search list keeps its screen here
 * (kind 2). The library roles (Reed-Solomon, media3, uCrop ...) are in TypedHolderLibraryRoles,
 * out of the build.
 */
public final class TypedHolder {
    public final int kind;
    public Object target;

    public TypedHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
