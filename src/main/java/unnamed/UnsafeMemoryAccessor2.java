/*
 * Stores floats and doubles as raw int and long bit patterns through the superclass's putInt,
 * getInt, putLong and getLong. Boolean access goes to Unsafe2's native or fallback methods
 * according to Unsafe2.useNative. Every method switches on variant, but both branches run the same
 * code, so variant never changes the outcome.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor2 extends MemoryAccessor {

    public final int variant;

    public UnsafeMemoryAccessor2(final Unsafe unsafe, int variant) {
        super(unsafe);
        this.variant = variant;
    }

    @Override
    public final double getDouble(long offest, Object target) {
        switch (variant) {
            case 0:
                // The long read here is reinterpreted without numeric conversion; for example,
                // 0x3FF0000000000000 reads back as 1.0.
                return Double.longBitsToDouble(getLong(offest, target));
            default:
                return Double.longBitsToDouble(getLong(offest, target));
        }
    }

    @Override
    public final float getFloat(long offset, Object target) {
        switch (variant) {
            case 0:
                return Float.intBitsToFloat(this.getInt(offset, target));
            default:
                return Float.intBitsToFloat(this.getInt(offset, target));
        }
    }

    @Override
    public final void putBoolean(Object target, long offset, boolean value) {
        switch (variant) {
            case 0:
                // useNative is read on every call, so each write follows its current value.
                if (Unsafe2.useNative) {
                    Unsafe2.putBooleanNative(target, offset, value);
                    return;
                } else {
                    Unsafe2.putBooleanSafe(target, offset, value);
                    return;
                }
            default:
                if (Unsafe2.useNative) {
                    Unsafe2.putBooleanNative(target, offset, value);
                    return;
                } else {
                    Unsafe2.putBooleanSafe(target, offset, value);
                    return;
                }
        }
    }

    @Override
    public final void putDouble(Object target, long offset, double value) {
        switch (variant) {
            case 0:
                // doubleToLongBits collapses every NaN to one canonical pattern, so a NaN with a
                // custom payload does not read back bit for bit.
                putLong(target, offset, Double.doubleToLongBits(value));
                return;
            default:
                putLong(target, offset, Double.doubleToLongBits(value));
                return;
        }
    }

    @Override
    public final void putFloat(Object target, long offset, float value) {
        switch (variant) {
            case 0:
                // putInt takes the value first and then the target and offset, unlike this
                // method's own parameter order.
                putInt(Float.floatToIntBits(value), target, offset);
                return;
            default:
                putInt(Float.floatToIntBits(value), target, offset);
                return;
        }
    }

    @Override
    public final boolean getBoolean(long offset, Object target) {
        switch (variant) {
            case 0:
                // Reads follow the same useNative choice as putBoolean, so a value written through
                // one path is read back through the same path while the flag is unchanged.
                return (Unsafe2.useNative ? Unsafe2.getBooleanNative(offset, target) : Unsafe2.getBooleanSafe(offset, target));
            default:
                return (Unsafe2.useNative ? Unsafe2.getBooleanNative(offset, target) : Unsafe2.getBooleanSafe(offset, target));
        }
    }
}
