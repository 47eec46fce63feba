/*
 * Singleton ProtoEncoder whose static block builds immutable property maps for field numbers 1, 2
 * and 3 with zzah.DEFAULT.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class VisionOptionsEncoder2 implements ProtoEncoder {
    public static final VisionOptionsEncoder2 INSTANCE = new VisionOptionsEncoder2();

    static {
        PropertyMaps.immutableCopy(PropertyMaps.propertyMap(ProtoFieldAnnotation.class, new EncoderConfig2(1, zzah.DEFAULT)));
        PropertyMaps.immutableCopy(PropertyMaps.propertyMap(ProtoFieldAnnotation.class, new EncoderConfig2(2, zzah.DEFAULT)));
        PropertyMaps.immutableCopy(PropertyMaps.propertyMap(ProtoFieldAnnotation.class, new EncoderConfig2(3, zzah.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object output) {
        // encode never returns: a null value reaches throw null, which raises
        // NullPointerException, and any other value raises ClassCastException.
        if(value == null) {
            EncoderContext encoderContext = (EncoderContext)output;
            throw null;
        }
        throw new ClassCastException();
    }
}
