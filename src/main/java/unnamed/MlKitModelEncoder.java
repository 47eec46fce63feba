/*
 * Holds one shared encoder. Loading the class registers four ProtoMessage encoding configurations,
 * numbered 1 to 4 with the default option, through EncoderRegistry.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class MlKitModelEncoder implements Encoder {

    public static final MlKitModelEncoder INSTANCE = new MlKitModelEncoder();

    static {
        EncoderRegistry.register(EncoderRegistry.annotate(ProtoMessage.class, new EncodingConfig(1, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.annotate(ProtoMessage.class, new EncodingConfig(2, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.annotate(ProtoMessage.class, new EncodingConfig(3, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.annotate(ProtoMessage.class, new EncodingConfig(4, zzbb.DEFAULT)));
    }

    @Override
    public void encode(Object obj, Object obj2) {
        if (obj == null) {
            FieldWriter fieldWriter = (FieldWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

}
