/*
 * Encoder singleton whose class initialization calls BuildScreen.build on three ProtoField
 * descriptors, numbered 1, 2 and 3 and each using zzah.DEFAULT, discarding the results.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class VisionEncodingRegistrar implements PayloadEncoder {

    /**
     * Created before the static block runs, because static initializers execute in source order.
     */
    public static final VisionEncodingRegistrar INSTANCE = new VisionEncodingRegistrar();



    public VisionEncodingRegistrar() {
        super();
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            FieldWriter writer = (FieldWriter) context;
            throw null;
        }
        throw new ClassCastException();
    }
    static {
        BuildScreen.build(BuildScreen.describe(ProtoField.class, new ProtoFieldImpl(1, zzah.DEFAULT)));
        BuildScreen.build(BuildScreen.describe(ProtoField.class, new ProtoFieldImpl(2, zzah.DEFAULT)));
        BuildScreen.build(BuildScreen.describe(ProtoField.class, new ProtoFieldImpl(3, zzah.DEFAULT)));
    }
}
