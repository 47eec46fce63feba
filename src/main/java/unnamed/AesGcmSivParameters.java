/*
 * Immutable pair of a key size in bytes and a Variant, compared by value, with a builder that
 * starts from defaults.
 */
package unnamed;

import java.util.Objects;

public final class AesGcmSivParameters extends AbstractParameters {
    public final int keySizeBytes;
    public final Variant variant;

    /**
     * No range check happens here, so any int and any variant, null included, is stored as given.
     */
    public AesGcmSivParameters(int i, Variant variant) {
        this.keySizeBytes = i;
        this.variant = variant;
    }

    /**
     * The builder starts with a null key size and Variant.NONE.
     */
    public static LocaleResult newBuilder() {
        LocaleResult localeResult = new LocaleResult();
        localeResult.keySizeBytes = null;
        localeResult.variant = Variant.NONE;
        return localeResult;
    }

    @Override
    public final boolean hasIdRequirement() {
        // Every variant except NONE needs an id: NONE gives false and any other constant gives
        // true.
        return this.variant != Variant.NONE;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AesGcmSivParameters)) {
            return false;
        }
        AesGcmSivParameters aesGcmSivParameters = (AesGcmSivParameters) obj;
        return aesGcmSivParameters.keySizeBytes == this.keySizeBytes && aesGcmSivParameters.variant == this.variant;
    }

    @Override
    public final int hashCode() {
        // The class object is hashed together with the same two fields that equals compares.
        return Objects.hash(AesGcmSivParameters.class, Integer.valueOf(this.keySizeBytes), this.variant);
    }

    @Override
    public final String toString() {
        // A 32-byte key yields text ending in ", 32-byte key)", after the variant's own string.
        return new StringBuilder("AesGcmSiv Parameters (variant: ").append(this.variant).append(", ").append(this.keySizeBytes).append("-byte key)").toString();
    }
}
