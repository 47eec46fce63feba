/*
 * Single shared Encoder instance. Its static initializer registers ProtoMessage with
 * EncoderRegistry, together with an EncodingConfig of 1 and the DEFAULT mode.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class ProtoClassEncoder implements Encoder {
    public static final ProtoClassEncoder INSTANCE;

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            FieldWriter fieldWriter = (FieldWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new ProtoClassEncoder();
        Class<ProtoMessage> cls = ProtoMessage.class;
        zzbb encodingMode = zzbb.DEFAULT;
        EncoderRegistry.register(EncoderRegistry.withProperty(cls, new EncodingConfig(1, encodingMode)));
    }
}
