/*
 * Wraps an ML Kit barcode message by handing it to MessageBuilderBase.
 */
package unnamed;

public final class BarcodeResultAdapter extends MessageBuilderBase implements MessageOrBuilder {
    public BarcodeResultAdapter(com.google.android.gms.internal.mlkit_vision_barcode_bundled.l message) {
        super(message);
    }
}
