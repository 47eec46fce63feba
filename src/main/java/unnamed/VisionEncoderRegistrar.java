/*
 * Holds one shared ProtoEncoder instance whose class initializer registers four entries for
 * EventProto with EncoderRegistry, numbered 1 to 4 and all using zzah.DEFAULT. These registrations
 * run once, when the class is first initialized, and encode itself accepts no message.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class VisionEncoderRegistrar implements ProtoEncoder {
    public static final VisionEncoderRegistrar INSTANCE;
    static {
        VisionEncoderRegistrar visionEncoderRegistrar = new VisionEncoderRegistrar();
        INSTANCE = visionEncoderRegistrar;
        Class<EventProto> cls = EventProto.class;
        zzah encodingMode = zzah.DEFAULT;
        // Each entry is built by createConfigEntry from the class and an EncodingConfig, then
        // handed straight to register.
        EncoderRegistry.register(EncoderRegistry.createConfigEntry(cls, new EncodingConfig(1, encodingMode)));
        Class<EventProto> cls2 = EventProto.class;
        zzah encodingMode2 = zzah.DEFAULT;
        EncoderRegistry.register(EncoderRegistry.createConfigEntry(cls2, new EncodingConfig(2, encodingMode2)));
        Class<EventProto> cls3 = EventProto.class;
        zzah encodingMode3 = zzah.DEFAULT;
        EncoderRegistry.register(EncoderRegistry.createConfigEntry(cls3, new EncodingConfig(3, encodingMode3)));
        Class<EventProto> cls4 = EventProto.class;
        zzah encodingMode4 = zzah.DEFAULT;
        EncoderRegistry.register(EncoderRegistry.createConfigEntry(cls4, new EncodingConfig(4, encodingMode4)));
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
