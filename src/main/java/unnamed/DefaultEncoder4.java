/*
 * Registers four encoding configurations, numbered 1 to 4 and sharing one default value, against
 * ProtoMessage when the class loads, and exposes one shared instance through INSTANCE.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class DefaultEncoder4 implements Encoder {
    public static final DefaultEncoder4 INSTANCE = new DefaultEncoder4();

    static {
        // The four registrations differ only in their number, and the result of each build call is
        // discarded.
        EncoderRegistry.build(EncoderRegistry.withProperty(ProtoMessage.class, new EncodingConfig(1, zzbb.DEFAULT)));
        EncoderRegistry.build(EncoderRegistry.withProperty(ProtoMessage.class, new EncodingConfig(2, zzbb.DEFAULT)));
        EncoderRegistry.build(EncoderRegistry.withProperty(ProtoMessage.class, new EncodingConfig(3, zzbb.DEFAULT)));
        EncoderRegistry.build(EncoderRegistry.withProperty(ProtoMessage.class, new EncodingConfig(4, zzbb.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
