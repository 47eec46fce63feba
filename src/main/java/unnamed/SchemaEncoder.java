/*
 * Shared encoder whose static block registers an entry for ProtoMessage with EncoderRegistry.
 * encode ends every call in an exception.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class SchemaEncoder implements Encoder {
    public static final SchemaEncoder INSTANCE = new SchemaEncoder();

    static {
        EncoderRegistry.register(
                EncoderRegistry.entryFor(
                        ProtoMessage.class,
                        new EncodingConfig(1, zzbb.DEFAULT)
                )
        );
    }

    @Override
    public void encode(Object obj, Object context) {
        // For a null obj, context is cast to FieldWriter and then throw null raises
        // NullPointerException. Any other obj gets ClassCastException.
        if (obj == null) {
            FieldWriter writer = (FieldWriter) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
