/*
 * Exposes one shared instance and, when the class is initialized, registers five encoder entries
 * for ProtoMessage, each built from a ComposingList numbered 1 to 5 with zzbb.DEFAULT.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class DefaultEncoderConfig implements nd4
{
    public static final DefaultEncoderConfig INSTANCE = new DefaultEncoderConfig();

    /**
     * Runs once on class initialization, so the first access to INSTANCE is enough to have all
     * five entries registered.
     */
    static
    {
        EncoderRegistry.register(EncoderRegistry.entryFor(ProtoMessage.class, new ComposingList(1, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.entryFor(ProtoMessage.class, new ComposingList(2, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.entryFor(ProtoMessage.class, new ComposingList(3, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.entryFor(ProtoMessage.class, new ComposingList(4, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.entryFor(ProtoMessage.class, new ComposingList(5, zzbb.DEFAULT)));
    }

    @Override
    public final void encode(Object parch, Object encoder)
    {
        // Any non-null value is rejected with a ClassCastException
        if (parch == null)
        {
            FieldWriter fw = (FieldWriter) encoder;
            throw null;
        }
        throw new ClassCastException();
    }
}
