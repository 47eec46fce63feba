/*
 * Defines a protobuf-lite style message with two int fields and an unknown-fields holder, built on
 * the base type l. The static block creates the single default instance and passes it, with this
 * class, to l's static h. Everything else flows through m, which answers numbered operation
 * requests with the default instance, a fresh instance, a holder wrapping the default, or message
 * metadata.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdf;

public final class BarcodeMessageLite extends com.google.android.gms.internal.mlkit_vision_barcode_bundled.l implements MessageContract {
    private int count_;

    private int mode_;

    private zzdf unknownFields = zzdf.zzb;
    private static final BarcodeMessageLite DEFAULT_INSTANCE;
    static {
        BarcodeMessageLite barcodeMessageLite = new BarcodeMessageLite();
        DEFAULT_INSTANCE = barcodeMessageLite;
        com.google.android.gms.internal.mlkit_vision_barcode_bundled.l.h(BarcodeMessageLite.class, barcodeMessageLite);
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.l
    public final Object m(int methodToInvoke, com.google.android.gms.internal.mlkit_vision_barcode_bundled.l message) {
        // Codes are 1-based, so subtracting one maps 1..6 onto cases 0..5. For example, code 4
        // lands in case 3 and yields a fresh empty message. Codes outside 1..6 fall to default and
        // return null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = new Object[3];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                BarcodeMessageLite barcodeMessageLite = DEFAULT_INSTANCE;
                // The metadata pairs the shared default instance with an empty info string and
                // three empty object slots.
                return new ProtoMessageInfo(barcodeMessageLite, "", objects);
            case 3:
                return new BarcodeMessageLite();
            case 4:
                return new BarcodeDetectorHolder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
