/*
 * Keeps one shared encoder instance and, when the class is loaded, registers ProtoMessage with
 * EncoderRegistry three times: once each with an EncodingConfig numbered 1, 2 and 3, all using
 * zzbb.DEFAULT.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class FieldDescriptorEncoder implements Encoder {
    public static final FieldDescriptorEncoder INSTANCE = new FieldDescriptorEncoder();

    static {
        // The three registrations run once per class load, after INSTANCE has been created,
        // because static initializers run in textual order.
        EncoderRegistry.register(EncoderRegistry.builder(ProtoMessage.class, new EncodingConfig(1, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.builder(ProtoMessage.class, new EncodingConfig(2, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.builder(ProtoMessage.class, new EncodingConfig(3, zzbb.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            FieldWriter fieldWriter = (FieldWriter) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
