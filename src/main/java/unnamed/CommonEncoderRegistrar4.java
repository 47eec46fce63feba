/*
 * Provides one shared ProtoEncoder instance whose static initializer builds three field
 * annotations for EncodableMessage, tagged 1, 2 and 3, each with zzbb.DEFAULT.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class CommonEncoderRegistrar4 implements ProtoEncoder {
    /**
     * Single shared instance; the class holds no per-instance state.
     */
    public static final CommonEncoderRegistrar4 INSTANCE = new CommonEncoderRegistrar4();

    static {
        // These builds run once, when the class is first initialized.
        FieldAnnotations.build(FieldAnnotations.withEntry(EncodableMessage.class, new EncoderEntry(1, zzbb.DEFAULT)));
        FieldAnnotations.build(FieldAnnotations.withEntry(EncodableMessage.class, new EncoderEntry(2, zzbb.DEFAULT)));
        FieldAnnotations.build(FieldAnnotations.withEntry(EncodableMessage.class, new EncoderEntry(3, zzbb.DEFAULT)));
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
