/*
 * Encoder whose static block seals three property configurations for ProtoMessage, with tags 1, 2
 * and 3 and the zzbb.DEFAULT setting. Every path through encode ends in a throw:
 * NullPointerException from throw null when obj is null, and ClassCastException otherwise.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class ComponentEncoder implements Encoder {
    public static final ComponentEncoder instance = new ComponentEncoder();

    static {
        Class<ProtoMessage> componentTypeClass = ProtoMessage.class;
        zzbb defaultMethod = zzbb.DEFAULT;
        EncodingConfig config = new EncodingConfig(1, defaultMethod);
        EncoderRegistry.seal(EncoderRegistry.propertiesOf(componentTypeClass, config));
        componentTypeClass = ProtoMessage.class;
        defaultMethod = zzbb.DEFAULT;
        config = new EncodingConfig(2, defaultMethod);
        EncoderRegistry.seal(EncoderRegistry.propertiesOf(componentTypeClass, config));
        componentTypeClass = ProtoMessage.class;
        defaultMethod = zzbb.DEFAULT;
        config = new EncodingConfig(3, defaultMethod);
        EncoderRegistry.seal(EncoderRegistry.propertiesOf(componentTypeClass, config));
    }

    @Override // unnamed.Encoder
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            FieldWriter propertyId = (FieldWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
