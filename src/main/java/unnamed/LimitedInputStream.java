/*
 * Filter stream that, after mark(n), lets at most n more bytes through read, skip and available
 * until reset. Integer.MIN_VALUE in remaining means no limit. clampToLimit trims each request to
 * what is left, or returns -1 once nothing is, and consumeLimit subtracts what was actually read
 * or skipped. For example, after mark(10) a read of 64 asks the source for only 10, and if all 10
 * arrive the next read returns -1.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedInputStream extends FilterInputStream {
    public int remaining = Integer.MIN_VALUE;

    public LimitedInputStream(WrappedInputStream inputStream) {
        super(inputStream);
    }

    public final long clampToLimit(long n) {
        if (this.remaining == 0) {
            return -1L;
        }
        if (this.remaining == Integer.MIN_VALUE || n <= this.remaining) {
            return n;
        }
        return this.remaining;
    }

    public final void consumeLimit(long j) {
        // An end-of-stream result of -1 leaves the limit unchanged.
        if (this.remaining == Integer.MIN_VALUE || j == -1) {
            return;
        }
        this.remaining = (int) (this.remaining - j);
    }

    @Override
    public final int available() throws IOException {
        return this.remaining == Integer.MIN_VALUE ? super.available() : Math.min(this.remaining, super.available());
    }

    @Override
    public final synchronized void mark(int i) {
        super.mark(i);
        this.remaining = i;
    }

    @Override
    public final int read() throws IOException {
        if (clampToLimit(1L) == -1) {
            return -1;
        }
        int read = super.read();
        consumeLimit(1L);
        return read;
    }

    @Override
    public final synchronized void reset() throws IOException {
        super.reset();
        // reset lifts the limit altogether rather than restoring it.
        this.remaining = Integer.MIN_VALUE;
    }

    @Override
    public final long skip(long n) throws IOException {
        long clampToLimit = clampToLimit(n);
        if (clampToLimit == -1) {
            // Once the limit is used up, skip reports 0 bytes rather than -1.
            return 0L;
        }
        long skip = super.skip(clampToLimit);
        consumeLimit(skip);
        return skip;
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        int clampToLimit = (int) clampToLimit(i2);
        if (clampToLimit == -1) {
            return -1;
        }
        int read = super.read(bArr, i, clampToLimit);
        consumeLimit(read);
        return read;
    }
}
