/*
 * Shared ValueEncoder instance for ProtoField values. Its class initializer uses
 * FieldDescriptorHelper to describe two fields, numbered 1 and 2, both with zzbb.DEFAULT encoding.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class ProtoEncoder implements ValueEncoder {
    public static final ProtoEncoder instance = new ProtoEncoder();

    static {
        Class<ProtoField> fieldType = ProtoField.class;
        zzbb firstEncoding = zzbb.DEFAULT;
        // This runs once at class load, just after instance is created, because static
        // initializers run in textual order.
        FieldDescriptorHelper.build(FieldDescriptorHelper.withProperty(fieldType, new ProtoFieldImpl(1, firstEncoding)));
        Class<ProtoField> secondFieldType = ProtoField.class;
        zzbb secondEncoding = zzbb.DEFAULT;
        FieldDescriptorHelper.build(FieldDescriptorHelper.withProperty(secondFieldType, new ProtoFieldImpl(2, secondEncoding)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncodingContext encodingContext = (EncodingContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
