/*
 * Singleton ValueEncoder whose class setup builds three field descriptors, each with a ProtoField
 * property using tags 1, 2 and 3 and zzbb.DEFAULT.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class MlKitEncoderRegistry2 implements ValueEncoder {
    public static final MlKitEncoderRegistry2 INSTANCE = new MlKitEncoderRegistry2();

    static {
        // Runs once at class load, after INSTANCE has been created, because static initializers
        // run in source order.
        FieldDescriptors.build(FieldDescriptors.withProperty(ProtoField.class, new ProtoFieldImpl(1, zzbb.DEFAULT)));
        FieldDescriptors.build(FieldDescriptors.withProperty(ProtoField.class, new ProtoFieldImpl(2, zzbb.DEFAULT)));
        FieldDescriptors.build(FieldDescriptors.withProperty(ProtoField.class, new ProtoFieldImpl(3, zzbb.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object context) {
        if (obj == null) {
            ValueEncoderContext encoderContext = (ValueEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
