/*
 * Holds a shared encoder instance. When the class loads, it registers five entries for Feature2,
 * built from EncoderConfig2 with tags 1 through 5 and zzah.DEFAULT.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class MultiEncoderConfig implements Encoder {
    public static final MultiEncoderConfig INSTANCE;

    @Override
    public void encode(Object element, Object connection) {
        // Encoding is unsupported: a null element fails after the connection cast, anything else is rejected.
        if (element == null) {
            FieldWriter writer = (FieldWriter) connection;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new MultiEncoderConfig();
        // The static block runs once, when the class is initialized, so each of these five
        // registrations happens once and not once per use of INSTANCE.
        EncoderRegistry.register(EncoderRegistry.newEntry(Feature2.class, new EncoderConfig2(1, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.newEntry(Feature2.class, new EncoderConfig2(2, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.newEntry(Feature2.class, new EncoderConfig2(3, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.newEntry(Feature2.class, new EncoderConfig2(4, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.newEntry(Feature2.class, new EncoderConfig2(5, zzah.DEFAULT)));
    }
}
