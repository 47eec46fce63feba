/*
 * Value object for XChaCha20-Poly1305 parameters whose only setting is the variant. Equality, hash
 * and text all derive from that variant alone. Any variant except NO_PREFIX requires a key id.
 */
package unnamed;

import java.util.Objects;

public final class XChaCha20Poly1305Parameters extends AbstractParameters {
    public final KeyVariant variant;

    @Override
    public final boolean hasIdRequirement() {
        return this.variant != KeyVariant.NO_PREFIX;
    }

    @Override
    public final boolean equals(final Object o) {
        return o instanceof XChaCha20Poly1305Parameters && ((XChaCha20Poly1305Parameters) o).variant == this.variant;
    }

    @Override
    public final int hashCode() {
        // The class object is mixed in with the variant. This matches equals, which accepts only
        // this final type.
        return Objects.hash(XChaCha20Poly1305Parameters.class, this.variant);
    }

    @Override
    public final String toString() {
        String string = "XChaCha20Poly1305 Parameters";
        final Object variant = this.variant;

        // A null variant prints as "null" here rather than throwing.
        return string + " (variant: " + variant + ")";
    }

    public XChaCha20Poly1305Parameters(final KeyVariant variant) {

        this.variant = variant;
    }
}
