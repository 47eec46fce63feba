/*
 * Singleton encoder. Loading the class also builds three Feature2 descriptors through
 * EncoderRegistry.visionDescriptor; they differ only in the first EncoderConfig2 argument (1, 2,
 * 3), and the built results are discarded.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class VisionEncoderRegistrar2 implements Encoder {

    public static final VisionEncoderRegistrar2 instance;

    static {
        VisionEncoderRegistrar2 visionEncoderRegistrar2 = new VisionEncoderRegistrar2();
        instance = visionEncoderRegistrar2;
        EncoderRegistry.build(EncoderRegistry.visionDescriptor(Feature2.class, new EncoderConfig2(1, zzah.DEFAULT)));
        EncoderRegistry.build(EncoderRegistry.visionDescriptor(Feature2.class, new EncoderConfig2(2, zzah.DEFAULT)));
        EncoderRegistry.build(EncoderRegistry.visionDescriptor(Feature2.class, new EncoderConfig2(3, zzah.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object context) {
        // Every call ends in an exception: null input throws NullPointerException once context has
        // been cast to FieldWriter, and non-null input throws ClassCastException.
        if (obj == null) {
            FieldWriter fieldWriter = (FieldWriter) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
