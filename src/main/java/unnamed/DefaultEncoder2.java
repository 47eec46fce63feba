/*
 * Singleton encoder. Its static block runs EncoderUtil.build on two property configurations for
 * ProtoMessage, numbered 1 and 2. encode throws on every input: via throw null when the first
 * argument is null, and ClassCastException otherwise.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class DefaultEncoder2 implements Encoder {

    public static final DefaultEncoder2 instance = new DefaultEncoder2();

    static {
        Class<ProtoMessage> cls = ProtoMessage.class;
        EncoderUtil.build(EncoderUtil.withProperty(cls, new EncodingConfig(1, zzbb.DEFAULT)));
        EncoderUtil.build(EncoderUtil.withProperty(cls, new EncodingConfig(2, zzbb.DEFAULT)));
    }

    @Override
    public final void encode(Object fieldname, Object config) {
        if (fieldname == null) {
            FieldWriter writer = (FieldWriter) config;
            throw null;
        }
        throw new ClassCastException();
    }
}
