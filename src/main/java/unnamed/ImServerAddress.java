package unnamed;

/**
 * Where the IM link connects. ChatClient sets the defaults; the system properties im.host and
 * im.port, when set, point it elsewhere (the tests and the start command use them for this
 * machine's stand-in server).
 */
public final class ImServerAddress {
    public static String host;
    public static int port;

    public static String currentHost() {
        return System.getProperty("im.host", host);
    }

    public static int currentPort() {
        String value = System.getProperty("im.port");
        return value != null ? Integer.parseInt(value.trim()) : port;
    }
}
