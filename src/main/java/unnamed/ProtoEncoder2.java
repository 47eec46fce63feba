/*
 * An encoder with one shared INSTANCE; loading the class registers three Feature2 encoder configs
 * in EncoderRegistry, numbered 1 to 3, each with zzah.DEFAULT.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class ProtoEncoder2 implements Encoder {
    public static final ProtoEncoder2 INSTANCE = new ProtoEncoder2();

    static {
        // This block runs once, when the class is first initialized, for example on first access
        // to INSTANCE.
        EncoderRegistry.register(EncoderRegistry.annotate(Feature2.class, new EncoderConfig2(1, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.annotate(Feature2.class, new EncoderConfig2(2, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.annotate(Feature2.class, new EncoderConfig2(3, zzah.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            FieldWriter fieldWriter = (FieldWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
