/*
 * Socket factory for the Apache HTTP client that opens TLS connections and, after the handshake,
 * checks the server certificate against the host name. One TLS context is built lazily on first
 * use and then reused; it wraps the platform's default X.509 trust manager. connectSocket handles
 * fresh connections, and createSocket(Socket, ...) puts TLS over an already connected socket; both
 * finish with the host check.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class TlsSocketFactory implements LayeredSocketFactory {
    /**
     * Null until getSslContext first succeeds; a failure leaves it null, so the next call tries
     * again.
     */
    public SSLContext sslContext;

    public final SSLContext getSslContext() throws IOException {
        if (this.sslContext == null) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                DelegatingTrustManager delegatingTrustManager = new DelegatingTrustManager();
                delegatingTrustManager.delegate = null;
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default certificate store.
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                if (trustManagers.length == 0) {
                    throw new NoSuchAlgorithmException("no trust manager found");
                }
                // Only the first trust manager is used, and the cast throws if it is not an
                // X509TrustManager; any such failure becomes the IOException below.
                delegatingTrustManager.delegate = (X509TrustManager) trustManagers[0];
                sslContext.init(null, new TrustManager[]{delegatingTrustManager}, null);
                this.sslContext = sslContext;
            } catch (Exception e) {
                // Only the message is kept; the original exception is not attached as the cause.
                throw new IOException(e.getLocalizedMessage());
            }
        }
        return this.sslContext;
    }

    @Override // org.apache.http.conn.scheme.SocketFactory
    public final Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress, int localPort, HttpParams params) throws IOException {
        // Both timeouts are in milliseconds, and 0 means no limit.
        int connectionTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);
        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
        // A null socket means the caller has none yet, so an unconnected TLS socket is created
        // from the context.
        if (socket == null) {
            socket = createSocket();
        }
        SSLSocket sslSocket = (SSLSocket) socket;
        if (localAddress != null || localPort > 0) {
            // A local address with a negative port binds to port 0, which lets the system pick a
            // free port.
            if (localPort < 0) {
                localPort = 0;
            }
            sslSocket.bind(new InetSocketAddress(localAddress, localPort));
        }
        // The connection timeout limits only the connect; the read timeout is set afterwards for
        // later reads.
        sslSocket.connect(remoteAddress, connectionTimeout);
        sslSocket.setSoTimeout(soTimeout);
        return verifyHost(sslSocket, host);
    }

    /**
     * The trust manager checks only the chain; the certificate must also be issued for the host.
     * Reading the session runs the handshake.
     */
    private static SSLSocket verifyHost(SSLSocket sslSocket, String host) throws IOException {
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSocket.getSession())) {
            sslSocket.close();
            throw new SSLPeerUnverifiedException("certificate is not issued for " + host);
        }
        return sslSocket;
    }

    @Override // org.apache.http.conn.scheme.SocketFactory
    public final Socket createSocket() throws IOException {
        return getSslContext().getSocketFactory().createSocket();
    }

    @Override
    public final boolean equals(Object obj) {
        // Every instance equals every other, matching the constant hashCode below, so instances
        // are interchangeable as map keys.
        if (obj == null || TlsSocketFactory.class != obj.getClass()) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return TlsSocketFactory.class.hashCode();
    }

    @Override // org.apache.http.conn.scheme.SocketFactory
    public final boolean isSecure(Socket socket) {
        // Every socket is reported as secure, whatever socket is passed.
        return true;
    }

    @Override // org.apache.http.conn.scheme.LayeredSocketFactory
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Puts TLS over the existing connected socket for host and port; autoClose decides whether
        // closing the TLS socket also closes the one beneath it.
        return verifyHost((SSLSocket) getSslContext().getSocketFactory().createSocket(socket, host, port, autoClose), host);
    }
}
