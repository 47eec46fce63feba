/*
 * Singleton Encoder whose static initializer registers seven common-config entries for
 * ProtoMessage, numbered 1 through 7, each with zzbb.DEFAULT. Its encode method never returns
 * normally.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class CommonEncoderRegistrar2 implements Encoder {
    /**
     * The instance is declared before the static block, so it already exists when the
     * registrations run during class initialization.
     */
    public static final CommonEncoderRegistrar2 instance = new CommonEncoderRegistrar2();

    static {
        // Each line wraps one EncodingConfig with withCommonConfig and registers the result; this
        // happens once, when the class is first initialized.
        EncoderRegistry.register(EncoderRegistry.withCommonConfig(ProtoMessage.class, new EncodingConfig(1, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.withCommonConfig(ProtoMessage.class, new EncodingConfig(2, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.withCommonConfig(ProtoMessage.class, new EncodingConfig(3, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.withCommonConfig(ProtoMessage.class, new EncodingConfig(4, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.withCommonConfig(ProtoMessage.class, new EncodingConfig(5, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.withCommonConfig(ProtoMessage.class, new EncodingConfig(6, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.withCommonConfig(ProtoMessage.class, new EncodingConfig(7, zzbb.DEFAULT)));
    }

    // 没有可编码的实例：空值时抛出空指针异常，否则抛出类型转换异常
    @Override
    public void encode(Object obj, Object encoderContext) {
        if (obj == null) {
            // The context cast runs before the throw, so a non-FieldWriter context with null input
            // fails with ClassCastException rather than NullPointerException.
            FieldWriter dataEncoderContext = (FieldWriter) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
