/*
 * Turns raw key bytes into a Tink primitive, using a key type URL, primitive class and key
 * material type fixed at construction.
 */
package unnamed;

import com.google.crypto.tink.proto.KeyData$KeyMaterialType;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;

import java.security.GeneralSecurityException;

public final class KeyPrimitiveFactory {
    public final String keyTypeUrl;
    public final Class primitiveClass;
    public final KeyData$KeyMaterialType keyMaterialType;

    public KeyPrimitiveFactory(String keyTypeUrl, Class primitiveClass, KeyData$KeyMaterialType keyMaterialType) {
        this.keyTypeUrl = keyTypeUrl;
        this.primitiveClass = primitiveClass;
        this.keyMaterialType = keyMaterialType;
    }

    public final Object createPrimitive(ByteString key) throws GeneralSecurityException {
        // The key is described with OutputPrefixType.RAW, parsed by the registry, then passed with
        // primitiveClass to the wrapper. A GeneralSecurityException from either step reaches the
        // caller.
        return PrimitiveWrapper2.instance.getPrimitive(KeyManagerRegistry.instance.parseKey(KeyInfo.create(this.keyTypeUrl, key, this.keyMaterialType, OutputPrefixType.RAW, null)), this.primitiveClass);
    }
}
