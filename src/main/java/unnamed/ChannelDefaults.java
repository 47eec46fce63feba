/*
 * Holds a singleton and the default channel buffer size, which is read by key with default 64 and
 * bounds 1 to 2147483646.
 */
package unnamed;

public final class ChannelDefaults {
    public static final ChannelDefaults instance = new ChannelDefaults();
    public static final int defaultBufferSize = (int) QRDecoder.readIntProperty("kotlinx.coroutines.channels.defaultBuffer", 64, 1, 2147483646);
}
