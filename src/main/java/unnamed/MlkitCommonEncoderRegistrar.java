/*
 * Singleton encoder. Loading the class also builds three ProtoMessage descriptors through
 * EncoderRegistry; they differ only in the first EncodingConfig argument (1, 2, 3), and the built
 * results are not kept here.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class MlkitCommonEncoderRegistrar implements Encoder {

    public static final MlkitCommonEncoderRegistrar instance;

    static {
        MlkitCommonEncoderRegistrar mlkitCommonEncoderRegistrar = new MlkitCommonEncoderRegistrar();
        instance = mlkitCommonEncoderRegistrar;
        EncoderRegistry.build(EncoderRegistry.commonDescriptor(ProtoMessage.class, new EncodingConfig(1, zzbb.DEFAULT)));
        EncoderRegistry.build(EncoderRegistry.commonDescriptor(ProtoMessage.class, new EncodingConfig(2, zzbb.DEFAULT)));
        EncoderRegistry.build(EncoderRegistry.commonDescriptor(ProtoMessage.class, new EncodingConfig(3, zzbb.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object context) {
        // encode never returns normally. A null object throws NullPointerException via throw null,
        // after context is first cast to FieldWriter; any other object throws ClassCastException.
        if (obj == null) {
            FieldWriter fieldWriter = (FieldWriter) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
