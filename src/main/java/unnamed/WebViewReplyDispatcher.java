/*
 * One class plays two roles. As a Flutter reply it forwards the Void result to one of 26 static
 * handlers chosen by kind. As a Tink serializer and parser it converts XAES-GCM keys and
 * parameters to and from their protobuf forms under a single type URL. The serializer and parser
 * methods ignore kind. Messages are built with lite protobuf builders. The salt size travels
 * inside the params message, and the output prefix type comes from the parameters' variant through
 * VariantConverter.
 */
package unnamed;

import com.google.crypto.tink.proto.KeyData$KeyMaterialType;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import io.flutter.plugins.webviewflutter.GeneratedAndroidWebView;
import io.flutter.plugins.webviewflutter.WebViewClientFlutterApiImpl;
import io.flutter.plugins.webviewflutter.WebViewClientHostApiImpl;
import io.flutter.plugins.webviewflutter.WebViewFlutterPlugin;
import io.flutter.plugins.webviewflutter.WebViewHostApiImpl;

import java.security.GeneralSecurityException;

public final class WebViewReplyDispatcher
        implements GeneratedAndroidWebView.WebViewFlutterApi.Reply<Void>,
        GeneratedAndroidWebView.WebViewClientFlutterApi.Reply<Void>,
        GeneratedAndroidWebView.JavaObjectFlutterApi.Reply<Void>,
        ProtoKeySerializer,
        ProtoParametersSerializer,
        ProtoParametersParser,
        ProtoKeyParser {
    /**
     * Selects the handler in reply and is read nowhere else in this class.
     */
    public final int kind;

    public WebViewReplyDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public void reply(Void reply) {
        // Each kind forwards the reply to its own handler.
        switch (kind) {
            case 0:
                WebViewClientFlutterApiImpl.p(reply);
                break;
            case 1:
                WebViewClientFlutterApiImpl.o(reply);
                break;
            case 2:
                WebViewClientFlutterApiImpl.n(reply);
                break;
            case 3:
                WebViewClientFlutterApiImpl.r(reply);
                break;
            case 4:
                WebViewClientFlutterApiImpl.l(reply);
                break;
            case 5:
                WebViewClientFlutterApiImpl.k(reply);
                break;
            case 6:
                WebViewClientHostApiImpl.WebViewClientCompatImpl.f(reply);
                break;
            case 7:
                WebViewClientHostApiImpl.WebViewClientCompatImpl.b(reply);
                break;
            case 8:
                WebViewClientHostApiImpl.WebViewClientCompatImpl.c(reply);
                break;
            case 9:
                WebViewClientHostApiImpl.WebViewClientCompatImpl.h(reply);
                break;
            case 10:
                WebViewClientHostApiImpl.WebViewClientCompatImpl.a(reply);
                break;
            case 11:
                WebViewClientHostApiImpl.WebViewClientCompatImpl.d(reply);
                break;
            case 12:
                WebViewClientHostApiImpl.WebViewClientCompatImpl.g(reply);
                break;
            case 13:
                WebViewClientHostApiImpl.WebViewClientCompatImpl.e(reply);
                break;
            case 14:
                WebViewClientHostApiImpl.WebViewClientCompatImpl.i(reply);
                break;
            case 15:
                WebViewClientHostApiImpl.WebViewClientImpl.i(reply);
                break;
            case 16:
                WebViewClientHostApiImpl.WebViewClientImpl.e(reply);
                break;
            case 17:
                WebViewClientHostApiImpl.WebViewClientImpl.c(reply);
                break;
            case 18:
                WebViewClientHostApiImpl.WebViewClientImpl.b(reply);
                break;
            case 19:
                WebViewClientHostApiImpl.WebViewClientImpl.d(reply);
                break;
            case 20:
                WebViewClientHostApiImpl.WebViewClientImpl.h(reply);
                break;
            case 21:
                WebViewClientHostApiImpl.WebViewClientImpl.g(reply);
                break;
            case 22:
                WebViewClientHostApiImpl.WebViewClientImpl.a(reply);
                break;
            case 23:
                WebViewClientHostApiImpl.WebViewClientImpl.f(reply);
                break;
            case 24:
                WebViewFlutterPlugin.b(reply);
                break;
            // Any kind outside 0 to 24, negatives included, lands here.
            default:
                WebViewHostApiImpl.WebViewPlatformView.a(reply);
                break;
        }
    }

    /**
     * Builds the AEAD primitive from a key once its salt size passes the range check.
     */
    @Override
    public Object createKey(Key key) throws GeneralSecurityException {
        XAesGcmKey k = (XAesGcmKey) key;
        int saltSizeBytes = k.a.b;
        // Salt sizes from 8 to 12 bytes inclusive pass; 7 or 13 is rejected before any AEAD is
        // built.
        if (saltSizeBytes < 8 || saltSizeBytes > 12) {
            throw new GeneralSecurityException("invalid salt size");
        }
        return new XAesGcmAead(((SecretBytes) k.b.bytes).b(), k.c, k.a.b);
    }

    /**
     * Serializes parameters as a key template made of the type URL, a key-format message wrapping
     * the params, and the output prefix type.
     */
    @Override
    public SerializedParameters keyFormatToKeyData(KeyParameters format) throws GeneralSecurityException {
        XAesGcmParameters parameters = (XAesGcmParameters) format;
        KeyTemplateBuilder templateBuilder = KeyTemplateProto.newBuilder();
        templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.XAesGcmKey");
        MessageBuilder formatBuilder = XAesGcmKeyFormatProto.newBuilder();
        MessageBuilder paramsBuilder = XAesGcmParamsProto.newBuilder();
        int saltSizeBytes = parameters.b;
        // copyOnWrite runs before each direct write to the builder's instance, as lite protobuf
        // builders require, so a message already returned by build is not changed.
        paramsBuilder.copyOnWrite();
        XAesGcmParamsProto.setSaltSize((XAesGcmParamsProto) paramsBuilder.instance, saltSizeBytes);
        XAesGcmParamsProto params = (XAesGcmParamsProto) paramsBuilder.build();
        formatBuilder.copyOnWrite();
        XAesGcmKeyFormatProto.setParams((XAesGcmKeyFormatProto) formatBuilder.instance, params);
        templateBuilder.setValue(((XAesGcmKeyFormatProto) formatBuilder.build()).toByteString());
        templateBuilder.setOutputPrefixType(VariantConverter.toOutputPrefixType(parameters.a));
        return SerializedParameters.create((KeyTemplateProto) templateBuilder.build());
    }

    /**
     * Serializes a full key. The key value and params go into one key proto, which is wrapped with
     * the type URL, the SYMMETRIC material type, the prefix type and k.d.
     */
    @Override
    public SerializedKey keyToProto(Key key) throws GeneralSecurityException {
        XAesGcmKey k = (XAesGcmKey) key;
        MessageBuilder keyBuilder = XAesGcmKeyProto.newBuilder();
        // The raw key bytes are copied into a new ByteString.
        ByteString copied = ByteString.copyFrom(((SecretBytes) k.b.bytes).b());
        keyBuilder.copyOnWrite();
        XAesGcmKeyProto.setKeyValue((XAesGcmKeyProto) keyBuilder.instance, copied);
        MessageBuilder paramsBuilder = XAesGcmParamsProto.newBuilder();
        XAesGcmParameters parameters = k.a;
        int saltSizeBytes = parameters.b;
        paramsBuilder.copyOnWrite();
        XAesGcmParamsProto.setSaltSize((XAesGcmParamsProto) paramsBuilder.instance, saltSizeBytes);
        XAesGcmParamsProto params = (XAesGcmParamsProto) paramsBuilder.build();
        keyBuilder.copyOnWrite();
        XAesGcmKeyProto.setParams((XAesGcmKeyProto) keyBuilder.instance, params);
        XAesGcmKeyProto serialized = (XAesGcmKeyProto) keyBuilder.build();
        ByteString serialized2 = serialized.toByteString();
        return SerializedKey.create("type.googleapis.com/google.crypto.tink.XAesGcmKey",
                serialized2, KeyData$KeyMaterialType.SYMMETRIC, VariantConverter.toOutputPrefixType(parameters.a), k.d);
    }

    /**
     * Reverses keyFormatToKeyData: it checks the type URL, parses the key-format message, and
     * rebuilds the parameters from the prefix type and salt size.
     */
    @Override
    public KeyParameters parseKeyData(SerializedParameters serializedKeyData) throws GeneralSecurityException {
        KeyTemplateProto template = (KeyTemplateProto) serializedKeyData.keyTemplate;
        // A wrong type URL raises IllegalArgumentException rather than GeneralSecurityException.
        if (!template.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.XAesGcmKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to XAesGcmProtoSerialization.parseParameters: "
                    + template.getTypeUrl());
        }
        XAesGcmKeyFormatProto format;
        try {
            // Parsing uses an empty extension registry, and malformed bytes are rewrapped as a
            // GeneralSecurityException.
            format = XAesGcmKeyFormatProto.parseFrom(template.getValue(), ExtensionRegistries.empty());
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Parsing XAesGcmParameters failed: ", e);
        }
        // Any format version other than 0 is refused.
        if (format.getVersion() != 0) {
            throw new GeneralSecurityException("Only version 0 parameters are accepted");
        }
        return XAesGcmParameters.b(VariantConverter.toVariant(template.getOutputPrefixType()),
                format.getParams().getSaltSize());
    }
}
