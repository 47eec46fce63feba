/*
 * Holds one barcode result: two nested BarcodeInfo parts and five strings, with a single empty
 * default instance built and registered in the static block. The nested-info getters return
 * BarcodeInfo's default when the part is unset, so they never return null, while the string
 * getters return the stored field as is.
 */
package unnamed;

public final class BarcodeDetails extends com.google.android.gms.internal.mlkit_vision_barcode_bundled.l implements ProtoMessageOrBuilder {
    private static final BarcodeDetails DEFAULT_INSTANCE;
    private int bitField;
    private BarcodeInfo primaryInfo_;
    private BarcodeInfo secondaryInfo_;
    /**
     * The string fields start empty rather than null.
     */
    private String displayValue_ = "";
    private String rawValue_ = "";
    private String url_ = "";
    private String title_ = "";
    private String description_ = "";

    static {
        BarcodeDetails barcodeDetails = new BarcodeDetails();
        DEFAULT_INSTANCE = barcodeDetails;
        com.google.android.gms.internal.mlkit_vision_barcode_bundled.l.h(BarcodeDetails.class, barcodeDetails);
    }

    public static BarcodeDetails getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object m(int method, com.google.android.gms.internal.mlkit_vision_barcode_bundled.l other) {
        // Codes are 1-based, so method 4 reaches case 3. Code 1 gives byte 1, code 2 null, code 3
        // message metadata, code 4 a new instance, code 5 a builder on the default and code 6 the
        // default itself; any other code gives null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", ""});
            case 3:
                return new BarcodeDetails();
            case 4:
                return new BarcodeDetailsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final BarcodeInfo getSecondaryInfo() {
        BarcodeInfo info = this.secondaryInfo_;
        // An unset part is null, and the shared default stands in for it.
        return info == null ? BarcodeInfo.getDefaultInstance() : info;
    }

    public final BarcodeInfo getPrimaryInfo() {
        BarcodeInfo info = this.primaryInfo_;
        return info == null ? BarcodeInfo.getDefaultInstance() : info;
    }

    public final String getRawValue() {
        return this.rawValue_;
    }

    public final String getUrl() {
        return this.url_;
    }

    public final String getTitle() {
        return this.title_;
    }

    public final String getDescription() {
        return this.description_;
    }

    public final String getDisplayValue() {
        return this.displayValue_;
    }
}
