/*
 * Holds a fixed array of two attribute resource ids.
 */
package unnamed;

public abstract class ThemeAttributes {
    public static final int[] attrIds = {2130969223, 2130969672};
}
