/*
 * Holds a permutation of 0..n-1 together with its inverse, and grows it by inserting new values at
 * random positions.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

public final class Permutation {
    public final Random random;
    public final int[] values;
    public final int[] inverse;

    public Permutation() {
        this(new Random());
    }

    public Permutation(Random random) {
        this(new int[0], random);
    }

    /**
     * Values must be distinct and lie in 0..length-1, because each one is used as an index into
     * inverse, giving inverse[values[i]] == i.
     */
    public Permutation(int[] values, Random random) {
        this.values = values;
        this.random = random;
        this.inverse = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            inverse[values[i]] = i;
        }
    }

    /**
     * Shifts every existing non-negative value up by insertions and places 0..insertions-1, in
     * shuffled order, at sorted random gaps. For example, values [0,1] with insertions 1 and gap 1
     * gives [1,0,2]. Equal gaps put their insertions next to each other, because valueIndex does
     * not advance on an insertion.
     */
    public final Permutation expand(int insertions) {
        int[] insertionValues = new int[insertions];
        int[] insertionOrder = new int[insertions];
        for (int i = 0; i < insertions; i++) {
            insertionValues[i] = this.random.nextInt(this.values.length + 1);
            // Inside-out shuffle, so insertionOrder ends as a random arrangement of
            // 0..insertions-1.
            int swapIndex = this.random.nextInt(i + 1);
            insertionOrder[i] = insertionOrder[swapIndex];
            insertionOrder[swapIndex] = i;
        }
        Arrays.sort(insertionValues);
        int[] newValues = new int[this.values.length + insertions];
        int insertionIndex = 0;
        int valueIndex = 0;
        for (int i = 0; i < this.values.length + insertions; i++) {
            if (insertionIndex < insertions && valueIndex == insertionValues[insertionIndex]) {
                newValues[i] = insertionOrder[insertionIndex];
                insertionIndex++;
            } else {
                int value = this.values[valueIndex];
                valueIndex++;
                newValues[i] = value;
                if (value >= 0) {
                    newValues[i] += insertions;
                }
            }
        }
        // The child's generator is seeded from this one, so a seeded root reproduces the whole
        // chain of expansions.
        return new Permutation(newValues, new Random(this.random.nextLong()));
    }
}
