/*
 * Registers seven encoder configurations for Feature2 when the class is first initialized. Each is
 * numbered 1 through 7, built with zzah.DEFAULT and passed through EncoderRegistry.configure, then
 * EncoderRegistry.register. Static initializers run in textual order, so INSTANCE exists before
 * the block runs.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class MlKitEncoderRegistry
        implements Encoder {

    public static final MlKitEncoderRegistry INSTANCE = new MlKitEncoderRegistry();

    @Override
    public void encode(Object value, Object target) {
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) target;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Only the number given to EncoderConfig2 differs between these calls, and they register
        // in ascending order.
        EncoderRegistry.register(EncoderRegistry.configure(Feature2.class, new EncoderConfig2(1, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(Feature2.class, new EncoderConfig2(2, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(Feature2.class, new EncoderConfig2(3, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(Feature2.class, new EncoderConfig2(4, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(Feature2.class, new EncoderConfig2(5, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(Feature2.class, new EncoderConfig2(6, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(Feature2.class, new EncoderConfig2(7, zzah.DEFAULT)));
    }
}
