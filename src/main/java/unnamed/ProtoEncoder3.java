/*
 * Loading the class registers three ProtoMessage encoder bindings that differ only in the first
 * EncodingConfig argument; INSTANCE is the shared encoder.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class ProtoEncoder3 implements Encoder {

    static {
        EncoderRegistry.register(EncoderRegistry.bind(ProtoMessage.class, new EncodingConfig(1, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bind(ProtoMessage.class, new EncodingConfig(2, zzbb.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bind(ProtoMessage.class, new EncodingConfig(3, zzbb.DEFAULT)));
    }

    public static final ProtoEncoder3 INSTANCE = new ProtoEncoder3();

    @Override
    public void encode(Object obj, Object writer) {
        // encode never returns normally: a null object raises NullPointerException after the
        // writer cast, anything else ClassCastException.
        if (obj == null) {
            // The cast still checks the writer's type before failing
            FieldWriter fieldWriter = (FieldWriter) writer;
            throw null;
        }
        throw new ClassCastException();
    }

}
