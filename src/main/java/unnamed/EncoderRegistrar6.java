/*
 * Holds a shared Encoder instance and, when the class loads, registers encoding configurations for
 * EncodableMessage.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class EncoderRegistrar6 implements Encoder {
    public static final EncoderRegistrar6 instance = new EncoderRegistrar6();

    static {
        // Three registrations that differ only in EncodingConfig's first argument, 1, 2 and 3,
        // each paired with zzbb.DEFAULT.
        EncoderRegistry.register(EncoderRegistry.configure(EncodableMessage.class, new EncodingConfig(1, zzbb.DEFAULT)));

        EncoderRegistry.register(EncoderRegistry.configure(EncodableMessage.class, new EncodingConfig(2, zzbb.DEFAULT)));

        EncoderRegistry.register(EncoderRegistry.configure(EncodableMessage.class, new EncodingConfig(3, zzbb.DEFAULT)));
    }

    @Override
    public void encode(Object input, Object context) {
        if (input == null) {
            FieldWriter writer = (FieldWriter) context;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
