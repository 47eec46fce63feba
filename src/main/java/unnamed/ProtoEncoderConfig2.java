/*
 * Encoder singleton whose static block builds three EncoderRegistry entries for ProtoMessage,
 * tagged 1, 2 and 3 with zzbb.DEFAULT, without keeping the results.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class ProtoEncoderConfig2 implements Encoder {
    public static final ProtoEncoderConfig2 INSTANCE = new ProtoEncoderConfig2();

    static {
        EncoderRegistry.build(
                EncoderRegistry.annotate(ProtoMessage.class, new EncodingConfig(1, zzbb.DEFAULT)));
        EncoderRegistry.build(
                EncoderRegistry.annotate(ProtoMessage.class, new EncodingConfig(2, zzbb.DEFAULT)));
        EncoderRegistry.build(
                EncoderRegistry.annotate(ProtoMessage.class, new EncodingConfig(3, zzbb.DEFAULT)));
    }

    @Override // unnamed.Encoder
    public final void encode(Object obj, Object obj2) {
        // Never returns normally: a null first argument reaches throw null, which raises
        // NullPointerException, and anything else raises ClassCastException.
        if (obj == null) {
            FieldWriter fieldWriter = (FieldWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
