/*
 * Singleton encoder whose class initializer registers four field configurations for ProtoMessage,
 * numbered 1 to 4, each using zzbb.DEFAULT.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class LogEventEncoderConfig implements Encoder {

    public static final LogEventEncoderConfig INSTANCE = new LogEventEncoderConfig();

    static {
        // These registrations run once, when the class is first initialized, for example on first
        // access to INSTANCE.
        EncoderRegistry.register(
            EncoderRegistry.configure(
                ProtoMessage.class,
                new EncodingConfig(1, zzbb.DEFAULT)));
        EncoderRegistry.register(
            EncoderRegistry.configure(
                ProtoMessage.class,
                new EncodingConfig(2, zzbb.DEFAULT)));
        EncoderRegistry.register(
            EncoderRegistry.configure(
                ProtoMessage.class,
                new EncodingConfig(3, zzbb.DEFAULT)));
        EncoderRegistry.register(
            EncoderRegistry.configure(
                ProtoMessage.class,
                new EncodingConfig(4, zzbb.DEFAULT)));
    }

    /**
     * encode always ends in an exception: a null object reaches throw null, which raises a
     * NullPointerException, and any other object raises ClassCastException.
     */
    @Override
    public void encode(Object o, Object output) {
        if (o == null) {
            FieldWriter writer = (FieldWriter) output;
            throw null;
        }
        throw new ClassCastException();
    }

}
