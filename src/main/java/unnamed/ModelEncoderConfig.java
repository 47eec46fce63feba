/*
 * Registers three Feature2 encoder configs, with tags 1, 2 and 3 and DEFAULT encoding, in
 * EncoderRegistry once the class loads. It also exposes a single shared INSTANCE. encode never
 * returns normally: a null first argument throws NullPointerException, and any other argument
 * throws ClassCastException.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class ModelEncoderConfig implements ValueEncoder {

    public static final ModelEncoderConfig INSTANCE = new ModelEncoderConfig();
    /**
     * Runs once, during class initialization, after INSTANCE has been created.
     */
    static
    {
        Class<Feature2> featureClass = Feature2.class;
        zzah defaultEncoding = zzah.DEFAULT;
        EncoderRegistry.register(EncoderRegistry.forType(featureClass, new EncoderConfig2(1, defaultEncoding)));
        Class<Feature2> featureClass2 = Feature2.class;
        zzah defaultEncoding2 = zzah.DEFAULT;
        EncoderRegistry.register(EncoderRegistry.forType(featureClass2, new EncoderConfig2(2, defaultEncoding2)));
        Class<Feature2> featureClass3 = Feature2.class;
        zzah defaultEncoding3 = zzah.DEFAULT;
        EncoderRegistry.register(EncoderRegistry.forType(featureClass3, new EncoderConfig2(3, defaultEncoding3)));
    }

    @Override
    public final void encode(Object a, Object b) {
        if (a == null) {
            FieldWriter writer = (FieldWriter) b;
            // throw null raises a NullPointerException.
            throw null;
        }
        throw new ClassCastException();
    }
}
