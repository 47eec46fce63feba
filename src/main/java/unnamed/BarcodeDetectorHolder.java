/*
 * Passes its delegate straight to BarcodeDetectorBase and adds no behaviour of its own.
 */
package unnamed;

public final class BarcodeDetectorHolder extends BarcodeDetectorBase implements MessageOrBuilder {
    public BarcodeDetectorHolder(com.google.android.gms.internal.mlkit_vision_barcode_bundled.l delegate) {
        super(delegate);
    }
}
