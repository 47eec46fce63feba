/*
 * Memory accessor over sun.misc.Unsafe that works only with object-relative offsets; the
 * absolute-address methods throw UnsupportedOperationException and byte buffer support is reported
 * as false. Each method switches on mode, but case 0 and default run the same code, so mode does
 * not change behaviour. Bytes and booleans go through UnsafeAccess's big- or little-endian helper
 * chosen by BIG_ENDIAN, while doubles and floats are converted to their bit patterns and passed to
 * the long and int accessors.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeAccessorMode extends MemoryAccessor {
    /**
     * Read by every switch below; both branches match in every method.
     */
    public final int mode;
    public UnsafeAccessorMode(Unsafe unsafe, int i) {
        super(unsafe);
        this.mode = i;
    }
    @Override
    public final void copyMemory(long address, byte[] target, long targetIndex, long length) {
        switch (this.mode) {
            default: throw new UnsupportedOperationException();
            case 0: {
                throw new UnsupportedOperationException();
            }
        }
    }

    @Override
    public final boolean getBoolean(long offset, Object target) {
        switch (this.mode) {
            // A boolean is read as one byte and any nonzero value counts as true, so a stored 2
            // reads back as true.
            default: return UnsafeAccess.BIG_ENDIAN ? UnsafeAccess.getByteBigEndian(offset, target) != 0 : UnsafeAccess.getByteLittleEndian(offset, target) != 0;
            case 0: {
                return UnsafeAccess.BIG_ENDIAN ? UnsafeAccess.getByteBigEndian(offset, target) != 0 : UnsafeAccess.getByteLittleEndian(offset, target) != 0;
            }
        }
    }

    @Override
    public final byte getByteAtAddress(long address) {
        switch (this.mode) {
            // Absolute-address byte reads are unsupported.
            default: throw new UnsupportedOperationException();
            case 0: {
                throw new UnsupportedOperationException();
            }
        }
    }

    @Override
    public final byte getByte(long offset, Object target) {
        switch (this.mode) {
            // The byte at offset within target, read through the helper matching the byte order
            // flag.
            default: return UnsafeAccess.BIG_ENDIAN ? UnsafeAccess.getByteBigEndian(offset, target) : UnsafeAccess.getByteLittleEndian(offset, target);
            case 0: {
                return UnsafeAccess.BIG_ENDIAN ? UnsafeAccess.getByteBigEndian(offset, target) : UnsafeAccess.getByteLittleEndian(offset, target);
            }
        }
    }

    @Override
    public final double getDouble(long offset, Object target) {
        switch (this.mode) {
            // getLong takes target before offset, the reverse of this method's parameters; its 8
            // bytes are reinterpreted, e.g. 0x3FF0000000000000 gives 1.0.
            default: return Double.longBitsToDouble(getLong(target, offset));
            case 0: {
                return Double.longBitsToDouble(getLong(target, offset));
            }
        }
    }

    @Override
    public final float getFloat(long offset, Object target) {
        switch (this.mode) {
            // The int bits are reinterpreted, e.g. 0x3F800000 gives 1.0f.
            default: return Float.intBitsToFloat(getInt(target, offset));
            case 0: {
                return Float.intBitsToFloat(getInt(target, offset));
            }
        }
    }

    @Override
    public final long getLongAtAddress(long address) {
        switch (this.mode) {
            // Absolute-address long reads are unsupported.
            default: throw new UnsupportedOperationException();
            case 0: {
                throw new UnsupportedOperationException();
            }
        }
    }

    @Override
    public final void putBoolean(Object target, long offset, boolean value) {
        switch (this.mode) {
            default: if (UnsafeAccess.BIG_ENDIAN) {
                // True is stored as 1 and false as 0, which getBoolean reads back the same way.
                UnsafeAccess.putByteBigEndian(target, offset, value?(byte)1:(byte)0);
                return;
            }
            UnsafeAccess.putByteLittleEndian(target, offset, value?(byte)1:(byte)0);
            return;
            case 0: {
                if (UnsafeAccess.BIG_ENDIAN) {
                    UnsafeAccess.putByteBigEndian(target, offset, value?(byte)1:(byte)0);
                    return;
                }
                UnsafeAccess.putByteLittleEndian(target, offset, value?(byte)1:(byte)0);
                return;
            }
        }
    }

    @Override
    public final void putByte(Object target, long offset, byte value) {
        switch (this.mode) {
            default: if (UnsafeAccess.BIG_ENDIAN) {
                UnsafeAccess.putByteBigEndian(target, offset, value);
                return;
            }
            UnsafeAccess.putByteLittleEndian(target, offset, value);
            return;
            case 0: {
                if (UnsafeAccess.BIG_ENDIAN) {
                    UnsafeAccess.putByteBigEndian(target, offset, value);
                    return;
                }
                UnsafeAccess.putByteLittleEndian(target, offset, value);
                return;
            }
        }
    }

    @Override
    public final void putDouble(Object target, long offset, double value) {
        switch (this.mode) {
            // doubleToLongBits folds every NaN into one canonical pattern, so NaN payloads are not
            // preserved.
            default: putLong(target, offset, Double.doubleToLongBits(value));
                return;
            case 0: {
                putLong(target, offset, Double.doubleToLongBits(value));
                return;
            }
        }
    }

    @Override
    public final void putFloat(Object target, long offset, float value) {
        switch (this.mode) {
            // putInt takes the value first, unlike putLong; floatToIntBits likewise folds NaN
            // payloads into one pattern.
            default: putInt(Float.floatToIntBits(value), target, offset);
                return;
            case 0: {
                putInt(Float.floatToIntBits(value), target, offset);
                return;
            }
        }
    }

    @Override
    public final boolean supportsUnsafeByteBufferOperations() {
        switch (this.mode) {
            // Matches the absolute-address methods, which all throw.
            default: return false;
            case 0: {
                return false;
            }
        }
    }
}
