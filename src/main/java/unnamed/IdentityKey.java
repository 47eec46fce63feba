/*
 * Hash key pairing an object, compared by reference, with an int code, so two keys match only when
 * they hold the same instance and equal codes.
 */
package unnamed;

public final class IdentityKey {
    public final Object identity;
    public final int code;

    public IdentityKey(IdentityTarget identityHelper, int code2) {
        this.identity = identityHelper;
        this.code = code2;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof IdentityKey)) {
            return false;
        }
        IdentityKey key = (IdentityKey) other;
        if (this.identity == key.identity && this.code == key.code) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the identity hash to agree with == in equals; int overflow wraps, which does no
        // harm to hashing.
        return (System.identityHashCode(this.identity) * 65535) + this.code;
    }
}
