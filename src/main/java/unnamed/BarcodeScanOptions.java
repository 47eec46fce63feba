/*
 * Message type holding a display value and a raw value, both empty strings by default. The static
 * block builds one shared default instance and registers it with the message runtime through l.h,
 * and m serves the runtime's numbered requests from it.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l;

public final class BarcodeScanOptions extends l implements MessageContract {
    private static final BarcodeScanOptions DEFAULT_INSTANCE;
    private int bitField;
    /**
     * Starts at 2, which differs from the 0 and 1 that m's default branch writes.
     */
    private byte memoizedIsInitialized = 2;
    private String displayValue_ = "";
    private String rawValue_ = "";

    static {
        BarcodeScanOptions barcodeScanOptions = new BarcodeScanOptions();
        DEFAULT_INSTANCE = barcodeScanOptions;
        l.h(BarcodeScanOptions.class, barcodeScanOptions);
    }

    public static BarcodeScanOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Answers the message runtime's requests, selected by index
    @Override
    public final Object m(int i, l other) {
        Object result;
        // The index is shifted down by one: i = 1 returns the memoized flag, 4 a new empty
        // message, 5 a holder bound to the default instance and 6 the default instance. Any other
        // value, such as 2, stores 1 when other is non-null and 0 when it is null, then returns
        // null.
        switch (i - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 2:
                Object[] objArr = {"", "", ""};
                result = new MessageSchemaInfo(DEFAULT_INSTANCE, "", objArr);
                break;
            case 3:
                result = new BarcodeScanOptions();
                break;
            case 4:
                result = new BarcodeDetectorHolder(DEFAULT_INSTANCE);
                break;
            case 5:
                result = DEFAULT_INSTANCE;
                break;
            default:
                this.memoizedIsInitialized = other == null ? (byte) 0 : (byte) 1;
                return null;
        }
        return result;
    }

    public final String getDisplayValue() {
        return displayValue_;
    }

    public final String getRawValue() {
        return rawValue_;
    }
}
