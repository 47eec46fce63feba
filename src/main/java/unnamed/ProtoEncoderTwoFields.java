/*
 * Exposes one shared Encoder instance. Loading the class registers, through EncoderRegistry, two
 * Feature2 descriptors, configured with 1 and with 2, each using zzah.DEFAULT.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class ProtoEncoderTwoFields implements Encoder {
    public static final ProtoEncoderTwoFields INSTANCE = new ProtoEncoderTwoFields();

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
