/*
 * Exposes one shared Encoder instance. Loading the class registers two Feature2 descriptors with
 * EncoderRegistry, the one configured with 1 before the one with 2, both using zzah.DEFAULT.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class ProtoEncoderTwoFieldsAlt implements Encoder {
    public static final ProtoEncoderTwoFieldsAlt INSTANCE = new ProtoEncoderTwoFieldsAlt();

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            FieldWriter fieldWriter = (FieldWriter) obj2;
            throw null;
        }
        // Any non-null value ends here with ClassCastException.
        throw new ClassCastException();
    }

    static {
        EncoderRegistry.register(EncoderRegistry.describe(Feature2.class, new EncoderConfig2(1, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.describe(Feature2.class, new EncoderConfig2(2, zzah.DEFAULT)));
    }
}
