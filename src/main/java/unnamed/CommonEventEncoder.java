/*
 * A singleton encoder whose static initializer builds eight field descriptors, tagged 1 through 8,
 * each with the ProtoMessage annotation and the default config.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class CommonEventEncoder implements Encoder {
    public static final CommonEventEncoder INSTANCE = new CommonEventEncoder();

    static {
        // These registry calls run once, when the class is first initialized by touching INSTANCE
        // or any other static member.
        EncoderRegistry.toDescriptor(EncoderRegistry.withAnnotation(ProtoMessage.class, new EncodingConfig(1, zzbb.DEFAULT)));
        EncoderRegistry.toDescriptor(EncoderRegistry.withAnnotation(ProtoMessage.class, new EncodingConfig(2, zzbb.DEFAULT)));
        EncoderRegistry.toDescriptor(EncoderRegistry.withAnnotation(ProtoMessage.class, new EncodingConfig(3, zzbb.DEFAULT)));
        EncoderRegistry.toDescriptor(EncoderRegistry.withAnnotation(ProtoMessage.class, new EncodingConfig(4, zzbb.DEFAULT)));
        EncoderRegistry.toDescriptor(EncoderRegistry.withAnnotation(ProtoMessage.class, new EncodingConfig(5, zzbb.DEFAULT)));
        EncoderRegistry.toDescriptor(EncoderRegistry.withAnnotation(ProtoMessage.class, new EncodingConfig(6, zzbb.DEFAULT)));
        EncoderRegistry.toDescriptor(EncoderRegistry.withAnnotation(ProtoMessage.class, new EncodingConfig(7, zzbb.DEFAULT)));
        EncoderRegistry.toDescriptor(EncoderRegistry.withAnnotation(ProtoMessage.class, new EncodingConfig(8, zzbb.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // encode writes nothing. A null first argument reaches throw null, which raises
        // NullPointerException, and any other value raises ClassCastException.
        if (obj == null) {
            FieldWriter fieldWriter = (FieldWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
