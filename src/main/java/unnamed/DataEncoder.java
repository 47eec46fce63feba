/*
 * Supplies one shared encoder object; the static initializer builds three field descriptors for
 * the ProtoTag property, with tags 1, 2 and 3, each paired with zzah.DEFAULT as its encoding.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class DataEncoder implements Encoder {
    /**
     * The class has no instance fields, so this single object can serve every caller.
     */
    public static final DataEncoder instance = new DataEncoder();

    static {
        Class<ProtoTag> tagType;
        zzah encoding;
        tagType = ProtoTag.class;
        encoding = zzah.DEFAULT;
        FieldDescriptors.build(FieldDescriptors.withProperty(tagType, new ProtoTagValue(1, encoding)));

        tagType = ProtoTag.class;
        encoding = zzah.DEFAULT;
        FieldDescriptors.build(FieldDescriptors.withProperty(tagType, new ProtoTagValue(2, encoding)));

        tagType = ProtoTag.class;
        encoding = zzah.DEFAULT;
        FieldDescriptors.build(FieldDescriptors.withProperty(tagType, new ProtoTagValue(3, encoding)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            FieldWriter fieldWriter = (FieldWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
