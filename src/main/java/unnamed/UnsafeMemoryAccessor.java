/*
 * Abstract base holding a sun.misc.Unsafe instance for subclasses that read and write primitive
 * fields at raw offsets. The getters take the offset before the target object, while the setters
 * take the target first, then the offset and value.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class UnsafeMemoryAccessor {
    public final Unsafe unsafe;

    public UnsafeMemoryAccessor(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    public abstract double getDouble(long offset, Object target);

    public abstract float getFloat(long offset, Object target);

    public abstract void putBoolean(Object target, long offset, boolean value);

    public abstract void putByte(Object target, long offset, byte value);

    public abstract void putDouble(Object target, long offset, double value);

    public abstract void writeDouble(Object target, long offset, double value);

    public abstract void putFloat(Object target, long offset, float value);

    public abstract void writeFloat(Object target, long offset, float value);

    public abstract boolean getBoolean(long offset, Object target);

    public abstract boolean readBoolean(long offset, Object target);
}
