/*
 * Singleton Encoder whose static initializer builds three field-tag property descriptors numbered
 * 1, 2 and 3, each with zzbb.DEFAULT; encode never returns normally.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class SgEncoderRegistrar implements Encoder {
    public static final SgEncoderRegistrar INSTANCE = new SgEncoderRegistrar();

    static {
        EncoderRegistry.build(EncoderRegistry.property(FieldTag.class, new EncodingConfig(1, zzbb.DEFAULT)));
        EncoderRegistry.build(EncoderRegistry.property(FieldTag.class, new EncodingConfig(2, zzbb.DEFAULT)));
        EncoderRegistry.build(EncoderRegistry.property(FieldTag.class, new EncodingConfig(3, zzbb.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object target) {
        // Encoding is not supported for any input; every path throws
        if (obj == null) {
            // The target is cast before throwing, so a non-null target of another type raises a
            // ClassCastException here instead of the NullPointerException from throw null.
            EncoderContext context = (EncoderContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
