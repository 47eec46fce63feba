/*
 * Maps a protocol name to the okhttp3 Protocol whose toString matches it, checking the constants
 * in a fixed order and throwing IOException for any other name.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Protocol;

public final class ProtocolParser {
    public static Protocol parseProtocol(String protocol) throws IOException {
        // Null is rejected first, and matching is exact and case-sensitive: "http/1.1" gives
        // HTTP_1_1, while "HTTP/1.1" throws.
        MaterialUtils.checkNotNullParameter(protocol, "protocol");
        if (protocol.equals(Protocol.HTTP_1_0.toString())) {
            return Protocol.HTTP_1_0;
        }
        if (protocol.equals(Protocol.HTTP_1_1.toString())) {
            return Protocol.HTTP_1_1;
        }
        if (protocol.equals(Protocol.H2_PRIOR_KNOWLEDGE.toString())) {
            return Protocol.H2_PRIOR_KNOWLEDGE;
        }
        if (protocol.equals(Protocol.HTTP_2.toString())) {
            return Protocol.HTTP_2;
        }
        if (protocol.equals(Protocol.SPDY_3.toString())) {
            return Protocol.SPDY_3;
        }
        if (protocol.equals(Protocol.QUIC.toString())) {
            return Protocol.QUIC;
        }
        throw new IOException("Unexpected protocol: " + protocol);
    }
}
