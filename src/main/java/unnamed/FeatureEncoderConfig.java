/*
 * Registers six descriptors for Feature2 in a static block that runs once, when the class is first
 * initialized. Each is built from EncoderConfig2 with a tag from 1 through 6 and zzah.DEFAULT,
 * then passed through EncoderRegistry.h and then EncoderRegistry.k. INSTANCE is the shared object
 * that callers use as the Encoder.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class FeatureEncoderConfig implements Encoder {
    public static final FeatureEncoderConfig INSTANCE = new FeatureEncoderConfig();

    static {
        EncoderRegistry.k(EncoderRegistry.h(Feature2.class, new EncoderConfig2(1, zzah.DEFAULT)));
        EncoderRegistry.k(EncoderRegistry.h(Feature2.class, new EncoderConfig2(2, zzah.DEFAULT)));
        EncoderRegistry.k(EncoderRegistry.h(Feature2.class, new EncoderConfig2(3, zzah.DEFAULT)));
        EncoderRegistry.k(EncoderRegistry.h(Feature2.class, new EncoderConfig2(4, zzah.DEFAULT)));
        EncoderRegistry.k(EncoderRegistry.h(Feature2.class, new EncoderConfig2(5, zzah.DEFAULT)));
        EncoderRegistry.k(EncoderRegistry.h(Feature2.class, new EncoderConfig2(6, zzah.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // A non-null first argument is rejected with ClassCastException before the second argument
        // is cast to FieldWriter.
        if (obj != null) {
            throw new ClassCastException();
        }
        FieldWriter fieldWriter = (FieldWriter) obj2;
        throw null;
    }
}
