/*
 * Holds one shared Encoder instance. When the class loads, a static block builds three
 * EncoderRegistry descriptions for Feature2, passing the numbers 1 through 3 in EncoderConfig2,
 * each with zzah.DEFAULT.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class FeatureEncoderSetSmall implements Encoder {
    /**
     * Created before the static block runs, because static initializers run in textual order.
     */
    public static final FeatureEncoderSetSmall INSTANCE = new FeatureEncoderSetSmall();

    static {
        EncoderRegistry.build(EncoderRegistry.describe(Feature2.class, new EncoderConfig2(1, zzah.DEFAULT)));
        EncoderRegistry.build(EncoderRegistry.describe(Feature2.class, new EncoderConfig2(2, zzah.DEFAULT)));
        EncoderRegistry.build(EncoderRegistry.describe(Feature2.class, new EncoderConfig2(3, zzah.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            FieldWriter writer = (FieldWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
