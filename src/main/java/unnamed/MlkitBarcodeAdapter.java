/*
 * Passes an ML Kit barcode message unchanged to MessageBuilderBase, adding nothing.
 */
package unnamed;

public final class MlkitBarcodeAdapter extends MessageBuilderBase implements tu7 {

  public MlkitBarcodeAdapter(com.google.android.gms.internal.mlkit_vision_barcode_bundled.l message) {
    super(message);
  }
}
