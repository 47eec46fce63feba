/*
 * Holds an item with a start and an end; resolveValue returns that same item for any
 * representation passed, unless a subclass overrides it.
 */
package unnamed;

public abstract class RangeValue {
  public final RangeItem value;
  public final long start;
  public final long end;

  public RangeValue(RangeItem value, long start, long end) {
    this.value = value;
    this.start = start;
    this.end = end;
  }

  public RangeItem resolveValue(MediaRepresentation rep) {
    return value;
  }
}
