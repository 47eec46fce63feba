/*
 * Supplies a TransformMatrix on demand through its single getTransform method.
 */
package unnamed;

public interface TransformProvider {
    TransformMatrix getTransform();
}
