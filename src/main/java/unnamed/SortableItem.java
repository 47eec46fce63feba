/*
 * Empty abstract base whose subclasses must supply compareTo for the raw Comparable it declares.
 */
package unnamed;

public abstract class SortableItem implements Comparable {
}
