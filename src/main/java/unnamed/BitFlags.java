/*
 * Wraps a media3 FlagSet so callers can test for any of several flags and compare wrappers by the
 * wrapped set.
 */
package unnamed;

import androidx.media3.common.FlagSet;

public final class BitFlags {
    public final FlagSet bits;

    public BitFlags(FlagSet bits) {
        this.bits = bits;
    }

    /**
     * Stops at the first match; with no flags given it returns false.
     */
    public final boolean hasAnyBit(int... flags) {
        for (int flag : flags) {
            if(bits.contains(flag)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) return true;
        if(!(other instanceof BitFlags)) return false;
        BitFlags flags = (BitFlags) other;
        return this.bits.equals(flags.bits);
    }

    @Override
    public final int hashCode() {
        return this.bits.hashCode();
    }
}
