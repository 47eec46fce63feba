/*
 * Reads and writes primitive values at a raw offset inside a target object through
 * sun.misc.Unsafe. Floating-point values travel as their IEEE bit patterns through the int and
 * long accessors, while booleans and bytes go through UnsafeUtil helpers picked by the platform's
 * byte order.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor4 extends UnsafeMemoryAccessor {
    public UnsafeMemoryAccessor4(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public final boolean getBoolean(long offset, Object target) {
        if (UnsafeUtil.IS_BIG_ENDIAN) return UnsafeUtil.getBooleanBigEndian(offset, target);
        return UnsafeUtil.getBooleanLittleEndian(offset, target);
    }

    @Override
    public final double getDouble(long offset, Object target) {
        // The eight bytes are read as a long and reinterpreted, so a stored 0x3FF0000000000000
        // yields 1.0.
        return Double.longBitsToDouble(unsafe.getLong(target, offset));
    }

    @Override
    public final float getFloat(long offset, Object target) {
        return Float.intBitsToFloat(unsafe.getInt(target, offset));
    }

    @Override
    public final void putBoolean(Object target, long offset, boolean value) {
        // A boolean is stored as a byte, 1 for true and 0 for false.
        if (UnsafeUtil.IS_BIG_ENDIAN)
            UnsafeUtil.putByteBigEndian(target, offset, (byte) (value ? 1 : 0));
        else
            UnsafeUtil.putByteLittleEndian(target, offset, (byte) (value ? 1 : 0));
    }

    @Override
    public final void putByte(Object target, long offset, byte value) {
        if (UnsafeUtil.IS_BIG_ENDIAN)
            UnsafeUtil.putByteBigEndian(target, offset, value);
        else
            UnsafeUtil.putByteLittleEndian(target, offset, value);
    }

    @Override
    public final void putDouble(Object target, long offset, double value) {
        unsafe.putLong(target, offset, Double.doubleToLongBits(value));
    }

    @Override
    public final void putFloat(Object target, long offset, float value) {
        unsafe.putInt(target, offset, Float.floatToIntBits(value));
    }
}
