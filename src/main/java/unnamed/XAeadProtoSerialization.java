/*
 * Converts XChaCha20-Poly1305 keys and parameters to and from their Tink protobuf form, and builds
 * the AEAD primitive for such a key. Serialization writes the XChaCha20Poly1305Key type URL with
 * an output prefix type derived from the variant. Parsing checks that URL and accepts only version
 * 0. The variant field is read only by parseKey, where 0 switches to X-AES-GCM key parsing.
 * createPrimitive uses a ChaCha20 cipher-backed implementation when the platform supplies that
 * cipher, and a fallback otherwise.
 */
package unnamed;

import com.google.crypto.tink.config.internal.TinkFipsUtil;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public final class XAeadProtoSerialization implements PrimitiveFactory, ProtoKeySerializer, ProtoParametersSerializer, ProtoParametersParser, ProtoKeyParser {
    /**
     * Set once at construction; parseKey branches on it and the other methods ignore it.
     */
    public final int variant;

    public XAeadProtoSerialization(int variant) {
        this.variant = variant;
    }

    @Override
    public Object createPrimitive(CryptoKey k) throws GeneralSecurityException {
        // Callers must pass an XChaCha20Poly1305AeadKey; any other CryptoKey fails this cast with
        // ClassCastException.
        XChaCha20Poly1305AeadKey xChaCha20Poly1305Key = (XChaCha20Poly1305AeadKey) k;
        TinkFipsUtil.AlgorithmFipsCompatibility algorithmFipsCompatibility = ChaCha20Poly1305Primitive.FIPS;
        // Falls back to another implementation when the ChaCha20 cipher is unavailable
        try {
            ChaCha20CipherFactory.getCipher();
        } catch (GeneralSecurityException e) {
            // The fallback gets the same inputs as the main path, the raw key bytes and the output
            // prefix.
            return new CipherFallback(3, ((ImmutableBytes) xChaCha20Poly1305Key.keyBytes.bytes).toByteArray(),
                    xChaCha20Poly1305Key.outputPrefix.toByteArray());
        }
        // Reached only after the probe above succeeded; this lookup supplies the cipher whose
        // provider the primitive is given.
        Cipher cipher = ChaCha20CipherFactory.getCipher();
        return new ChaCha20Poly1305Primitive(((ImmutableBytes) xChaCha20Poly1305Key.keyBytes.bytes).toByteArray(),
                xChaCha20Poly1305Key.outputPrefix.toByteArray(), cipher.getProvider());
    }

    @Override
    public SerializedParameters serializeParameters(KeyParameters keyParameters) throws GeneralSecurityException {
        // Only the variant is carried over; the params proto is always the default instance, so
        // nothing else from the parameters is stored.
        XChaCha20Poly1305AeadParameters xChaCha20Poly1305Parameters = (XChaCha20Poly1305AeadParameters) keyParameters;
        KeyTemplateProtoBuilder keyTemplateBuilder = KeyTemplateProto.newBuilder();
        keyTemplateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");
        keyTemplateBuilder.setValue(XChaCha20Poly1305ParamsProto.getDefaultInstance().toByteString());
        // VariantConverter turns the variant into an output prefix type, which parseParameters
        // maps back through toVariant.
        keyTemplateBuilder.setOutputPrefixType(VariantConverter.toOutputPrefixType(xChaCha20Poly1305Parameters.variant));
        return SerializedParameters.create((KeyTemplateProto) keyTemplateBuilder.build());
    }

    @Override
    public SerializedKey serializeKey(CryptoKey key) throws GeneralSecurityException {
        XChaCha20Poly1305AeadKey xChaCha20Poly1305Key = (XChaCha20Poly1305AeadKey) key;
        GeneratedMessageBuilder builder = XChaCha20Poly1305KeyProto.newBuilder();
        ByteString byteString = ByteString.copyFrom(((ImmutableBytes) xChaCha20Poly1305Key.keyBytes.bytes).toByteArray());
        // ensureMutable runs before setKeyValue writes into builder.building, the message being
        // assembled.
        builder.ensureMutable();
        XChaCha20Poly1305KeyProto.setKeyValue((XChaCha20Poly1305KeyProto) builder.building, byteString);
        // The material type is SYMMETRIC and idRequirement passes through unchanged, so parseKey
        // can restore it from keyInfo.idRequirement.
        return SerializedKey.create("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key",
                ((XChaCha20Poly1305KeyProto) builder.build()).toByteString(),
                KeyData.KeyMaterialType.SYMMETRIC,
                VariantConverter.toOutputPrefixType(xChaCha20Poly1305Key.parameters.variant),
                xChaCha20Poly1305Key.idRequirement);
    }

    @Override
    public KeyParameters parseParameters(SerializedParameters result) throws GeneralSecurityException {
        KeyTemplateProto template = (KeyTemplateProto) result.keyTemplate;
        // A wrong type URL throws IllegalArgumentException, not GeneralSecurityException, so
        // callers catching only the latter will not see it.
        if (!template.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
            throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305ProtoSerialization.parseParameters: "
                    + template.getTypeUrl());
        }
        XChaCha20Poly1305ParamsProto xChaCha20Poly1305ParamsProto;
        try {
            // Malformed bytes are rethrown as GeneralSecurityException with the protobuf error as
            // cause.
            xChaCha20Poly1305ParamsProto = XChaCha20Poly1305ParamsProto.parseFrom(template.getValue(), ProtoExtensionRegistry.empty());
        } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
            throw new GeneralSecurityException("Parsing XChaCha20Poly1305Parameters failed: ", invalidProtocolBufferException);
        }
        // Any nonzero version, for example 1, is refused.
        if (xChaCha20Poly1305ParamsProto.getVersion() != 0) {
            throw new GeneralSecurityException("Only version 0 parameters are accepted");
        }
        // The variant comes only from the template's output prefix type; nothing else in the
        // params proto is read.
        XChaCha20Poly1305Variant keyVariant = VariantConverter.toVariant(template.getOutputPrefixType());
        return new XChaCha20Poly1305AeadParameters(keyVariant);
    }

    @Override
    public CryptoKey parseKey(KeySerialization keySerialization) throws GeneralSecurityException {
        int mode = this.variant;
        SerializedKey keyInfo = (SerializedKey) keySerialization;
        // Variant 0 parses X-AES-GCM keys, any other value XChaCha20-Poly1305 keys
        switch (mode) {
            case 0: {
                // Example: with variant 0, a key carrying the XChaCha20Poly1305Key URL throws
                // here, although the default branch would accept it.
                if (!keyInfo.typeUrl.equals("type.googleapis.com/google.crypto.tink.XAesGcmKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to XAesGcmProtoSerialization.parseKey");
                }
                try {
                    XAesGcmKeyProto xAesGcmKeyProto = XAesGcmKeyProto.parseFrom(keyInfo.value, ProtoExtensionRegistry.empty());
                    if (xAesGcmKeyProto.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // The key must be exactly 32 bytes; a 16-byte value is rejected.
                    if (xAesGcmKeyProto.getKeyValue().size() != 32) {
                        throw new GeneralSecurityException("Only 32 byte key size is accepted");
                    }
                    // Salt size comes from the proto params and the variant from
                    // OutputPrefixConverter, not the VariantConverter used in the other branch.
                    XAesGcmKeyParameters xAesGcmParameters = XAesGcmKeyParameters.create(
                            OutputPrefixConverter.toVariant(keyInfo.outputPrefixType),
                            xAesGcmKeyProto.getParams().getSaltSize());
                    byte[] keyBytes = xAesGcmKeyProto.getKeyValue().toByteArray();
                    // Key bytes are wrapped with ImmutableBytes.copyFrom, and the id requirement
                    // is taken from the serialized key.
                    return XAesGcmAeadKey.create(xAesGcmParameters, new SecretKeyBytes(ImmutableBytes.copyFrom(keyBytes)),
                            keyInfo.idRequirement);
                } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                    throw new GeneralSecurityException("Parsing XAesGcmKey failed");
                }
            }
            // Every variant other than 0, negatives included, takes this branch.
            default: {
                if (!keyInfo.typeUrl.equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
                    throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305ProtoSerialization.parseKey");
                }
                try {
                    XChaCha20Poly1305KeyProto xChaCha20Poly1305KeyProto = XChaCha20Poly1305KeyProto.parseFrom(keyInfo.value,
                            ProtoExtensionRegistry.empty());
                    if (xChaCha20Poly1305KeyProto.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // The variant is derived from the serialized output prefix type, mirroring how
                    // serializeKey wrote it.
                    XChaCha20Poly1305Variant keyVariant = VariantConverter.toVariant(keyInfo.outputPrefixType);
                    byte[] keyBytes = xChaCha20Poly1305KeyProto.getKeyValue().toByteArray();
                    return XChaCha20Poly1305AeadKey.create(keyVariant, new SecretKeyBytes(ImmutableBytes.copyFrom(keyBytes)),
                            keyInfo.idRequirement);
                } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                    throw new GeneralSecurityException("Parsing XChaCha20Poly1305Key failed");
                }
            }
        }
    }
}
