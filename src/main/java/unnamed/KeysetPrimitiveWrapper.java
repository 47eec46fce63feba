/*
 * Wraps a KeyInfo as a Key, exposing its id, a parameters object built from its type URL and
 * output prefix type, and the prefix bytes that type calls for. The constructor validates the key
 * before storing it.
 */
package unnamed;

import com.google.crypto.tink.proto.OutputPrefixType;

import java.security.GeneralSecurityException;

public final class KeysetPrimitiveWrapper extends Key {
    public final KeyInfo key;

    public KeysetPrimitiveWrapper(KeyInfo key) {
        checkOutputPrefix(key);
        this.key = key;
    }

    // Fails when the key has no material type.
    public static void checkOutputPrefix(KeyInfo keyInfo) {
        keyInfo.materialType.ordinal();
    }

    @Override
    public final Integer getKeyId() {
        return this.key.keyId;
    }

    @Override
    public final FeatureGate toKeyData() {
        return new PrefixedParameters(this.key.typeUrl, this.key.outputPrefixType);
    }

    public final SecretBytes computePrefix() throws GeneralSecurityException {
        OutputPrefixType outputPrefixType = this.key.outputPrefixType;
        Integer num = this.key.keyId;
        // RAW yields an empty prefix, TINK and LEGACY/CRUNCHY pass the key id to their own
        // PrefixBytes builder, and any other type raises GeneralSecurityException.
        if (outputPrefixType.equals(OutputPrefixType.RAW)) {
            return SecretBytes.copyFrom(new byte[0]);
        }
        if (outputPrefixType.equals(OutputPrefixType.TINK)) {
            return PrefixBytes.tinkPrefix(num);
        }
        if (outputPrefixType.equals(OutputPrefixType.LEGACY) || outputPrefixType.equals(OutputPrefixType.CRUNCHY)) {
            return PrefixBytes.legacyPrefix(num);
        }
        throw new GeneralSecurityException("Unknown output prefix type");
    }
}
