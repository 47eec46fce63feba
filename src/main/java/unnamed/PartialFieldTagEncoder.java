/*
 * Singleton ValueEncoder. Its class initializer builds two FieldProperties entries for
 * FieldTag.class, tagged 1 and 2, each with zzah.DEFAULT, and keeps neither result.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class PartialFieldTagEncoder implements ValueEncoder {
    public static final PartialFieldTagEncoder INSTANCE = new PartialFieldTagEncoder();

    static {
        FieldProperties.build(FieldProperties.of(FieldTag.class, new FieldTagImpl(1, zzah.DEFAULT)));
        FieldProperties.build(FieldProperties.of(FieldTag.class, new FieldTagImpl(2, zzah.DEFAULT)));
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
