package unnamed;

/**
 * Settings of the image compressor: showLog turns on its log lines (read by ImageCompressUtil and
 * DispatchTask3); off unless set.
 */
public abstract class ImageCompressConfig {
    public static boolean showLog;
}
