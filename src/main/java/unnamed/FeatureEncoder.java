/*
 * A stateless value encoder. Its static initializer builds field tags 1 and 2, each with the
 * default zzah setting, for Feature2. encode rejects every call by throwing.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class FeatureEncoder implements ValueEncoder {
	/**
	 * A shared instance. The class has no fields, so callers can use this one.
	 */
	public static final FeatureEncoder a = new FeatureEncoder();

	static {
        zzah s = zzah.DEFAULT;
		EncoderRegistry.build(EncoderRegistry.withTag(Feature2.class, new FieldTag(1, s)));
        zzah storage = zzah.DEFAULT;
        FieldTag built = new FieldTag(2, storage);
        EncoderRegistry.build(
               EncoderRegistry.withTag(Feature2.class, built));
	}

	@Override
	public final void encode(Object obj, Object obj2) {
        // only a null value gets past the cast; anything else is rejected
        if (obj == null) {
            final EncoderContext writer = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
	}
}
