/*
 * Exposes one shared Encoder instance. Loading the class registers, through EncoderRegistry, a
 * Feature2 descriptor configured with 1 and zzah.DEFAULT.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class ProtoEncoderOneField implements Encoder {
    public static final ProtoEncoderOneField INSTANCE = new ProtoEncoderOneField();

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
    }
}
