/*
 * Registers four ProtoMessage encoding configurations, numbered 1 to 4 and all using zzbb.DEFAULT,
 * when the class is initialized, and exposes one shared instance.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class BasicEncoderRegistry implements Encoder {
    /**
     * Static initializers run in textual order, so INSTANCE exists before the registrations below
     * run, and the first use of INSTANCE triggers them.
     */
    public static final BasicEncoderRegistry INSTANCE = new BasicEncoderRegistry();

    static {
        EncoderRegistry.register(EncoderRegistry.configure(ProtoMessage.class, new EncodingConfig(1, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(ProtoMessage.class, new EncodingConfig(2, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(ProtoMessage.class, new EncodingConfig(3, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(ProtoMessage.class, new EncodingConfig(4, zzbb.DEFAULT)));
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
