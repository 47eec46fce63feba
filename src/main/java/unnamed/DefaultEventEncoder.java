package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class DefaultEventEncoder implements Encoder {
    public static final DefaultEventEncoder INSTANCE = new DefaultEventEncoder();

    static {
        // Registers one property config with index 1 once, when the class loads; the value
        // returned by build is not kept.
        EncoderRegistry.build(EncoderRegistry.withProperty(Feature2.class, new EncoderConfig2(1, zzah.DEFAULT)));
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
