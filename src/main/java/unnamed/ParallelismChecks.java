/*
 * Rejects any parallelism level below 1, such as 0 or -3, with an IllegalArgumentException that
 * includes the value.
 */
package unnamed;

public abstract class ParallelismChecks {
    public static final void requirePositiveParallelism(int i) {
        if (i >= 1) {
            return;
        }
        String concat = MiscUtils2.concatStringInt(i, "Expected positive parallelism level, but got ");
        throw new IllegalArgumentException(concat.toString());
    }

}
