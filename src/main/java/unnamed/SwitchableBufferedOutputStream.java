/*
 * Buffered stream that can be pointed at a new underlying stream after it is closed, so one buffer
 * is reused across targets. close marks the stream closed, then flushes and closes the target.
 * resetTarget checks that closed state, swaps in the new target, discards the buffered count and
 * marks the stream open again.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.OutputStream;

public final class SwitchableBufferedOutputStream extends BufferedOutputStream {
    public boolean closed;

    public final void resetTarget(OutputStream target) {
        Preconditions.checkState(this.closed);
        this.out = target;
        this.count = 0;
        this.closed = false;
    }

    @Override // java.io.BufferedOutputStream, java.io.OutputStream, java.io.Flushable, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        try {
            // Set first so the stream counts as closed even if flush or the target's close throws.
            this.closed = true;
            Throwable th = null;
            // Both steps always run; when both fail, the flush error is thrown and the close error
            // is dropped.
            try {
                flush();
            } catch (Throwable th2) {
                th = th2;
            }
            try {
                this.out.close();
            } catch (Throwable th3) {
                if (th == null) {
                    th = th3;
                }
            }
            if (th != null) {
                int level = ArrayUtils.LEVEL;
                throw th;
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, checked ones included, without wrapping
            // it.
            throw sneakyThrow(thrown);
        }
    }

    public SwitchableBufferedOutputStream(OutputStream out) {
        super(out);
    }

    public SwitchableBufferedOutputStream(OutputStream out, int size) {
        super(out, size);
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
