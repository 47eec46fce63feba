/*
 * Plain holder for a list of items, with a fixed maxSize of 5 and first and last timestamps that
 * both start at 0.
 */
package unnamed;

import java.util.ArrayList;

public final class SampleWindow {
    public final ArrayList items = new ArrayList<>();
    public final int maxSize;
    public long firstTimestamp;
    public long lastTimestamp;

    public SampleWindow() {
        maxSize = 5;
        firstTimestamp = 0L;
        lastTimestamp = 0L;
    }
}
