/*
 * Holds one shared ProtoEncoder instance whose class initializer registers four entries for
 * EncodableMessage with EncoderRegistry, numbered 1 to 4 and all using zzbb.DEFAULT. These
 * registrations run once, when the class is first initialized, and encode itself accepts no
 * message.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class CommonEncoderRegistrar implements ProtoEncoder {
    public static final CommonEncoderRegistrar INSTANCE;
    static {
        CommonEncoderRegistrar commonEncoderRegistrar = new CommonEncoderRegistrar();
        INSTANCE = commonEncoderRegistrar;
        Class<EncodableMessage> cls = EncodableMessage.class;
        zzbb encodingMode = zzbb.DEFAULT;
        // Each entry is built by createEntry from the class and an EncoderEntry, then handed
        // straight to register.
        EncoderRegistry.register(EncoderRegistry.createEntry(cls, new EncoderEntry(1, encodingMode)));
        Class<EncodableMessage> cls2 = EncodableMessage.class;
        zzbb encodingMode2 = zzbb.DEFAULT;
        EncoderRegistry.register(EncoderRegistry.createEntry(cls2, new EncoderEntry(2, encodingMode2)));
        Class<EncodableMessage> cls3 = EncodableMessage.class;
        zzbb encodingMode3 = zzbb.DEFAULT;
        EncoderRegistry.register(EncoderRegistry.createEntry(cls3, new EncoderEntry(3, encodingMode3)));
        Class<EncodableMessage> cls4 = EncodableMessage.class;
        zzbb encodingMode4 = zzbb.DEFAULT;
        EncoderRegistry.register(EncoderRegistry.createEntry(cls4, new EncoderEntry(4, encodingMode4)));
    }
    @Override
    public final void encode(Object message, Object context) {
        // This encoder supports no values: null fails after the context cast, anything else is rejected.
        if (message == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            // throw null raises a NullPointerException; a context that is not an EncoderContext
            // fails one line earlier with ClassCastException.
            throw null;
        }
        throw new ClassCastException();
    }
}
