package unnamed;

/**
 * A width by height grid of bits (ImageHelper.sampleGrid's image and result, ZXing's BitMatrix
 * as its copy there uses it): get/set address a bit by column x and row y.
 */
public final class BitMatrix {
    public final int width;
    public final int height;
    public final boolean[] bits;

    public BitMatrix(int width, int height) {
        this.width = width;
        this.height = height;
        this.bits = new boolean[width * height];
    }

    public boolean get(int x, int y) {
        return bits[y * width + x];
    }

    public void set(int x, int y) {
        bits[y * width + x] = true;
    }
}
