/*
 * Singleton encoder. Its static block runs once when the class loads and registers five
 * ProtoMessage field descriptions, numbered 1 to 5, each with zzbb.DEFAULT. encode never completes
 * normally, whatever it is given.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class MlKitCommonEncoder implements Encoder {
    public static final MlKitCommonEncoder INSTANCE = new MlKitCommonEncoder();

    static {
        EncoderRegistry.register(EncoderRegistry.describe(ProtoMessage.class, new EncodingConfig(1, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.describe(ProtoMessage.class, new EncodingConfig(2, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.describe(ProtoMessage.class, new EncodingConfig(3, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.describe(ProtoMessage.class, new EncodingConfig(4, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.describe(ProtoMessage.class, new EncodingConfig(5, zzbb.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Only null gets as far as the field writer; any other value is rejected.
        if (obj == null) {
            FieldWriter fieldWriter = (FieldWriter) obj2;
            // Throwing null raises a NullPointerException, so a null value also fails here.
            throw null;
        }
        throw new ClassCastException();
    }
}
