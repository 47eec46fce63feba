/*
 * Singleton value encoder whose class initialisation registers five ProtoMessage entries with
 * EncodingConfig values 1, 2, 4, 5 and 6, each with zzbb.DEFAULT. The registrations run once, when
 * the class is first initialised, for example on first access to INSTANCE.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class ModelEncoderConfig2 implements ValueEncoder {

    /**
     * The single shared instance, created during the same class initialisation that runs the
     * registrations below.
     */
    public static final ModelEncoderConfig2 INSTANCE = new ModelEncoderConfig2();

    static {
        EncoderRegistry.register(
                EncoderRegistry.entryFor(ProtoMessage.class, new EncodingConfig(1, zzbb.DEFAULT)));
        EncoderRegistry.register(
                EncoderRegistry.entryFor(ProtoMessage.class, new EncodingConfig(2, zzbb.DEFAULT)));
        EncoderRegistry.register(
                EncoderRegistry.entryFor(ProtoMessage.class, new EncodingConfig(4, zzbb.DEFAULT)));
        EncoderRegistry.register(
                EncoderRegistry.entryFor(ProtoMessage.class, new EncodingConfig(5, zzbb.DEFAULT)));
        EncoderRegistry.register(
                EncoderRegistry.entryFor(ProtoMessage.class, new EncodingConfig(6, zzbb.DEFAULT)));
    }

    @Override
    public final void encode(Object message, Object writer) {
        // Encoding always fails: a null message with a NullPointerException, anything else with a ClassCastException.
        if (message == null) {
            // If writer is not a FieldWriter, this cast throws ClassCastException before the null
            // throw is reached.
            FieldWriter fieldWriter = (FieldWriter) writer;
            throw null;
        }
        throw new ClassCastException();
    }
}
