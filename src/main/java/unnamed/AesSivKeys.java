/*
 * Class-load-time objects for the AES-SIV key type: a constructor entry, a factory tied to the
 * AesSivKey type URL with symmetric key material, a parser and a creator, plus a check that
 * parameters ask for 64-byte keys.
 */
package unnamed;

import com.google.crypto.tink.proto.KeyData;

import java.security.InvalidAlgorithmParameterException;

public abstract class AesSivKeys
{
  public static final ConstructorEntry aesSivKeyManager = new ConstructorEntry(AesSivKeyHandle.class, CameraConfig3.class, new KeyConstructorFunction(3));
  public static final KeyPrimitiveFactory aesSivKeyType;
  public static final AesSivKeyParser keyParser;
  public static final KeyCreatorFunction keyCreator;
  
  static
  {
    KeyData.KeyMaterialType keyMaterialType = KeyData.KeyMaterialType.SYMMETRIC;
    AesSivKeyProto.parser();
    aesSivKeyType = new KeyPrimitiveFactory("type.googleapis.com/google.crypto.tink.AesSivKey", CameraConfig3.class, keyMaterialType);
    keyParser = new AesSivKeyParser();
    keyCreator = new KeyCreatorFunction(5);
  }
  
  public static void validateKeySize(AesSivParams params)
    throws InvalidAlgorithmParameterException
  {
    // Only a size of exactly 64 passes; 32, for example, throws "invalid key size: 32. Valid keys
    // must have 64 bytes."
    if (params.keySize == 64) {
      return;
    }
    throw new InvalidAlgorithmParameterException(MiscUtils2.appendIntAndString(new StringBuilder("invalid key size: "), params.keySize, ". Valid keys must have 64 bytes."));
  }
}
