/*
 * Lets an implementer report whether its child views need a custom layout.
 */
package unnamed;

public interface CustomLayoutProvider {
    boolean needsCustomLayoutForChildren();
}
