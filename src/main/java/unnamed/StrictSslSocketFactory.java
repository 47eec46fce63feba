/*
 * Supplies Apache HttpClient with TLS sockets from an SSLContext whose only trust manager wraps a
 * lazily created, shared MsgTypeRegistry. Sockets come from that context's factory, held in
 * delegate. They are checked with the strict hostname verifier once they are connected or layered,
 * and any attempt to set a different verifier is refused.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * A {@link SSLSocketFactory} that uses a TLS context backed by the shared registry's trust manager
 * and only supports strict hostname verification.
 */
public final class StrictSslSocketFactory extends SSLSocketFactory {

    /**
     * Factory of the TLS context built in the constructor; every socket this class creates comes
     * from it.
     */
    public final javax.net.ssl.SSLSocketFactory delegate;

    /**
     * Constructs the factory.
     *
     * @throws KeyManagementException    Can't initialize the SSL context
     * @throws KeyStoreException         Can't initialize the SSL context
     * @throws NoSuchAlgorithmException  Can't initialize the SSL context
     * @throws UnrecoverableKeyException Can't initialize the SSL context
     */
    public StrictSslSocketFactory()
            throws KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException {
        // The superclass is given a null key store; the sockets returned by the overrides below
        // come from delegate instead.
        super((KeyStore) null);
        MsgTypeRegistry registry;
        // lazily created shared instance
        synchronized (MsgTypeRegistry.class) {
            if (MsgTypeRegistry.instance == null) {
                MsgTypeRegistry.instance = new MsgTypeRegistry();
            }
            registry = MsgTypeRegistry.instance;
        }

        SSLContext context = SSLContext.getInstance("TLS");
        // Trust decisions go to RegistryTrustManager, while key managers and the random source are
        // left to the platform defaults.
        context.init(null, new TrustManager[] { new RegistryTrustManager(registry) },
                null);

        this.delegate = context.getSocketFactory();
    }

    @Override
    public final Socket createSocket()
            throws IOException {
        return delegate.createSocket();
    }

    @Override
    public final void setHostnameVerifier(final X509HostnameVerifier hostnameVerifier) {
        // Always throws, so the strict verifier cannot be replaced.
        throw new IllegalArgumentException("Only strict hostname verification is supported!");
    }

    @Override
    public final X509HostnameVerifier getHostnameVerifier() {
        return STRICT_HOSTNAME_VERIFIER;
    }

    @Override
    public final Socket connectSocket(final Socket socket, final String host, final int port,
            final InetAddress localAddress, final int localPort, final HttpParams params)
            throws IOException {
        // A socket passed in is used as is; otherwise a new one comes from delegate. Either way
        // the cast requires an SSLSocket.
        SSLSocket currentSocket = (SSLSocket) (socket != null ? socket : delegate.createSocket());

        if (localAddress != null || localPort > 0) {
            // A negative local port becomes 0, which lets the system pick a port; a null address
            // with a positive port binds that port on the wildcard address.
            int bindPort = localPort < 0 ? 0 : localPort;
            InetSocketAddress localAddr = new InetSocketAddress(localAddress, bindPort);
            currentSocket.bind(localAddr);
        }

        // Both timeouts come from params, and in java.net.Socket a value of 0 means no timeout.
        int connectOverhead = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);
        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);

        currentSocket.connect(remoteAddress, connectOverhead);
        currentSocket.setSoTimeout(soTimeout);

        try {
            // Verification runs after the connection is made; on a mismatch the socket is closed,
            // any close error is ignored, and the original IOException is rethrown.
            STRICT_HOSTNAME_VERIFIER.verify(host, currentSocket);
        } catch (IOException e) {
            try {
                currentSocket.close();
            } catch (Exception ignored) {
            }
            throw e;
        }
        return currentSocket;
    }

    @Override
    public final Socket createSocket(final Socket socket, final String host, final int port,
            final boolean autoClose)
            throws IOException {
        // A port of -1 is mapped to 443 before layering over the given socket.
        int connectionPort = port == -1 ? 443 : port;
        SSLSocket sslSocket = (SSLSocket) delegate.createSocket(socket, host, connectionPort,
                autoClose);
        STRICT_HOSTNAME_VERIFIER.verify(host, sslSocket);
        return sslSocket;
    }
}
