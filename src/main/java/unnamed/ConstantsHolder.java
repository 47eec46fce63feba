/*
 * Declares a compile-time flag default of 0 for subclasses.
 */
package unnamed;

public abstract class ConstantsHolder extends BaseResources {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }
}
