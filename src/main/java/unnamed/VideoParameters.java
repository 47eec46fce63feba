/*
 * Holds video and location parameters, with every numeric field starting at -1, plus extra
 * parameters, and compares them by value.
 */
package unnamed;

public final class VideoParameters {
    public int width = -1;
    public int height = -1;
    public int frameRate = -1;
    public int bitrate = -1;
    public int keyFrameInterval = -1;
    public int profile = -1;
    public double latitude = -1.0d;
    public double longitude = -1.0d;
    public double altitude = -1.0d;
    public int rotation = -1;
    public ExtraParameters extraData = new ExtraParameters();

    @Override
    public final boolean equals(final Object object) {
        if (object == null || !(object instanceof VideoParameters)) {
            return false;
        }
        // Compares every field. Doubles use ==, so -1.0 equals -1.0 and 0.0 equals -0.0, but NaN
        // never matches. extraData is compared through MaterialUtils.objectsEqual.
        return ((VideoParameters) object).width == width && ((VideoParameters) object).height == height && ((VideoParameters) object).frameRate == frameRate && ((VideoParameters) object).bitrate == bitrate && ((VideoParameters) object).keyFrameInterval == keyFrameInterval && ((VideoParameters) object).profile == profile && ((VideoParameters) object).latitude == latitude && ((VideoParameters) object).longitude == longitude && ((VideoParameters) object).altitude == altitude && ((VideoParameters) object).rotation == rotation && MaterialUtils.objectsEqual(extraData, ((VideoParameters) object).extraData);
    }
}
