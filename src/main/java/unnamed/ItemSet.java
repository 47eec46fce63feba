/*
 * Wraps the ItemEntry array given to its varargs constructor, stored as passed.
 */
package unnamed;

public final class ItemSet {

    public final ItemEntry[] elements;

    public ItemSet(ItemEntry... arr) {
        this.elements = arr;
    }

}
