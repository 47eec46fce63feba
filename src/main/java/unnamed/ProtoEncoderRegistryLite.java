/*
 * Follows the same pattern as the six-tag registry but registers only tags 1 and 2 on
 * ProtoMessage; encode throws on every input.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class ProtoEncoderRegistryLite implements Encoder {
    public static final ProtoEncoderRegistryLite INSTANCE = new ProtoEncoderRegistryLite();

    static {
        zzbb mode = zzbb.DEFAULT;
        EncoderRegistry.register(EncoderRegistry.annotate(ProtoMessage.class, new EncodingConfig(1, mode)));
        zzbb mode2 = zzbb.DEFAULT;
        EncoderRegistry.register(EncoderRegistry.annotate(ProtoMessage.class, new EncodingConfig(2, mode2)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Non-null values can never be of the encoded type.
        if (obj == null) {
            // A null value ends in NullPointerException unless the writer cast fails first with
            // ClassCastException.
            FieldWriter fieldWriter = (FieldWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
