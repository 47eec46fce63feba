/*
 * Mutable pair of float offsets, one along each axis.
 */
package unnamed;

public final class FloatPoint {
  public float offsetX;
  public float offsetY;
}
