/*
 * Shared singleton implementing nd4 whose encode never returns normally: null input raises a
 * NullPointerException through throw null, and anything else raises a ClassCastException.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class EncoderRegistrar5 implements nd4 {
    public static final EncoderRegistrar5 instance = new EncoderRegistrar5();

    @Override
    public final void encode(Object obj, Object target) {
        if (obj == null) {
            od4 writer = (od4)target;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Class initialisation runs bh7.h and then bh7.k three times on fe7, with nd7 numbered 1,
        // 2 and 3, each using zzah.DEFAULT.
        Class<fe7> clazz1 = fe7.class;
        zzah mode1 = zzah.DEFAULT;
        bh7.k(bh7.h(clazz1, new nd7(1, mode1)));
        Class<fe7> clazz2 = fe7.class;
        zzah mode2 = zzah.DEFAULT;
        bh7.k(bh7.h(clazz2, new nd7(2, mode2)));
        Class<fe7> clazz3 = fe7.class;
        zzah mode3 = zzah.DEFAULT;
        bh7.k(bh7.h(clazz3, new nd7(3, mode3)));
    }
}
