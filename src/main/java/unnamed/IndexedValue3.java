/*
 * Pairs an int index with a nullable Integer value, both fixed at construction.
 */
package unnamed;

public final class IndexedValue3 {
    public final int index;
    public final Integer value;

    public IndexedValue3(int i, Integer num) {
        index = i;
        value = num;
    }
}
