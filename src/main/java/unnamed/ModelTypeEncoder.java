/*
 * Holds a shared encoder instance. Its static initializer registers a property for ProtoMessage
 * with field number 1 and the default integer encoding.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class ModelTypeEncoder implements Encoder {
    public static final ModelTypeEncoder INSTANCE = new ModelTypeEncoder();

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            FieldWriter writer = (FieldWriter) context;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }

    static {
        // The registry build runs once, when the class is first initialized.
        Class messageType = ProtoMessage.class;
        zzbb encoding = zzbb.DEFAULT;
        EncoderRegistry.build(EncoderRegistry.withProperty(messageType, new EncodingConfig(1, encoding)));
    }
}
