/*
 * Registers twelve encoder configurations for ProtoMessage when the class is first loaded. They
 * are numbered 1 to 12 and all use zzbb.DEFAULT. The class also exposes one shared instance as its
 * Encoder.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class MlKitEventRegistrar implements Encoder {
    static {
        // Each statement builds a configuration that pairs ProtoMessage with a number and
        // zzbb.DEFAULT, then registers it. The twelve statements run once, in order, during class
        // initialization.
        EncoderRegistry.register(EncoderRegistry.configure(ProtoMessage.class, new EncoderConfig(1, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(ProtoMessage.class, new EncoderConfig(2, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(ProtoMessage.class, new EncoderConfig(3, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(ProtoMessage.class, new EncoderConfig(4, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(ProtoMessage.class, new EncoderConfig(5, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(ProtoMessage.class, new EncoderConfig(6, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(ProtoMessage.class, new EncoderConfig(7, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(ProtoMessage.class, new EncoderConfig(8, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(ProtoMessage.class, new EncoderConfig(9, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(ProtoMessage.class, new EncoderConfig(10, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(ProtoMessage.class, new EncoderConfig(11, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(ProtoMessage.class, new EncoderConfig(12, zzbb.DEFAULT)));
    }

    @Override
    public final void encode(final Object target, final Object o) {
        // Only a null target gets as far as the writer; any other value is rejected.
        if (target == null) {
            // The writer is cast only on the null-target path, so a non-null target fails before o
            // is ever inspected.
            final FieldWriter fieldWriter = (FieldWriter) o;
            throw null;
        }
        throw new ClassCastException();
    }

    /**
     * Static blocks run in textual order, so this instance is assigned only after all twelve
     * registrations have finished.
     */
    public static final MlKitEventRegistrar INSTANCE;
    static {
        INSTANCE = new MlKitEventRegistrar();
    }
}
