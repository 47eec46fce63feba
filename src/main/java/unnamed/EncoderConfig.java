/*
 * Holds a shared EncoderConfig instance. Its static initializer also builds two registry
 * properties for Feature2, each from an EncoderConfig2 with a first argument of 1 or 2 and
 * zzah.DEFAULT.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class EncoderConfig implements Encoder {
    public static final EncoderConfig INSTANCE;

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            FieldWriter fieldWriter = (FieldWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        EncoderConfig encoderConfig = new EncoderConfig();
        INSTANCE = encoderConfig;
        EncoderRegistry.build(EncoderRegistry.property(Feature2.class, new EncoderConfig2(1, zzah.DEFAULT)));
        EncoderRegistry.build(EncoderRegistry.property(Feature2.class, new EncoderConfig2(2, zzah.DEFAULT)));
    }
}
