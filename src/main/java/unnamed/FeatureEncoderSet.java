/*
 * Holds one shared Encoder instance. When the class loads, a static block builds five
 * EncoderRegistry descriptions for Feature2, passing the numbers 1 through 5 in EncoderConfig2,
 * each with zzah.DEFAULT. The registration happens once per class load and runs before any caller
 * can use INSTANCE.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class FeatureEncoderSet implements Encoder {
    /**
     * Static initializers run in textual order, so INSTANCE is created before the registrations in
     * the block below.
     */
    public static final FeatureEncoderSet INSTANCE = new FeatureEncoderSet();

    static {
        // Each call describes Feature2 with the next number in EncoderConfig2 and passes the
        // result to EncoderRegistry.build.
        EncoderRegistry.build(EncoderRegistry.describe(Feature2.class, new EncoderConfig2(1, zzah.DEFAULT)));
        EncoderRegistry.build(EncoderRegistry.describe(Feature2.class, new EncoderConfig2(2, zzah.DEFAULT)));
        EncoderRegistry.build(EncoderRegistry.describe(Feature2.class, new EncoderConfig2(3, zzah.DEFAULT)));
        EncoderRegistry.build(EncoderRegistry.describe(Feature2.class, new EncoderConfig2(4, zzah.DEFAULT)));
        EncoderRegistry.build(EncoderRegistry.describe(Feature2.class, new EncoderConfig2(5, zzah.DEFAULT)));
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
