/*
 * Holds ATTRS, a one-element int array shared as a static constant.
 */
package unnamed;

public abstract class Attrs {
    public static final int[] ATTRS = {2130969814};
}
