/*
 * Gathers ASCII digits, letters, -._~ and !#$%&'*+^`| into a SampleHolder, then publishes its low
 * and high words as constants. OFFSET is 0.
 */
package unnamed;

public abstract class UriUnreservedChars {
    public static final int OFFSET;
    public static final long LOW_MASK;
    public static final long HIGH_MASK;
    static {
        OFFSET = 0;
        SampleHolder bitmask = new SampleHolder(0);
        bitmask.addRange('0', '9');
        bitmask.addRange('a', 'z');
        bitmask.addRange('A', 'Z');
        bitmask.addChars('-', '.', '_', '~');
        bitmask.addChars('!', '#', '$', '%', '&', '\'', '*', '+', '^', '`', '|');
        LOW_MASK = bitmask.low;
        HIGH_MASK = bitmask.high;
    }
}
