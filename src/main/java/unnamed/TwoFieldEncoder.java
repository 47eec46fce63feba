/*
 * Singleton Encoder whose static initializer registers two ProtoMessage descriptors, built from
 * EncodingConfig tags 1 and 2.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class TwoFieldEncoder implements Encoder {
    public static final TwoFieldEncoder INSTANCE = new TwoFieldEncoder();

    static {
        EncoderRegistry.register(EncoderRegistry.describe(ProtoMessage.class, new EncodingConfig(1, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.describe(ProtoMessage.class, new EncodingConfig(2, zzbb.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // A null object ends in NullPointerException from throw null; any other object throws
        // ClassCastException, so encode never returns.
        if (obj == null) {
            EncoderContext encoderContext = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
