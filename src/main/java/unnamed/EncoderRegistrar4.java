/*
 * Singleton Encoder whose class initializer builds three ProtoMessage property descriptors, with
 * field numbers 1, 2 and 3, each using zzbb.DEFAULT.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class EncoderRegistrar4 implements Encoder {
    public static final EncoderRegistrar4 INSTANCE = new EncoderRegistrar4();

    static {
        Class<ProtoMessage> messageClass = ProtoMessage.class;
        EncoderRegistry.build(EncoderRegistry.withProperty(messageClass, new EncodingConfig(1, zzbb.DEFAULT)));
        messageClass = ProtoMessage.class;
        EncoderRegistry.build(EncoderRegistry.withProperty(messageClass, new EncodingConfig(2, zzbb.DEFAULT)));
        messageClass = ProtoMessage.class;
        EncoderRegistry.build(EncoderRegistry.withProperty(messageClass, new EncodingConfig(3, zzbb.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // A null value ends in the NullPointerException raised by throw null, and any other value
        // raises ClassCastException.
        if (value == null) {
            FieldWriter writer = (FieldWriter) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
