/*
 * Static constants describing an AES-CTR-HMAC AEAD key type: a constructor entry tying
 * AesCtrHmacKey to AeadPrimitive, a primitive factory for its type URL with symmetric key
 * material, a key helper, a key-data function and a FIPS setting. Static fields and blocks
 * initialize in textual order.
 */
package unnamed;

import com.google.crypto.tink.config.internal.TinkFipsUtil;
import com.google.crypto.tink.proto.KeyData;

/** Static parts of the AesCtrHmacAeadKey key type. */
public abstract class AeadKeyRegistration {
  public static final ConstructorEntry REGISTRATION =
      new ConstructorEntry(
          AesCtrHmacKey.class,
          AeadPrimitive.class,
          new KeyFunction(12));

  static {
    // Runs after REGISTRATION and before KEY_TYPE, so the proto class is loaded before the
    // remaining constants are built.
    AesCtrHmacAeadKeyProto.getDefaultInstance();
  }

  public static final KeyPrimitiveFactory KEY_TYPE =
      new KeyPrimitiveFactory(
          "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey", AeadPrimitive.class, KeyData.KeyMaterialType.SYMMETRIC);

  public static final AesCtrHmacAeadKeyHelper FACTORY = new AesCtrHmacAeadKeyHelper();

  public static final KeyDataFunction PRIMITIVE_SET = new KeyDataFunction(1);

  public static final TinkFipsUtil.AlgorithmFipsCompatibility FIPS_MODE =
      TinkFipsUtil.AlgorithmFipsCompatibility.ALGORITHM_REQUIRES_BORINGCRYPTO;
}
