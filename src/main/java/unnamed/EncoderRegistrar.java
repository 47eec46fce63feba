/*
 * Exposes one shared INSTANCE. When the class is first initialized, it registers three
 * ProtoMessage encoders in EncoderRegistry, built from EncodingConfig numbers 1, 2 and 3 with
 * zzbb.DEFAULT.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class EncoderRegistrar implements nd4 {
    public static final EncoderRegistrar INSTANCE = new EncoderRegistrar();

    static {
        // Static initializers run once per class initialization, after INSTANCE is assigned, so
        // repeated use of INSTANCE never re-registers these entries.
        EncoderRegistry.register(EncoderRegistry.create(ProtoMessage.class, new EncodingConfig(1, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.create(ProtoMessage.class, new EncodingConfig(2, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.create(ProtoMessage.class, new EncodingConfig(3, zzbb.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            OutputChannel outputChannel = (OutputChannel) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
