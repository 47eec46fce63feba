package unnamed;

/**
 * Metadata for a captured image frame.
 */
public interface FrameInfo {

    ImageFormat getFormat();

    int getWidth();

    int getHeight();

    long getTimestamp();

}
