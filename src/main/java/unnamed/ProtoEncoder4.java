/*
 * Singleton Encoder. Loading the class registers two EncoderConfig2 entries for Feature2 with
 * EncoderRegistry, numbered 1 and 2, both using zzah.DEFAULT.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class ProtoEncoder4 implements Encoder {
    public static final ProtoEncoder4 INSTANCE = new ProtoEncoder4();

    static {
        Class<Feature2> cls = Feature2.class;
        zzah zzahVar = zzah.DEFAULT;
        EncoderRegistry.register(EncoderRegistry.createRegistration(cls, new EncoderConfig2(1, zzahVar)));
        EncoderRegistry.register(EncoderRegistry.createRegistration(cls, new EncoderConfig2(2, zzahVar)));
    }

    @Override // unnamed.Encoder
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            FieldWriter fieldWriter = (FieldWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
