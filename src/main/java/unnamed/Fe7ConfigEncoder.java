/*
 * Singleton entry encoder whose static initializer registers three Feature2 descriptors with
 * EncoderRegistry. They are numbered 1 to 3 and each uses zzah.DEFAULT.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class Fe7ConfigEncoder implements EntryEncoder {
    public static final Fe7ConfigEncoder INSTANCE;

    static {
        Fe7ConfigEncoder encoder = new Fe7ConfigEncoder();
        INSTANCE = encoder;
        Class<Feature2> cls = Feature2.class;
        // These registrations run once, when the class is first initialized, for example on the
        // first access to INSTANCE.
        EncoderRegistry.register(EncoderRegistry.describe(cls, new EncoderConfig2(1, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.describe(Feature2.class, new EncoderConfig2(2, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.describe(Feature2.class, new EncoderConfig2(3, zzah.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // A null value reaches throw null, which raises a NullPointerException; any other value
        // raises a ClassCastException.
        if (value == null) {
            FieldWriter writer = (FieldWriter) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
