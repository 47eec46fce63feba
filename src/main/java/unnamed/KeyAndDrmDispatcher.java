/*
 * Implements many unrelated callback and factory interfaces and selects each one's behaviour by
 * the single int mode. These cover media extractor and DRM creation, codec filters and player
 * callbacks. They also cover serializing HMAC, KMS AEAD and KMS envelope AEAD parameters and keys
 * to and from templates, and building primitives from those keys. Each switching method picks its
 * case by mode alone, and a mode matching none of its cases falls to its default branch, so one
 * instance answers every method. The serialize and parse methods read and write the same type URLs
 * and message layouts, so a change to one side must be mirrored on the other. mode is the only
 * state and is final, so methods can be called in any order.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.UnsupportedSchemeException;

import androidx.media3.exoplayer.drm.UnsupportedDrmException;

import com.google.common.collect.ImmutableList;
import com.google.crypto.tink.proto.HashType;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import io.flutter.plugins.webviewflutter.GeneratedAndroidWebView;
import io.flutter.plugins.webviewflutter.JavaScriptChannel;

import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.UUID;

import org.jitsi.meet.sdk.JitsiVideoDecoderFactory;
import org.webrtc.JitsiPlatformVideoDecoderFactory;
import org.webrtc.Predicate;

public final class KeyAndDrmDispatcher implements ObjectFunction, ObjectPredicate, ExtractorFactory, MediaDrmProvider, ListenerEvent,
    ProtoKeySerializer, ProtoParametersSerializer, ProtoParametersParser,
    ProtoKeyParser, KeyManager,
    NestedScrollListener, PrimitiveProvider, GeneratedAndroidWebView.JavaScriptChannelFlutterApi.Reply, Predicate {
  /**
   * Selects the branch in every switching method; for example, a mode 2 instance calling
   * serializeParameters takes its default, KMS envelope branch.
   */
  public final int mode;

  public KeyAndDrmDispatcher(int mode) {
    this.mode = mode;
  }

  /**
   * workload and attrs are not stored, and mode 5 matches no case in any switch here, so every
   * switching method takes its default branch.
   */
  public KeyAndDrmDispatcher(Workload workload, Map attrs) { this.mode = 5; }

  @Override
  public ContainerExtractor[] createExtractors() {
    // Mode 2 yields an AlternateExtractor and every other mode a DefaultExtractor, with a new
    // one-element array and extractor built per call.
    switch (mode) {
      case 2:
        ContainerExtractor[] factories2 = new ContainerExtractor[1];
        factories2[0] = new AlternateExtractor();
        return factories2;
      default:
        ContainerExtractor[] factories = new ContainerExtractor[1];
        factories[0] = new DefaultExtractor();
        return factories;
    }
  }

  @Override
  public Object transform(Object possibleHdrAtlasImages) {
    // The argument must be a PlayerCore, and verifyState runs before its entries are read. The
    // result of q0.i over those entries and a FilterDispatcher(5) is copied into an ImmutableList,
    // so later changes to the entries don't show in it.
    PlayerCore player = (PlayerCore) possibleHdrAtlasImages;
    player.verifyState();
    return ImmutableList.copyOf(
        com.google.common.collect.q0.i(player.state.entries, new FilterDispatcher(5)));
  }

  @Override
  public boolean shouldHandle(
      int selectedColumnCount,
      int totalHeightPadding,
      int iconHeight,
      int numColumnsAdjustedForPosition,
      int numColumns) {
    // Returns false for every combination of the five arguments, whatever the mode.
    return false;
  }

  @Override
  public MediaDrmHandle acquireMediaDrm(UUID annexbSemaphoreVideoFrameFactory) {
    // Creation failures are wrapped and dropped; a no-op DRM is returned instead.
    try {
      // A successful PlatformMediaDrm returns here, so the log line and NoOpMediaDrm below run
      // only after one of the two catch branches.
      return new PlatformMediaDrm(annexbSemaphoreVideoFrameFactory);
    } catch (UnsupportedSchemeException unsupportedSchemeException) {
      try {
        throw new UnsupportedDrmException(
                UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME, unsupportedSchemeException);
      } catch (UnsupportedDrmException unsupportedDrmException) {
      }
    } catch (Exception exception) {
      try {
        throw new UnsupportedDrmException(
                UnsupportedDrmException.REASON_INSTANTIATION_ERROR, exception);
      } catch (UnsupportedDrmException unsupportedDrmException) {
      }
    }
    // The log message includes the requested UUID's string form. Callers get a NoOpMediaDrm rather
    // than an exception, so a failed creation can't be told apart by catching.
    Logger3.log("FrameworkMediaDrm",
            "Failed to instantiate a FrameworkMediaDrm for uuid: " + annexbSemaphoreVideoFrameFactory + ".");
    return new NoOpMediaDrm();
  }

  @Override
  public boolean test(Object mimeType) {
    // The argument must be a MediaCodecInfo in every branch. Mode 19 uses the software-decoder
    // check, 18 the platform default check, and any other mode the hardware-decoder check.
    switch (mode) {
      case 19:
        return JitsiVideoDecoderFactory.isSoftwareDecoderAllowed((MediaCodecInfo) mimeType);
      case 18:
        return JitsiPlatformVideoDecoderFactory.isAllowedByDefault((MediaCodecInfo) mimeType);
      default:
        return JitsiVideoDecoderFactory.isHardwareDecoderAllowed((MediaCodecInfo) mimeType);
    }
  }

  /**
   * Ignores mode, casts its argument to PlayerListener and reports a first rendered frame; any
   * other argument type throws ClassCastException.
   */
  @Override
  public void invoke(Object videoRenderGlView) {
    ((PlayerListener) videoRenderGlView).onRenderedFirstFrame();
  }

  @Override
  public boolean apply(Object image) {
    // Accepts every image regardless of mode.
    return true;
  }

  @Override
  public void reply(Object result) {
    // A cast to Void succeeds only for null because Void has no instances, so any non-null result
    // throws ClassCastException before JavaScriptChannel.b is reached.
    JavaScriptChannel.b((Void) result);
  }

  @Override
  public LocaleResult serializeParameters(FeatureGate parameters) throws GeneralSecurityException {
    // Mode 11 handles HMAC parameters, 24 KMS AEAD parameters, and every other mode KMS envelope
    // AEAD parameters. The cast in each branch throws if the argument is a different parameters
    // class.
    switch (mode) {
      case 11: {
        HmacParameters hmacParameters = (HmacParameters) parameters;
        KeyTemplateBuilder keyTemplateBuilder = KeyTemplate.newBuilder();
        keyTemplateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.HmacKey");

        GeneratedMessageBuilder hmacKeyFormatBuilder = HmacKeyFormatMessage.newBuilder();

        // The nested params message is built and sealed first, because the key format takes the
        // finished HmacParamsMessage rather than its builder.
        GeneratedMessageBuilder hmacParamsBuilder = HmacParamsMessage.newBuilder();
        // keySize here holds tagSizeBytes and becomes the tag size; the real key size comes from
        // keySizeBytes further down.
        int keySize = hmacParameters.tagSizeBytes;
        // Every write to the builder's building message is preceded by ensureMutable. Keep that
        // pairing when adding fields, as each setter here does.
        hmacParamsBuilder.ensureMutable();
        HmacParamsMessage.setTagSize((HmacParamsMessage) hmacParamsBuilder.building, keySize);

        // Hash type and variant go through HmacEnumMaps with toProto. parseParameters and parseKey
        // read them back with fromProto on the same maps, so both directions stay in step.
        HashType hashType =
            (HashType) HmacEnumMaps.HASH_TYPES.toProto(hmacParameters.hashType);
        hmacParamsBuilder.ensureMutable();
        HmacParamsMessage.setHash((HmacParamsMessage) hmacParamsBuilder.building, hashType);

        HmacParamsMessage p = (HmacParamsMessage) hmacParamsBuilder.build();
        hmacKeyFormatBuilder.ensureMutable();
        HmacKeyFormatMessage.setParams((HmacKeyFormatMessage) hmacKeyFormatBuilder.building, p);

        int requestedKeySize = hmacParameters.keySizeBytes;
        hmacKeyFormatBuilder.ensureMutable();
        HmacKeyFormatMessage.setKeySize((HmacKeyFormatMessage) hmacKeyFormatBuilder.building, requestedKeySize);

        HmacKeyFormatMessage format = (HmacKeyFormatMessage) hmacKeyFormatBuilder.build();

        // The template value is the serialized key format bytes, which parseParameters parses back
        // for the same type URL.
        keyTemplateBuilder.setValue(format.toByteString());
        keyTemplateBuilder.setOutputPrefixType(
            (OutputPrefixType) HmacEnumMaps.OUTPUT_PREFIX_TYPES.toProto(hmacParameters.variant));
        return LocaleResult.create((KeyTemplate) keyTemplateBuilder.build());
      }
      case 24: {
        // A KMS AEAD format carries only the key URI, and the variant travels separately as the
        // output prefix type via KmsVariants.
        KmsAeadParameters params = (KmsAeadParameters) parameters;
        KeyTemplateBuilder keyTemplateBuilder = KeyTemplate.newBuilder();
        keyTemplateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.KmsAeadKey");

        GeneratedMessageBuilder kmsAeadKeyFormatBuilder = KmsAeadKeyFormatMessage.newBuilder();
        String keyUri = params.keyUri;
        kmsAeadKeyFormatBuilder.ensureMutable();
        KmsAeadKeyFormatMessage.setKeyUri((KmsAeadKeyFormatMessage) kmsAeadKeyFormatBuilder.building, keyUri);

        KmsAeadKeyFormatMessage format = (KmsAeadKeyFormatMessage) kmsAeadKeyFormatBuilder.build();

        keyTemplateBuilder.setValue(format.toByteString());
        keyTemplateBuilder.setOutputPrefixType(KmsVariants.toOutputPrefixType(params.variant));
        return LocaleResult.create((KeyTemplate) keyTemplateBuilder.build());
      }
      default: {
        // Format bytes and prefix type come entirely from KmsEnvelopeSerialization, whose
        // fromKeyFormat is used on the parsing side.
        KmsEnvelopeParameters params = (KmsEnvelopeParameters) parameters;
        KeyTemplateBuilder keyTemplateBuilder = KeyTemplate.newBuilder();
        keyTemplateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey");
        keyTemplateBuilder.setValue(KmsEnvelopeSerialization.toKeyFormat(params).toByteString());
        keyTemplateBuilder.setOutputPrefixType(KmsEnvelopeSerialization.toOutputPrefixType(params.variant));
        return LocaleResult.create((KeyTemplate) keyTemplateBuilder.build());
      }
    }
  }

  @Override
  public FeatureGate parseParameters(LocaleResult serialization) throws GeneralSecurityException {
    // Mode 12 reads HMAC, 25 KMS AEAD, and any other mode KMS envelope AEAD templates. A wrong
    // type URL throws IllegalArgumentException, while an unparsable body throws
    // GeneralSecurityException with the cause, so catching only the latter lets the former escape.
    switch (mode) {
      case 12: {
        KeyTemplate proto = (KeyTemplate) serialization.keyTemplate;
        // For example, a template whose type URL ends in KmsAeadKey, given to a mode 12 instance,
        // stops here, and the message names that URL.
        if (!proto.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
          throw new IllegalArgumentException(
              "Wrong type URL in call to HmacProtoSerialization.parseParameters: "
                  + proto.getTypeUrl());
        }
        HmacKeyFormatMessage format;
        try {
          format = HmacKeyFormatMessage.parseFrom(proto.getValue(), ProtoRegistry.empty());
        } catch (InvalidProtocolBufferException e) {
          throw new GeneralSecurityException("Parsing HmacParameters failed: ", e);
        }

        // Only version 0 formats are read; a format reporting version 1 throws with that number in
        // the message.
        if (format.getVersion() != 0) {
          throw new GeneralSecurityException(
              "Parsing HmacParameters failed: unknown Version " + format.getVersion());
        }
        // The builder's four slots take key size, tag size, hash type and variant in that order,
        // and buildHmac assembles HmacParameters from them. parseKey fills the slots the same way.
        AlarmsProvider builder = HmacParameters.builder();
        builder.primary = format.getKeySize();
        builder.secondary = format.getParams().getTagSize();
        builder.tertiary = (HmacHashType) HmacEnumMaps.HASH_TYPES.fromProto(format.getParams().getHash());
        builder.quaternary = (HmacVariant) HmacEnumMaps.OUTPUT_PREFIX_TYPES.fromProto(proto.getOutputPrefixType());
        return builder.buildHmac();
      }
      case 25: {
        KeyTemplate proto = (KeyTemplate) serialization.keyTemplate;
        if (!proto.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.KmsAeadKey")) {
          throw new IllegalArgumentException(
              "Wrong type URL in call to LegacyKmsAeadProtoSerialization.parseParameters: "
                  + proto.getTypeUrl());
        }
        KmsAeadKeyFormatMessage format;
        try {
          format = KmsAeadKeyFormatMessage.parseFrom(proto.getValue(), ProtoRegistry.empty());
        } catch (InvalidProtocolBufferException e) {
          throw new GeneralSecurityException("Parsing KmsAeadKeyFormat failed: ", e);
        }
        // The result holds only the key URI and the variant derived from the template's output
        // prefix type.
        String keyUrl = format.getKeyUri();
        KmsVariant outputPrefixType = KmsVariants.toVariant(proto.getOutputPrefixType());
        return new KmsAeadParameters(keyUrl, outputPrefixType);
      }
      default: {
        KeyTemplate proto = (KeyTemplate) serialization.keyTemplate;
        if (!proto.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey")) {
          throw new IllegalArgumentException(
              "Wrong type URL in call to LegacyKmsEnvelopeAeadProtoSerialization.parseParameters: "
                  + proto.getTypeUrl());
        }
        KmsEnvelopeKeyFormatMessage format;
        try {
          format = KmsEnvelopeKeyFormatMessage.parseFrom(proto.getValue(), ProtoRegistry.empty());
        } catch (InvalidProtocolBufferException e) {
          throw new GeneralSecurityException("Parsing KmsEnvelopeAeadKeyFormat failed: ", e);
        }
        // Both the parsed format and the template's output prefix type go to
        // KmsEnvelopeSerialization to rebuild the parameters.
        return KmsEnvelopeSerialization.fromKeyFormat(format, proto.getOutputPrefixType());
      }
    }
  }

  @Override
  public KeyInfo serializeKey(Key kMacKey) throws GeneralSecurityException {
    // Mode 13 serializes HMAC keys and any other mode KMS AEAD keys; the key must be of the
    // matching class or the cast throws.
    switch (mode) {
      case 13: {

        ModelRequestKey key = (ModelRequestKey) kMacKey;

        GeneratedMessageBuilder hmacKeyBuilder = HmacKeyMessage.newBuilder();
        HmacParameters parameters = key.model;

        GeneratedMessageBuilder hmacParamsBuilder = HmacParamsMessage.newBuilder();
        // The tag size again comes from tagSizeBytes. No key size field is written, because
        // parseKey derives it from the length of the key value.
        int keySize = parameters.tagSizeBytes;
        hmacParamsBuilder.ensureMutable();
        HmacParamsMessage.setTagSize((HmacParamsMessage) hmacParamsBuilder.building, keySize);

        HashType hashType =
            (HashType) HmacEnumMaps.HASH_TYPES.toProto(parameters.hashType);
        hmacParamsBuilder.ensureMutable();
        HmacParamsMessage.setHash((HmacParamsMessage) hmacParamsBuilder.building, hashType);

        HmacParamsMessage p = (HmacParamsMessage) hmacParamsBuilder.build();
        hmacKeyBuilder.ensureMutable();
        HmacKeyMessage.setParams((HmacKeyMessage) hmacKeyBuilder.building, p);

        // The secret is copied out of SecretBytes into a new ByteString, so the serialized message
        // holds the raw key bytes itself.
        ByteString copyFrom = ByteString.copyFrom(((SecretBytes) key.loader.secret).toByteArray());
        hmacKeyBuilder.ensureMutable();
        HmacKeyMessage.setKeyValue((HmacKeyMessage) hmacKeyBuilder.building, copyFrom);

        HmacKeyMessage k = (HmacKeyMessage) hmacKeyBuilder.build();

        // SYMMETRIC fits here because the key bytes travel inside the message. The variant becomes
        // the output prefix type, and key.code is passed as the id requirement.
        return KeyInfo.create(
            "type.googleapis.com/google.crypto.tink.HmacKey",
            k.toByteString(),
            KeyData.KeyMaterialType.SYMMETRIC,
            (OutputPrefixType) HmacEnumMaps.OUTPUT_PREFIX_TYPES.toProto(key.model.variant),
            key.code);
      }
      default: {
        KmsAeadKey key = (KmsAeadKey) kMacKey;

        // A KMS AEAD key message holds only a params format with the key URI and no secret, which
        // matches the REMOTE material type below.
        GeneratedMessageBuilder kmsAeadKeyBuilder = KmsAeadKeyMessage.newBuilder();

        GeneratedMessageBuilder kmsAeadKeyFormatBuilder = KmsAeadKeyFormatMessage.newBuilder();
        String keyUri = key.parameters.keyUri;
        kmsAeadKeyFormatBuilder.ensureMutable();
        KmsAeadKeyFormatMessage.setKeyUri((KmsAeadKeyFormatMessage) kmsAeadKeyFormatBuilder.building, keyUri);
        KmsAeadKeyFormatMessage format = (KmsAeadKeyFormatMessage) kmsAeadKeyFormatBuilder.build();

        kmsAeadKeyBuilder.ensureMutable();
        KmsAeadKeyMessage.setParams((KmsAeadKeyMessage) kmsAeadKeyBuilder.building, format);

        KmsAeadKeyMessage k = (KmsAeadKeyMessage) kmsAeadKeyBuilder.build();

        return KeyInfo.create(
            "type.googleapis.com/google.crypto.tink.KmsAeadKey",
            k.toByteString(),
            KeyData.KeyMaterialType.REMOTE,
            KmsVariants.toOutputPrefixType(key.parameters.variant),
            key.idRequirement);
      }
    }
  }

  @Override
  public Key parseKey(KeySerialization serializedKey) throws GeneralSecurityException {
    // Mode 14 parses HMAC keys and any other mode KMS AEAD keys. The type-URL check sits outside
    // the try, so a mismatch escapes as IllegalArgumentException.
    switch (mode) {
      case 14: {
        KeyInfo proto = (KeyInfo) serializedKey;
        if (!proto.typeUrl.equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
          throw new IllegalArgumentException(
              "Wrong type URL in call to HmacProtoSerialization.parseKey");
        }
        try {
          HmacKeyMessage format;
          format = HmacKeyMessage.parseFrom(proto.value, ProtoRegistry.empty());
          // This GeneralSecurityException is not one of the caught types, so it reaches the caller
          // with its own message.
          if (format.getVersion() != 0) {
            throw new GeneralSecurityException("Only version 0 keys are accepted");
          }
          AlarmsProvider builder = HmacParameters.builder();
          // Key size is the actual key length, so a 32-byte key value yields a key size of 32.
          builder.primary = format.getKeyValue().size();
          builder.secondary = format.getParams().getTagSize();
          builder.tertiary = (HmacHashType) HmacEnumMaps.HASH_TYPES.fromProto(format.getParams().getHash());
          builder.quaternary = (HmacVariant) HmacEnumMaps.OUTPUT_PREFIX_TYPES.fromProto(proto.outputPrefixType);
          HmacParameters parameters = builder.buildHmac();

          HmacKeyBuilder kMacKey = new HmacKeyBuilder();
          kMacKey.model = null;
          kMacKey.loader = null;
          kMacKey.model = parameters;

          // The key bytes are copied into new SecretBytes before being wrapped, and the template's
          // idRequirement becomes the key's code.
          kMacKey.loader = new ImeControllerBase(SecretBytes.copyOf(format.getKeyValue().toByteArray()));
          kMacKey.code = proto.idRequirement;
          return kMacKey.build();
        } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
          throw new GeneralSecurityException("Parsing HmacKey failed");
        }
      }
      default: {
        KeyInfo proto = (KeyInfo) serializedKey;
        if (!proto.typeUrl.equals("type.googleapis.com/google.crypto.tink.KmsAeadKey")) {
          throw new IllegalArgumentException(
              "Wrong type URL in call to LegacyKmsAeadProtoSerialization.parseKey");
        }
        try {
          KmsAeadKeyMessage format = KmsAeadKeyMessage.parseFrom(proto.value, ProtoRegistry.empty());
          // Only version 0 keys are accepted, and the error message embeds the whole parsed key
          // message through its string form.
          if (format.getVersion() != 0) {
            throw new GeneralSecurityException(
                "KmsAeadKey are only accepted with version 0, got " + format);
          }
          String keyUrl = format.getParams().getKeyUri();
          KmsVariant outputPrefixType = KmsVariants.toVariant(proto.outputPrefixType);
          // The new key's parameters are rebuilt from the key URI and the variant mapped from the
          // output prefix type, together with the template's id requirement.
          return KmsAeadKey.create(new KmsAeadParameters(keyUrl, outputPrefixType), proto.idRequirement);
        } catch (InvalidProtocolBufferException e) {
          throw new GeneralSecurityException("Parsing KmsAeadKey failed: ", e);
        }
      }
    }
  }

  @Override
  public Object constructPrimitive(Key key) throws GeneralSecurityException {
    // Mode 22 builds KMS AEAD primitives, 10 plain HMAC, 9 FIPS HMAC, and any other mode KMS
    // envelope AEAD primitives.
    switch (mode) {
      case 22: {
        KmsAeadKey key2 = (KmsAeadKey) key;
        // The same key URI is used both to find the registered KMS client and to request its Aead.
        AeadPrimitive kmsClient = KmsClientRegistry.findKmsClient(key2.parameters.keyUri)
            .getAead(key2.parameters.keyUri);
        byte[] clone = key2.outputPrefix.toByteArray();
        return new CipherFallback(kmsClient, clone);
      }
      case 10: {
        ModelRequestKey key2 = (ModelRequestKey) key;
        return new HmacWrapper(key2);
      }
      case 9: {
        Object drm = FipsHmac.FIPS;
        ModelRequestKey key2 = (ModelRequestKey) key;
        FipsHmac mac = new FipsHmac();

        // A FipsHmac is returned only when FipsHmac.FIPS reports compatibility; otherwise the call
        // throws and the instance created above is discarded.
        if (!FipsHmac.FIPS.isCompatible()) {
          throw new GeneralSecurityException(
              "Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
        }
        return mac;
      }
      default: {
        VariantKey wrapperKey = (VariantKey) key;
        KmsEnvelopeParameters params = wrapperKey.parameters;
        String keyUri = params.keyUri;
        AbstractParameters remoteParams = params.dekParameters;

        // The KMS Aead is resolved from the key URI before the DEK template is prepared, so a
        // lookup failure stops the call first.
        AeadPrimitive kmsClient = KmsClientRegistry.findKmsClient(keyUri).getAead(keyUri);

        byte[] encodedEdek = EnvelopeAead.CONSTANT_BYTES;
        KeyTemplate edekKt;
        try {
          // The DEK parameters are serialized by ParametersFormat and reparsed as a KeyTemplate,
          // and a protobuf failure is rethrown as GeneralSecurityException carrying that cause.
          edekKt = KeyTemplate.parseFrom(ParametersFormat.serialize(remoteParams), ProtoRegistry.empty());
        } catch (InvalidProtocolBufferException e) {
          throw new GeneralSecurityException(e);
        }
        // EnvelopeAead combines the DEK template with the KMS Aead, and the result is wrapped in
        // CipherFallback with the key's prefix bytes, as in mode 22.
        EnvelopeAead primitive = new EnvelopeAead(edekKt, kmsClient);

        byte[] aad = wrapperKey.prefix.toByteArray();
        return new CipherFallback(primitive, aad);
      }
    }
  }

}
