/*
 * Exposes a shared encoder INSTANCE and, when the class loads, registers two Feature2 encoder
 * configurations that differ only in their first argument, 1 and 2, both using the DEFAULT
 * setting.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class DualFieldFeatureEncoder implements Encoder {
    public static final DualFieldFeatureEncoder INSTANCE = new DualFieldFeatureEncoder();

    @Override // unnamed.Encoder
    public final void encode(Object obj, Object writer) {
        if (obj == null) {
            FieldWriter fieldWriter = (FieldWriter) writer;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        EncoderRegistry.build(EncoderRegistry.withConfig(Feature2.class, new EncoderConfig2(1, zzah.DEFAULT)));
        EncoderRegistry.build(EncoderRegistry.withConfig(Feature2.class, new EncoderConfig2(2, zzah.DEFAULT)));
    }
}
