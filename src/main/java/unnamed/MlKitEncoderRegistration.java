/*
 * Singleton nd4 whose class load builds four ProtoMessage field descriptors, with tags 1 to 4 and
 * zzbb.DEFAULT.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class MlKitEncoderRegistration implements nd4 {
    public static final MlKitEncoderRegistration INSTANCE = new MlKitEncoderRegistration();

    static {
        EncoderRegistry.build(EncoderRegistry.createField(ProtoMessage.class, new EncodingConfig(1, zzbb.DEFAULT)));
        EncoderRegistry.build(EncoderRegistry.createField(ProtoMessage.class, new EncodingConfig(2, zzbb.DEFAULT)));
        EncoderRegistry.build(EncoderRegistry.createField(ProtoMessage.class, new EncodingConfig(3, zzbb.DEFAULT)));
        EncoderRegistry.build(EncoderRegistry.createField(ProtoMessage.class, new EncodingConfig(4, zzbb.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
