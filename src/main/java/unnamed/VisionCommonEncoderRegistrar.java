/*
 * Singleton Encoder whose static initializer registers twelve vision-config entries for Feature2,
 * numbered 1 through 12, each paired with zzah.DEFAULT. Its encode method never returns normally:
 * a null object throws NullPointerException, and anything else throws ClassCastException.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class VisionCommonEncoderRegistrar implements Encoder {
    /**
     * The instance is declared before the static block, so it is created first, and the twelve
     * registrations run right after during the same class initialization.
     */
    public static final VisionCommonEncoderRegistrar instance = new VisionCommonEncoderRegistrar();

    static {
        // Each line builds one EncoderConfig2, wraps it with withVisionConfig and registers the
        // result; the block runs once, when the class is first initialized.
        EncoderRegistry.register(EncoderRegistry.withVisionConfig(Feature2.class, new EncoderConfig2(1, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.withVisionConfig(Feature2.class, new EncoderConfig2(2, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.withVisionConfig(Feature2.class, new EncoderConfig2(3, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.withVisionConfig(Feature2.class, new EncoderConfig2(4, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.withVisionConfig(Feature2.class, new EncoderConfig2(5, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.withVisionConfig(Feature2.class, new EncoderConfig2(6, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.withVisionConfig(Feature2.class, new EncoderConfig2(7, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.withVisionConfig(Feature2.class, new EncoderConfig2(8, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.withVisionConfig(Feature2.class, new EncoderConfig2(9, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.withVisionConfig(Feature2.class, new EncoderConfig2(10, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.withVisionConfig(Feature2.class, new EncoderConfig2(11, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.withVisionConfig(Feature2.class, new EncoderConfig2(12, zzah.DEFAULT)));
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
