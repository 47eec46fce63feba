package unnamed;

/**
 * Kind 0: finds a drawable's resource id by its name in packageName's R class.
 */
public final class GiftIdResolver {
    public final int kind;
    public String packageName;

    public GiftIdResolver(int kind) {
        this.kind = kind;
    }

    /**
     * The id of drawable name, e.g. "gifts_1_default"; throws when packageName has no such
     * drawable.
     */
    public int getId(String name) throws ReflectiveOperationException {
        return Class.forName(packageName + ".R$drawable").getField(name).getInt(null);
    }
}
