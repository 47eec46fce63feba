/*
 * A PrivilegedAction that finds java.nio.Buffer's declared field named "address" and reads it from
 * the given buffer through Unsafe at that field's offset. The result is one of three kinds. It
 * returns the Field when the value read is nonzero and null when it is zero. If the lookup fails,
 * it returns the exception, so callers must check the type of the result.
 */
package unnamed;

import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.PrivilegedAction;

import sun.misc.Unsafe;

public final class BufferAddressAction implements PrivilegedAction {
    public final Unsafe unsafe;
    public final ByteBuffer buffer;

    public BufferAddressAction(Unsafe unsafe, ByteBuffer byteBuffer) {
        this.unsafe = unsafe;
        this.buffer = byteBuffer;
    }

    @Override
    public final Object run() {
        try {
            Field declaredField = Buffer.class.getDeclaredField("address");
            long j = this.unsafe.objectFieldOffset(declaredField);
            // Zero read at that offset in this buffer gives null, so callers treat the field as
            // unusable for it.
            if (this.unsafe.getLong(this.buffer, j) == 0) {
                return null;
            }
            return declaredField;
        } catch (NoSuchFieldException | SecurityException e) {
            // Returned rather than thrown, so the caller can tell a missing or denied field apart
            // from a zero address.
            return e;
        }
    }
}
