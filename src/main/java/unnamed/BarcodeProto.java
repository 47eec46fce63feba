/*
 * Message type holding a repeated entries field; one shared default instance is built at class
 * load and passed to the superclass's h call, and m hands out that default, fresh instances or
 * message info by numeric request.
 */
package unnamed;

public final class BarcodeProto extends com.google.android.gms.internal.mlkit_vision_barcode_bundled.l implements MessageOrBuilder {

    private static final BarcodeProto DEFAULT_INSTANCE;

    private RepeatedField entries = RepeatedFields.EMPTY;

    static {
        BarcodeProto defaultInstance = new BarcodeProto();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.android.gms.internal.mlkit_vision_barcode_bundled.l.h(BarcodeProto.class, defaultInstance);
    }

    @Override
    public final Object m(int i, com.google.android.gms.internal.mlkit_vision_barcode_bundled.l type) {
        // The selector minus one picks the case: 1 gives byte 1, 3 message info naming
        // BarcodeEntryProto, 4 a new instance, 5 a BarcodeDetectorHolder over the default, 6 the
        // default itself; 2 and anything else give null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] params = {"", BarcodeEntryProto.class};
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", params);
            case 3:
                return new BarcodeProto();
            case 4:
                return new BarcodeDetectorHolder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
