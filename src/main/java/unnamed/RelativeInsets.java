package unnamed;

/* Holds onto the original, possibly relative, inset information. */

public final class RelativeInsets {
    public int start;
    public int end;

    public int top;
    public int bottom;

    /* Start and end are resolved into left and right depending on
     * whether this is laying out RTL or LTR */
    public int left;
    public int right;

    public boolean rtl;

    public boolean relative_set;

    /**
     * rtl must be set before calling; changing it afterwards does not re-resolve left and right.
     */
    public final void setRelative(int start, int end) {
        this.start = start;
        this.end = end;
        relative_set = true;
        if (rtl) { // RTL layout
            // RTL swaps the sides: start 8 and end 16 give left 16 and right 8.
            if (end != Integer.MIN_VALUE) {
                left = end;
            }
            if (start != Integer.MIN_VALUE) {
                right = start;
            }
        } else { // LTR layout
            // Integer.MIN_VALUE means unset and leaves the previous left or right unchanged.
            if (start != Integer.MIN_VALUE) {
                left = start;
            }
            if (end != Integer.MIN_VALUE) {
                right = end;
            }
        }
    }
}
