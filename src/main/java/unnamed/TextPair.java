/*
 * Message class holding two text fields, each starting empty and read through getters. The static
 * block builds one shared default instance and passes it to l.h. m then answers requests by code
 * with that default, a fresh instance, a builder, message info or the stored flag.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l;

public final class TextPair extends l implements BundledMessageOrBuilder {
    private static final TextPair DEFAULT_INSTANCE;
    private int bitField0;
    /**
     * Starts at 2; m's default branch overwrites it with 0 or 1.
     */
    private byte memoizedIsInitialized = 2;
    private String firstText_ = "";
    private String secondText_ = "";

    static {
        TextPair textPair = new TextPair();
        DEFAULT_INSTANCE = textPair;
        l.h(TextPair.class, textPair);
    }

    public static TextPair getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Dispatches on the generated-message operation code.
    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.l
    public final Object m(int operation, l other) {
        // Codes are shifted down by one. Code 1 reads the flag, and codes 4 through 7 map to cases
        // 3 through 6. Code 2, code 3 and any unlisted code fall to default, which sets the flag
        // from other and returns null.
        switch (operation - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 2:
                Object[] objects = {"", "", ""};
                TextPair textPair = DEFAULT_INSTANCE;
                return new ProtoMessageInfo(textPair, "", objects);
            case 3:
                return new TextPair();
            case 4:
                TextPairBuilder builder = new TextPairBuilder(DEFAULT_INSTANCE);
                return builder;
            case 5:
                return DEFAULT_INSTANCE;
            default:
                this.memoizedIsInitialized = other == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    public final String getFirstText() {
        return this.firstText_;
    }

    public final String getSecondText() {
        return this.secondText_;
    }
}
