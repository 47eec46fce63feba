/*
 * Extractor for one of two still-image formats, chosen once by formatType: 1 selects a
 * SignatureExtractor configured for image/png, and any other value selects one for image/bmp.
 * Sniffing, seeking, output setup and reading are all passed to that delegate unchanged.
 */
package unnamed;

public final class PngBmpImageExtractor implements fz1 {

    public final int formatType;

    public final SignatureExtractor delegate;

    public PngBmpImageExtractor(int formatType) {
        this.formatType = formatType;
        // Only 1 is special-cased; every other value, including 0 and negative numbers, falls to
        // the bmp configuration.
        switch (formatType) {
        case 1:
            this.delegate = new SignatureExtractor(0x8950, 2, "image/png");
            break;
        default:
            this.delegate = new SignatureExtractor(0x424d, 2, "image/bmp");
            break;
        }
    }

    private void doNothing() {
    }

    private void doNothingElse() {
    }

    @Override
    public void release() {
        int formatType = this.formatType;
    }

    @Override
    public boolean c(SeekableInput seekableInput) {
        // The switch has only a default branch, so every formatType reaches the delegate.
        switch (this.formatType) {
        default:
            return this.delegate.c(seekableInput);
        }
    }

    @Override
    public void d(long position, long timeUs) {
        switch (this.formatType) {
        default:
            this.delegate.d(position, timeUs);
            break;
        }
    }

    @Override
    public void l(hz1 extractorOutput) {
        switch (this.formatType) {
        default:
            this.delegate.l(extractorOutput);
            break;
        }
    }

    @Override
    public int b(SeekableInput input, g42 positionHolder) {
        switch (this.formatType) {
        default:
            return this.delegate.b(input, positionHolder);
        }
    }
}
