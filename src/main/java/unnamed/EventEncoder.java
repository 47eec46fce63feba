/*
 * Holds a shared EventEncoder singleton whose static initializer runs the EncoderRegistry
 * configure-and-build step for Feature2 five times, with EncoderConfig2 numbers 1 through 5, all
 * using zzah.DEFAULT.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class EventEncoder implements Encoder {
    public static final EventEncoder INSTANCE = new EventEncoder();

    static {
        // The static block runs once, when the class is first initialized, for example on the
        // first access to INSTANCE.
        EncoderRegistry.build(EncoderRegistry.configure(Feature2.class, new EncoderConfig2(1, zzah.DEFAULT)));
        EncoderRegistry.build(EncoderRegistry.configure(Feature2.class, new EncoderConfig2(2, zzah.DEFAULT)));
        EncoderRegistry.build(EncoderRegistry.configure(Feature2.class, new EncoderConfig2(3, zzah.DEFAULT)));
        EncoderRegistry.build(EncoderRegistry.configure(Feature2.class, new EncoderConfig2(4, zzah.DEFAULT)));
        EncoderRegistry.build(EncoderRegistry.configure(Feature2.class, new EncoderConfig2(5, zzah.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object output) {
        if(value == null) {
            EncoderContext context = (EncoderContext) output;
            throw null;
        }
        throw new ClassCastException();
    }
}
