/*
 * Provides one shared encoder and, during class initialization, registers with EncoderRegistry a
 * config for ProtoMessage built from an EncodingConfig of 1 and zzbb.DEFAULT.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class ProtoMessageEncoder implements Encoder {
    public static final ProtoMessageEncoder INSTANCE;

    static {
        final Class<ProtoMessage> type = ProtoMessage.class;
        INSTANCE = new ProtoMessageEncoder();
        final zzbb encodingMode = zzbb.DEFAULT;
        final EncodingConfig encodingConfig = new EncodingConfig(1, encodingMode);
        // The static block runs once per class load, so this registration is complete before other
        // code can reach INSTANCE.
        EncoderRegistry.register(EncoderRegistry.buildConfig(type, encodingConfig));
    }

    @Override
    public final void encode(final Object message, final Object writer) {
        if (message == null) {
            final FieldWriter fieldWriter = (FieldWriter) writer;
            throw null;
        } else
            throw new ClassCastException();
    }
}
