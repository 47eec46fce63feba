/*
 * Accepts no SSL socket, since matchesSocket always returns false, yet createSocketAdapter still
 * returns a new ConscryptSocketAdapter for any socket passed.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

public final class SslSocketAdapterFactory implements SocketProviderFactory {

    @Override
    public final boolean matchesSocket(SSLSocket sslSocket) {
        boolean supported = TlsSupport.isSupported;
        return false;
    }

    @Override
    public final SocketProvider createSocketAdapter(SSLSocket sslSocket) {
        return new ConscryptSocketAdapter();
    }
}
