/*
 * Registers four field descriptors for ProtoMessage, numbered 1 through 4 with the default
 * setting, once when the class loads, and exposes one shared encoder through INSTANCE.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class EncoderRegistrar2 implements ValueEncoder {
    public static final EncoderRegistrar2 INSTANCE = new EncoderRegistrar2();

    /**
     * Class initialization creates INSTANCE first and then runs this block, so all four
     * descriptors are built before initialization finishes; each call pairs ProtoMessage with a
     * single field number.
     */
    static
    {
        EncoderRegistry.buildDescriptor(
                EncoderRegistry.propertyOf(ProtoMessage.class, new EncodingConfig(1, zzbb.DEFAULT)));
        EncoderRegistry.buildDescriptor(
                EncoderRegistry.propertyOf(ProtoMessage.class, new EncodingConfig(2, zzbb.DEFAULT)));
        EncoderRegistry.buildDescriptor(
                EncoderRegistry.propertyOf(ProtoMessage.class, new EncodingConfig(3, zzbb.DEFAULT)));
        EncoderRegistry.buildDescriptor(
                EncoderRegistry.propertyOf(ProtoMessage.class, new EncodingConfig(4, zzbb.DEFAULT)));
    }

    @Override
    public final void encode( Object source,  Object writer) {
        if (source == null) {
            FieldWriter protoWriter = (FieldWriter) writer;
            throw null;
        }
        throw new ClassCastException();
    }
}
