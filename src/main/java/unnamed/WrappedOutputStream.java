/*
 * OutputStream adapter in which the kind field picks the target type and the behavior of every
 * method. Kind 0 writes into a Buffer2, kind 1 forwards to a plain OutputStream, kind 2 writes
 * into a BufferedSink's buffer, and kind 3 writes to a FileOutputStream. The kind is fixed at
 * construction, while target is a public mutable field cast on each call, so a target of the wrong
 * type only fails with ClassCastException when a method uses it.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class WrappedOutputStream extends OutputStream {
    public final int kind;
    public Object target;

    /**
     * Sets kind 1 but leaves target null, so target must be assigned before any write, flush or
     * close.
     */
    public WrappedOutputStream() {
        this.kind = 1;
    }

    /**
     * The target is stored untyped, so the caller must pass a kind whose cast matches it: 0 for a
     * Buffer2, 2 for a BufferedSink.
     */
    public WrappedOutputStream(ByteSource2 theBuffer, int kind) {
        super();
        this.kind = kind;
        this.target = theBuffer;
    }

    public WrappedOutputStream(FileOutputStream stream) {
        super();
        this.kind = 3;
        this.target = stream;
    }

    @Override
    public final void close() throws IOException {
        // Only kinds 1 and 2 close their target; closing a kind 0 or kind 3 stream does nothing.
        switch (kind) {
            case 1: {
                ((OutputStream) target).close();
                break;
            }
            case 2: {
                BufferedSink sink = (BufferedSink) target;
                sink.close();
                break;
            }
        }
    }

    @Override
    public final void flush() throws IOException {
        switch (kind) {
            case 0: {
                break;
            }
            case 1: {
                ((OutputStream) target).flush();
                break;
            }
            case 2: {
                BufferedSink sink = (BufferedSink) target;
                // A closed sink is skipped on flush, unlike write, which throws IOException for
                // it.
                if (!sink.closed) {
                    sink.flush();
                }
                break;
            }
            // Kind 3 and any unknown kind are treated as a FileOutputStream here and in the write
            // methods.
            default: {
                ((FileOutputStream) target).flush();
                break;
            }
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0: {
                // Kinds 0 and 2 show the target's text plus ".outputStream()"; the others fall
                // back to Object's form.
                return (Buffer2) target + ".outputStream()";
            }
            case 2: {
                return (BufferedSink) target + ".outputStream()";
            }
        }
        return super.toString();
    }

    @Override
    public final void write(int b) throws IOException {
        switch (kind) {
            case 0: {
                Buffer2 b2 = (Buffer2) target;
                b2.writeByte(b);
                break;
            }
            case 1: {
                ((OutputStream) target).write(b);
                break;
            }
            case 2: {
                BufferedSink sink = (BufferedSink) target;
                if (sink.closed) {
                    throw new IOException("closed");
                } else {
                    // The byte cast keeps only the low eight bits of b, the part
                    // OutputStream.write(int) is defined to write.
                    sink.buffer.writeByte((byte) b);
                    sink.emitCompleteSegments();
                }
                break;
            }
            default: {
                ((FileOutputStream) target).write(b);
                break;
            }
        }
    }

    @Override
    public void write(byte[] b) throws IOException {
        switch (kind) {
            case 1: {
                ((OutputStream) target).write(b);
                break;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(b, "b");
                FileOutputStream fos = (FileOutputStream) target;
                fos.write(b);
                break;
            }
            default: {
                // Kinds 0 and 2 use OutputStream.write(byte[]), which calls write(b, 0, b.length)
                // and so reaches the three-argument switch below.
                super.write(b);
            }
        }
    }

    @Override
    public final void write(byte[] data, int offset, int count) throws IOException {
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(data, "data");
                Buffer2 b2 = (Buffer2) target;
                b2.write(data, offset, count);
                return;
            }
            case 1: {
                ((OutputStream) target).write(data, offset, count);
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(data, "data");
                BufferedSink sink = (BufferedSink) target;
                if (sink.closed) {
                    throw new IOException("closed");
                } else {
                    sink.buffer.write(data, offset, count);
                    sink.emitCompleteSegments();
                    return;
                }
            }
            default: {
                Intrinsics.checkNotNullParameter(data, "bytes");
                FileOutputStream fos = (FileOutputStream) target;
                fos.write(data, offset, count);
            }
        }
    }

}
