/*
 * Builds shared key-handling objects at class load. The ConstructorEntry field initializer runs
 * first. Then, after KmsAeadSetup.ensureInitialized, it builds a primitive factory for the
 * KmsAeadKey type URL with REMOTE material, and then a KeyFactoryWrapper.
 */
package unnamed;

import com.google.crypto.tink.proto.KeyData;

/**
 * KmsAead 密钥类型相关的静态对象
 */
public abstract class KmsAeadKeyTemplates {

    public static final ConstructorEntry kmsAeadWrapper =
            new ConstructorEntry(
                    RemoteAeadKeyFormat.class,
                    RemoteAeadKey.class,
                    new KeyAndDrmDispatcher(22)
            );

    public static final KeyPrimitiveFactory remoteKmsAeadKeyTemplate;

    public static final KeyFactoryWrapper keyFactory;

    static {
        KeyData.KeyMaterialType type = KeyData.KeyMaterialType.REMOTE;
        KmsAeadSetup.ensureInitialized();
        remoteKmsAeadKeyTemplate = new KeyPrimitiveFactory("type.googleapis.com/google.crypto.tink.KmsAeadKey",
                RemoteAeadKey.class, type);
        keyFactory = new KeyFactoryWrapper(8);
    }
}
