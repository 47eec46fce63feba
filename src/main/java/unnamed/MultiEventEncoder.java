package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class MultiEventEncoder implements Encoder {
    public static final MultiEventEncoder INSTANCE = new MultiEventEncoder();

    static {
        // Registers property configs with indices 1, 2 and 3 once, when the class loads; the
        // values returned by build are not kept.
        EncoderRegistry.build(EncoderRegistry.withProperty(Feature2.class, new EncoderConfig2(1, zzah.DEFAULT)));
        EncoderRegistry.build(EncoderRegistry.withProperty(Feature2.class, new EncoderConfig2(2, zzah.DEFAULT)));
        EncoderRegistry.build(EncoderRegistry.withProperty(Feature2.class, new EncoderConfig2(3, zzah.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // No event type is accepted: a null event fails after the writer cast, anything else fails the cast.
        if (obj == null) {
            FieldWriter writer = (FieldWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
