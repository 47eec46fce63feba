/*
 * Holds a single shared encoder. Loading the class builds two registry descriptions for Feature2
 * with tags 1 and 2 and does not keep them. encode never returns normally: throw null raises
 * NullPointerException for a null value, and any other value gets ClassCastException.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class SingletonEncoder2 implements Encoder {
    public static final SingletonEncoder2 INSTANCE = new SingletonEncoder2();

    static {
        // The two configs differ only in their first argument, 1 and then 2.
        EncoderConfig2 encoderConfig = new EncoderConfig2(1, zzah.DEFAULT);
        EncoderRegistry.build(EncoderRegistry.describe(Feature2.class, encoderConfig));
        EncoderConfig2 encoderConfig2 = new EncoderConfig2(2, zzah.DEFAULT);
        EncoderRegistry.build(EncoderRegistry.describe(Feature2.class, encoderConfig2));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            FieldWriter writer = (FieldWriter) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
