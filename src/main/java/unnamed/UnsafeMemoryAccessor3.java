/*
 * Memory accessor over sun.misc.Unsafe that reads and writes at an offset within an object but
 * refuses raw-address operations. The type field is stored, yet every switch in this class runs
 * identical code in both branches, so behavior does not depend on it. Byte and boolean access go
 * to UnsafeAccess2's big- or little-endian helper, chosen by UnsafeAccess2.isBigEndian. Float and
 * double values are carried as int and long bit patterns through the base accessor's getInt,
 * getLong, putInt and putLong.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor3 extends UnsafeAccessorBase {

    /**
     * Every method switches on this, but no method here behaves differently for 0 than for other
     * values.
     */
    public final int type;

    public UnsafeMemoryAccessor3(Unsafe unsafe, int type) {
        super(unsafe);
        this.type = type;
    }

    @Override
    public final void copyMemory(long srcAddress, byte[] target, long targetIndex, long length) {
        // Address-based copies are not supported: any call throws UnsupportedOperationException,
        // as do getByteAddress and getLongAddress.
        switch (this.type) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean getBoolean(long offset, Object target) {
        switch (this.type) {
            case 0:
                // Any nonzero stored byte reads as true; for example, a byte of 2 gives true and 0
                // gives false.
                if (UnsafeAccess2.isBigEndian) {
                    return UnsafeAccess2.getByteBigEndian(offset, target) != 0;
                }
                return UnsafeAccess2.getByteLittleEndian(offset, target) != 0;
            default:
                if (UnsafeAccess2.isBigEndian) {
                    return UnsafeAccess2.getByteBigEndian(offset, target) != 0;
                }
                return UnsafeAccess2.getByteLittleEndian(offset, target) != 0;
        }
    }

    @Override
    public final byte getByteAddress(long address) {
        switch (this.type) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final byte getByte(long offset, Object target) {
        switch (this.type) {
            case 0:
                if (UnsafeAccess2.isBigEndian) {
                    return UnsafeAccess2.getByteBigEndian(offset, target);
                }
                return UnsafeAccess2.getByteLittleEndian(offset, target);
            default:
                if (UnsafeAccess2.isBigEndian) {
                    return UnsafeAccess2.getByteBigEndian(offset, target);
                }
                return UnsafeAccess2.getByteLittleEndian(offset, target);
        }
    }

    @Override
    public final double getDouble(long offset, Object target) {
        switch (this.type) {
            case 0:
                // The base call takes target first, then offset, the reverse of this method's
                // parameters. Example: long bits 0x3FF0000000000000 give 1.0.
                return Double.longBitsToDouble(getLong(target, offset));
            default:
                return Double.longBitsToDouble(getLong(target, offset));
        }
    }

    @Override
    public final float getFloat(long offset, Object target) {
        switch (this.type) {
            case 0:
                // Example: int bits 0x3F800000 become 1.0f.
                return Float.intBitsToFloat(getInt(target, offset));
            default:
                return Float.intBitsToFloat(getInt(target, offset));
        }
    }

    @Override
    public final long getLongAddress(long address) {
        switch (this.type) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void putBoolean(Object target, long offset, boolean value) {
        switch (this.type) {
            case 0:
                if (UnsafeAccess2.isBigEndian) {
                    // true is stored as byte 1 and false as 0, matching what getBoolean reads
                    // back.
                    UnsafeAccess2.putByteBigEndian(target, offset, (byte) (value ? 1 : 0));
                    return;
                } else {
                    UnsafeAccess2.putByteLittleEndian(target, offset, (byte) (value ? 1 : 0));
                    return;
                }
            default:
                if (UnsafeAccess2.isBigEndian) {
                    UnsafeAccess2.putByteBigEndian(target, offset, (byte) (value ? 1 : 0));
                    return;
                } else {
                    UnsafeAccess2.putByteLittleEndian(target, offset, (byte) (value ? 1 : 0));
                    return;
                }
        }
    }

    @Override
    public final void putByte(Object target, long offset, byte value) {
        switch (this.type) {
            case 0:
                if (UnsafeAccess2.isBigEndian) {
                    UnsafeAccess2.putByteBigEndian(target, offset, value);
                    return;
                } else {
                    UnsafeAccess2.putByteLittleEndian(target, offset, value);
                    return;
                }
            default:
                if (UnsafeAccess2.isBigEndian) {
                    UnsafeAccess2.putByteBigEndian(target, offset, value);
                    return;
                } else {
                    UnsafeAccess2.putByteLittleEndian(target, offset, value);
                    return;
                }
        }
    }

    @Override
    public final void putDouble(Object target, long offset, double value) {
        switch (this.type) {
            case 0:
                // doubleToLongBits turns every NaN into one standard bit pattern before storing.
                putLong(target, offset, Double.doubleToLongBits(value));
                return;
            default:
                putLong(target, offset, Double.doubleToLongBits(value));
                return;
        }
    }

    @Override
    public final void putFloat(Object target, long offset, float value) {
        switch (this.type) {
            case 0:
                // The base putInt takes the value first, then target and offset, unlike this
                // method's own order.
                putInt(Float.floatToIntBits(value), target, offset);
                return;
            default:
                putInt(Float.floatToIntBits(value), target, offset);
                return;
        }
    }

    /**
     * Always false, whatever the type.
     */
    @Override
    public final boolean supportsUnalignedAccess() {
        switch (this.type) {
            case 0:
                return false;
            default:
                return false;
        }
    }
}
