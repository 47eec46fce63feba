package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class SingleEncoderConfig implements Encoder {
    public static final SingleEncoderConfig INSTANCE;


    @Override
    public void encode(Object element, Object connection) {
        // Encoding is unsupported: a null element fails after the connection cast, anything else is rejected.
        if (element == null) {
            FieldWriter writer = (FieldWriter) connection;
            // throw null raises NullPointerException; a connection that is not a FieldWriter
            // throws ClassCastException first.
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new SingleEncoderConfig();
        // Class initialisation registers a single Feature2 entry, config 1, once per class loader.
        EncoderRegistry.register(EncoderRegistry.newEntry(Feature2.class, new EncoderConfig2(1, zzah.DEFAULT)));
    }
}
