/*
 * Abstract Holder base that shares one default HolderSpec, created once when the class loads.
 */
package unnamed;

public abstract class AbstractHolder implements Holder {
    public static final HolderSpec DEFAULT_SPEC;

    static {
        DEFAULT_SPEC = new HolderSpec(3);
    }
}
