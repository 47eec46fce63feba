/*
 * Registers six annotated field configurations on ProtoMessage when the class loads, and exposes
 * one shared encoder whose encode method throws on every input.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class ProtoEncoderRegistry implements Encoder {
    public static final ProtoEncoderRegistry INSTANCE = new ProtoEncoderRegistry();

    static {
        zzbb mode = zzbb.DEFAULT;
        // Tags 1 through 6 are registered in order, each with the default mode; the block runs
        // once per class load, after INSTANCE is created.
        EncoderRegistry.register(EncoderRegistry.annotate(ProtoMessage.class, new EncodingConfig(1, mode)));
        zzbb mode2 = zzbb.DEFAULT;
        EncoderRegistry.register(EncoderRegistry.annotate(ProtoMessage.class, new EncodingConfig(2, mode2)));
        zzbb mode3 = zzbb.DEFAULT;
        EncoderRegistry.register(EncoderRegistry.annotate(ProtoMessage.class, new EncodingConfig(3, mode3)));
        zzbb mode4 = zzbb.DEFAULT;
        EncoderRegistry.register(EncoderRegistry.annotate(ProtoMessage.class, new EncodingConfig(4, mode4)));
        zzbb mode5 = zzbb.DEFAULT;
        EncoderRegistry.register(EncoderRegistry.annotate(ProtoMessage.class, new EncodingConfig(5, mode5)));
        zzbb mode6 = zzbb.DEFAULT;
        EncoderRegistry.register(EncoderRegistry.annotate(ProtoMessage.class, new EncodingConfig(6, mode6)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Non-null values can never be of the encoded type.
        if (obj == null) {
            // The cast runs first, so a second argument that is not a FieldWriter gives
            // ClassCastException; otherwise throw null raises NullPointerException.
            FieldWriter fieldWriter = (FieldWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
