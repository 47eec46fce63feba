package unnamed;

public final class BarcodeScanOptions2 extends com.google.android.gms.internal.mlkit_vision_barcode_bundled.l implements MessageOrBuilder {
    private static final BarcodeScanOptions2 DEFAULT_INSTANCE = new BarcodeScanOptions2();

    static {
        com.google.android.gms.internal.mlkit_vision_barcode_bundled.l.h(BarcodeScanOptions2.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object m(int method, com.google.android.gms.internal.mlkit_vision_barcode_bundled.l arg) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "\u0001\0", null);
            case 3:
                return new BarcodeScanOptions2();
            case 4:
                return new BarcodeScanOptions2Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
