/*
 * Singleton Encoder whose class initializer registers seven FieldAnnotation configurations with
 * EncoderRegistry. Static initializers run in source order, so INSTANCE is built before the
 * registrations, and its empty constructor does not depend on them.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class VisionOptionsEncoder implements Encoder {
    public static final VisionOptionsEncoder INSTANCE = new VisionOptionsEncoder();

    public VisionOptionsEncoder() {
    }


    static {
        // Each line wraps a FieldAnnotationImpl in EncoderRegistry.configure and registers the
        // result; the seven entries differ only in their first argument, 1 through 7, and all pass
        // zzah.DEFAULT.
        EncoderRegistry.register(EncoderRegistry.configure(FieldAnnotation.class, new FieldAnnotationImpl(1, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(FieldAnnotation.class, new FieldAnnotationImpl(2, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(FieldAnnotation.class, new FieldAnnotationImpl(3, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(FieldAnnotation.class, new FieldAnnotationImpl(4, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(FieldAnnotation.class, new FieldAnnotationImpl(5, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(FieldAnnotation.class, new FieldAnnotationImpl(6, zzah.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.configure(FieldAnnotation.class, new FieldAnnotationImpl(7, zzah.DEFAULT)));
    }

    @Override
    public final void encode(Object key, Object otherKey) {
        if (key == null) {
            FieldWriter fieldWriter = (FieldWriter) otherKey;
            throw null;
        }
        throw new ClassCastException();
    }
}
