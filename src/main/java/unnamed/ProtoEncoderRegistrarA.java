/*
 * Provides one shared ProtoEncoder instance whose static initializer builds three field
 * configurations for EventProto, tagged 1, 2 and 3, each with zzah.DEFAULT.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class ProtoEncoderRegistrarA implements ProtoEncoder {
    /**
     * Single shared instance; the class holds no per-instance state.
     */
    public static final ProtoEncoderRegistrarA INSTANCE = new ProtoEncoderRegistrarA();

    static {
        // These builds run once, when the class is first initialized.
        FieldAnnotations.build(FieldAnnotations.withConfig(EventProto.class, new EncodingConfig(1, zzah.DEFAULT)));
        FieldAnnotations.build(FieldAnnotations.withConfig(EventProto.class, new EncodingConfig(2, zzah.DEFAULT)));
        FieldAnnotations.build(FieldAnnotations.withConfig(EventProto.class, new EncodingConfig(3, zzah.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object target) {
        if (value == null) {
            EncoderContext codedOutputStream = (EncoderContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
