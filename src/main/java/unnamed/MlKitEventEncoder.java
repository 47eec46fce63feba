/*
 * Encoder whose static block builds field descriptors for ProtoMessage tags 1 to 3 with
 * zzbb.DEFAULT and keeps none of them. encode never returns normally: a null object raises
 * NullPointerException and any other object raises ClassCastException.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class MlKitEventEncoder implements Encoder {
    // Field descriptors for tags 1 to 3
    static {
        Class<ProtoMessage> protoClass = ProtoMessage.class;
        FieldDescriptors.build(FieldDescriptors.property(protoClass, new EncodingConfig(1, zzbb.DEFAULT)));
        Class<ProtoMessage> protoClass2 = ProtoMessage.class;
        FieldDescriptors.build(FieldDescriptors.property(protoClass2, new EncodingConfig(2, zzbb.DEFAULT)));
        Class<ProtoMessage> protoClass3 = ProtoMessage.class;
        FieldDescriptors.build(FieldDescriptors.property(protoClass3, new EncodingConfig(3, zzbb.DEFAULT)));
    }
    @Override
    public final void encode(Object object, Object obj) {
        if (object == null) {
            FieldWriter fw = (FieldWriter) obj;
            // throw null raises NullPointerException; the cast to FieldWriter before it fails
            // first if obj is some other non-null type.
            throw null;
        }
        throw new ClassCastException();
    }
    public static final MlKitEventEncoder INSTANCE = new MlKitEventEncoder();
}
