/*
 * Builds three encoder descriptors for Feature2 when the class loads, with tags 1, 2 and 3 and the
 * same default option, and exposes one shared INSTANCE as the ValueEncoder.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class ModelEncoderRegistrar implements ValueEncoder {
    public static final ModelEncoderRegistrar INSTANCE = new ModelEncoderRegistrar();

    static {
        Class<Feature2> _class = Feature2.class;
        // The three blocks differ only in the tag number passed to EncoderConfig2.
        EncoderRegistry.build(EncoderRegistry.describe(_class, new EncoderConfig2(1,
                zzah.DEFAULT)));

        Class<Feature2> _class2 = Feature2.class;
        EncoderRegistry.build(EncoderRegistry.describe(_class2, new EncoderConfig2(2,
                zzah.DEFAULT)));

        Class<Feature2> _class3 = Feature2.class;
        EncoderRegistry.build(EncoderRegistry.describe(_class3, new EncoderConfig2(3,
                zzah.DEFAULT)));
    }

    @Override
    public final void encode(Object object, Object object2) {
        // no value can be encoded: null ends in a NullPointerException, anything else in a ClassCastException
        if (object == null) {
            FieldWriter writer = (FieldWriter) object2;
            throw null;
        }
        throw new ClassCastException();
    }
}
