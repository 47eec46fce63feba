/*
 * Builds, when the class loads, an EncoderRegistry descriptor of Feature2 for each of the values
 * 1, 2 and 3, each paired with zzah.DEFAULT.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class Fe7ProtoEncoder implements Encoder {
    public static final Fe7ProtoEncoder INSTANCE = new Fe7ProtoEncoder();

    static {
        Class<Feature2> cls = Feature2.class;

        EncoderConfig2 config = new EncoderConfig2(1, zzah.DEFAULT);
        EncoderRegistry.build(EncoderRegistry.describe(cls, config));

        // Values 2 and 3 are registered the same way as value 1 above.
        for (int i = 2; i <= 3; i++) {
            EncoderConfig2 i_config = new EncoderConfig2(i, zzah.DEFAULT);
            EncoderRegistry.build(EncoderRegistry.describe(cls, i_config));
        }
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            FieldWriter writer = (FieldWriter) obj2;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
