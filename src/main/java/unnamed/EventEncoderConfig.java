/*
 * Singleton Encoder. The static block registers three descriptors for ProtoMessage with
 * EncoderRegistry, one each for field numbers 1, 2 and 3, all using zzbb.DEFAULT.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class EventEncoderConfig implements Encoder {
    public static final EventEncoderConfig INSTANCE = new EventEncoderConfig();

    static {
        // The static block runs once, when the class is first initialized, for example on first
        // access to INSTANCE.
        Class<ProtoMessage> cls = ProtoMessage.class;
        EncoderRegistry.register(EncoderRegistry.describe(cls, new EncodingConfig(1, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.describe(cls, new EncodingConfig(2, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.describe(cls, new EncodingConfig(3, zzbb.DEFAULT)));
    }

    @Override // unnamed.Encoder
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            // the cast still checks the writer's type before failing
            FieldWriter fieldWriter = (FieldWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
