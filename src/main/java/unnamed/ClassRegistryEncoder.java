/*
 * Creates one shared encoder and, when the class is first initialized, registers three
 * ProtoMessage entries with EncoderRegistry, each built from an EncodingConfig numbered 1, 2 or 3
 * in DEFAULT mode. The encode method writes nothing on either path: a null value reaches throw
 * null, which raises NullPointerException, and any other value raises ClassCastException.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class ClassRegistryEncoder implements Encoder {
    public static final ClassRegistryEncoder instance;

    static {
        instance = new ClassRegistryEncoder();
        final Class<ProtoMessage> classOfC = ProtoMessage.class;
        final zzbb mode = zzbb.DEFAULT;
        final EncodingConfig config = new EncodingConfig(1, mode);
        // The three registrations use the same class and mode and differ only in the config
        // number.
        EncoderRegistry.register(EncoderRegistry.entry(classOfC, config));
        final Class<ProtoMessage> classOfC2 = ProtoMessage.class;
        final zzbb mode2 = zzbb.DEFAULT;
        final EncodingConfig config2 = new EncodingConfig(2, mode2);
        EncoderRegistry.register(EncoderRegistry.entry(classOfC2, config2));
        final Class<ProtoMessage> classOfC3 = ProtoMessage.class;
        final zzbb mode3 = zzbb.DEFAULT;
        final EncodingConfig config3 = new EncodingConfig(3, mode3);
        EncoderRegistry.register(EncoderRegistry.entry(classOfC3, config3));
    }

    @Override
    public final void encode(final Object value, final Object output) {
        if (value == null) {
            final FieldWriter fieldWriter = (FieldWriter) output;
            throw null;
        }
        throw new ClassCastException();
    }
}
