/*
 * Singleton ValueEncoder. Its class initializer builds three FieldProperties entries for
 * FieldTag.class, tagged 1, 2 and 3, each with zzah.DEFAULT, and keeps none of the results.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class DefaultFieldTagEncoder implements ValueEncoder {
    public static final DefaultFieldTagEncoder INSTANCE = new DefaultFieldTagEncoder();

    static {
        FieldProperties.build(FieldProperties.of(FieldTag.class, new FieldTagImpl(1, zzah.DEFAULT)));
        FieldProperties.build(FieldProperties.of(FieldTag.class, new FieldTagImpl(2, zzah.DEFAULT)));
        FieldProperties.build(FieldProperties.of(FieldTag.class, new FieldTagImpl(3, zzah.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object target) {
        if (value == null) {
            EncodingContext context = (EncodingContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
