/*
 * Orders items by ascending priority alone; two items with equal priority compare as 0, whatever
 * their payloads.
 */
package unnamed;

public final class PrioritizedItem implements Comparable {
  public final int priority;
  public final ItemPayload payload;

  public PrioritizedItem(int priority, ItemPayload payload) {
    this.priority = priority;
    this.payload = payload;
  }

  @Override
  public final int compareTo(Object other) {
    PrioritizedItem item = (PrioritizedItem) other;
    return Integer.compare(priority, item.priority);
  }
}
