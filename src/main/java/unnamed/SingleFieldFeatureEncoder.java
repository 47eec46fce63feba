/*
 * Exposes a shared encoder INSTANCE and, when the class loads, registers one Feature2 encoder
 * configuration with first argument 1 and the DEFAULT setting.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class SingleFieldFeatureEncoder implements Encoder {
    public static final SingleFieldFeatureEncoder INSTANCE = new SingleFieldFeatureEncoder();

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
    }
}
