/*
 * Same shape as MlKitEventEncoder with two descriptors, tags 1 and 2, built and discarded in the
 * static block. encode always throws: NullPointerException for a null object, otherwise
 * ClassCastException.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class MlKitEventEncoderLite implements Encoder {
    // Field descriptors for tags 1 and 2
    static {
        Class<ProtoMessage> protoClass = ProtoMessage.class;
        FieldDescriptors.build(FieldDescriptors.property(protoClass, new EncodingConfig(1, zzbb.DEFAULT)));
        Class<ProtoMessage> protoClass2 = ProtoMessage.class;
        FieldDescriptors.build(FieldDescriptors.property(protoClass2, new EncodingConfig(2, zzbb.DEFAULT)));
    }
    @Override
    public final void encode(Object object, Object obj) {
        if (object == null) {
            FieldWriter fw = (FieldWriter) obj;
            throw null;
        }
        throw new ClassCastException();
    }

    /**
     * Single shared instance; the class holds no state.
     */
    public static final MlKitEventEncoderLite INSTANCE = new MlKitEventEncoderLite();
}
