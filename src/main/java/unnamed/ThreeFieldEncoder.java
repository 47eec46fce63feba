/*
 * Singleton Encoder whose static initializer registers three ProtoMessage descriptors, built from
 * EncodingConfig tags 1, 2 and 3.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class ThreeFieldEncoder implements Encoder {
    public static final ThreeFieldEncoder INSTANCE = new ThreeFieldEncoder();

    static {
        EncoderRegistry.register(EncoderRegistry.describe(ProtoMessage.class, new EncodingConfig(1, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.describe(ProtoMessage.class, new EncodingConfig(2, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.describe(ProtoMessage.class, new EncodingConfig(3, zzbb.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext encoderContext = (EncoderContext) obj2;
            // Throwing null raises NullPointerException, so a null object fails here.
            throw null;
        }
        // Every non-null object throws ClassCastException, so encode never returns normally.
        throw new ClassCastException();
    }
}
