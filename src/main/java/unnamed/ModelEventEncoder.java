/*
 * Singleton encoder whose static block registers a ProtoMessage property with EncodingConfig(1,
 * zzbb.DEFAULT) in EncoderRegistry when the class loads.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class ModelEventEncoder implements Encoder {
    public static final ModelEventEncoder INSTANCE = new ModelEventEncoder();

    static {
        EncoderRegistry.register(EncoderRegistry.propertyOf(ProtoMessage.class, new EncodingConfig(1, zzbb.DEFAULT)));
    }

    @Override
    public final void encode(Object object, Object obj) {
        if (object == null) {
            FieldWriter objectEncoderContext = (FieldWriter) obj;
            // a null value fails with a NullPointerException
            throw null;
        }
        throw new ClassCastException();
    }
}
