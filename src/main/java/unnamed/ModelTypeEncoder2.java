/*
 * Encoder singleton whose class initialization registers five ProtoMessage property descriptors,
 * numbered 1 to 5 and each using zzbb.DEFAULT, with EncoderRegistry.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class ModelTypeEncoder2 implements Encoder {
    public static final ModelTypeEncoder2 INSTANCE = new ModelTypeEncoder2();

    static {
        // Static initializers run in source order, so INSTANCE already exists before these
        // registrations execute.
        EncoderRegistry.register(EncoderRegistry.forProperty(ProtoMessage.class, new EncodingConfig(1, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.forProperty(ProtoMessage.class, new EncodingConfig(2, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.forProperty(ProtoMessage.class, new EncodingConfig(3, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.forProperty(ProtoMessage.class, new EncodingConfig(4, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.forProperty(ProtoMessage.class, new EncodingConfig(5, zzbb.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // encode never returns normally: a null value reaches throw null, which raises
        // NullPointerException, and any other value raises ClassCastException.
        if (value == null) {
            FieldWriter objectEncoderContext = (FieldWriter) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
