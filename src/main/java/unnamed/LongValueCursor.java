/*
 * Cursor over start/end pairs from either a ValueSource or a LongArraySource, chosen by the
 * constructor used. With a ValueSource, both ends come from its getters at the current position.
 * With an array, start is values[position] and end adds lengthAt(position) to it.
 */
package unnamed;

public final class LongValueCursor extends BaseCursor {
    // 0表示ValueSource, 1表示LongArraySource
    public final int mode;
    public final Object source;

    public LongValueCursor(ValueSource valueSource, long start, long end) {
        super(start, end);
        this.mode = 0;
        this.source = valueSource;
    }

    @Override
    public final long getStart() {
        switch (this.mode) {
            case 0:
                this.checkBounds();
                return ((ValueSource) this.source).getStart(this.position);
            default:
                this.checkBounds();
                return ((LongArraySource) this.source).values[(int) this.position];
        }
    }

    @Override
    public final long getEnd() {
        switch (this.mode) {
            case 0:
                this.checkBounds();
                return ((ValueSource) this.source).getEnd(this.position);
            default:
                // Example: values[3] = 100 and lengthAt(3) = 20 give an end of 120. Bounds are
                // checked inside getStart.
                return this.getStart() + (long) ((LongArraySource) this.source).lengthAt((int) this.position);
        }
    }

    public LongValueCursor(LongArraySource arraySource, int start) {
        // The upper bound is the last array index, size - 1, and the int start becomes the first
        // position.
        super(start, arraySource.size - 1);
        this.mode = 1;
        this.source = arraySource;
    }
}
