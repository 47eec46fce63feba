package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class ExtendedEncoderRegistry implements Encoder {
    public static final ExtendedEncoderRegistry INSTANCE = new ExtendedEncoderRegistry();

    static {
        // Registers ProtoMessage configs with tags 1 through 8, each using zzbb.DEFAULT. This runs
        // once, when the class is first initialised together with INSTANCE.
        EncoderRegistry.register(EncoderRegistry.configure(ProtoMessage.class, new EncodingConfig(1, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(ProtoMessage.class, new EncodingConfig(2, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(ProtoMessage.class, new EncodingConfig(3, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(ProtoMessage.class, new EncodingConfig(4, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(ProtoMessage.class, new EncodingConfig(5, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(ProtoMessage.class, new EncodingConfig(6, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(ProtoMessage.class, new EncodingConfig(7, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(ProtoMessage.class, new EncodingConfig(8, zzbb.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            FieldWriter fieldWriter = (FieldWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
