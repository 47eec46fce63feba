/*
 * Holds a shared encoder instance whose class initialization registers three Feature2 encodings,
 * built from EncoderConfig2 with ids 1, 2 and 3 and the same zzah.DEFAULT option.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class ModelEncoderRegistry implements Encoder {
    public static final ModelEncoderRegistry INSTANCE = new ModelEncoderRegistry();

    static {
        // Static initializers run in source order, so INSTANCE already exists when these
        // registrations happen.
        EncoderRegistry.register(EncoderRegistry.buildRegistration(Feature2.class, new EncoderConfig2(1, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.buildRegistration(Feature2.class, new EncoderConfig2(2, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.buildRegistration(Feature2.class, new EncoderConfig2(3, zzah.DEFAULT)));
    }

    @Override // unnamed.Encoder
    public final void encode(Object value, Object writer) {
        if (value == null) {
            EncoderContext context = (EncoderContext) writer;
            throw null;
        }
        throw new ClassCastException();
    }
}
