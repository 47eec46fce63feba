/*
 * Holds a single shared encoder for Feature2; loading the class builds two Feature2 field
 * descriptors, numbered 1 and 2, each with the default zzah setting, through EncoderRegistry.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class Feature2Encoder implements PayloadEncoder {
    public static final Feature2Encoder instance = new Feature2Encoder();

    static {
        EncoderRegistry.buildDescriptor(EncoderRegistry.createDescriptor(Feature2.class, new EncoderConfig2(1, zzah.DEFAULT)));
        EncoderRegistry.buildDescriptor(EncoderRegistry.createDescriptor(Feature2.class, new EncoderConfig2(2, zzah.DEFAULT)));
    }

    @Override
    public final void encode(Object object, Object object2) {
        if (object == null) {
            FieldWriter fieldWriter = (FieldWriter) object2;
            throw null;
        }
        throw new ClassCastException();
    }
}
