/*
 * Wraps a socket provider factory so that the real provider is built only when the first socket
 * the factory supports arrives. Both protocol calls go through getDelegate, which creates the
 * delegate once under the instance lock and then reuses it. Until a supported socket has been
 * seen, getSelectedProtocol returns null and configureProtocols does nothing.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * 延迟选择套接字适配器（按需）：在第一个受支持的套接字上才创建实际的适配器。
 */
public final class LazySocketProvider implements SocketProvider {

    /**
     * 套接字适配器厂家
     */
    public final SocketProviderFactory socketAdapterFactory;

    public LazySocketProvider(SocketProviderFactory socketAdapterFactory) {
        this.socketAdapterFactory = socketAdapterFactory;
    }

    /**
     * Stays null until getDelegate meets a supported socket; after that it is kept and used for
     * every later socket, including ones the factory would not accept.
     */
    public SocketProvider delegate;

    /**
     * 是否-套接字-兼容
     */
    @Override
    public final boolean matchesSocket(SSLSocket sslSocket) {
        return this.socketAdapterFactory.isSupportedSocket(sslSocket);
    }

    /**
     * 获取-选择的-协议
     */
    @Override
    public final String getSelectedProtocol(SSLSocket sslSocket) throws NoSuchMethodException{
        SocketProvider delegate = this.getDelegate(sslSocket);
        if (delegate != null) {
            return delegate.getSelectedProtocol(sslSocket);
        }
        return null;
    }

    @Override
    public final void configureProtocols(SSLSocket socket, String hostName, List protocols)throws
            IOException, NoSuchMethodException{
        SocketProvider delegate = this.getDelegate(socket);

        if (delegate != null) {
            delegate.configureProtocols(socket, hostName, protocols);
        }

    }

    /**
     * 是否-支持
     */
    @Override
    public final boolean isSupported() {
        // Always true, because whether a socket fits is decided later, per socket, by the factory.
        return true;
    }

    public final synchronized SocketProvider getDelegate(SSLSocket sslSocket) throws NoSuchMethodException {
        if (this.delegate == null && this.socketAdapterFactory.isSupportedSocket(sslSocket)) {
            this.delegate = this.socketAdapterFactory.createProvider(sslSocket);
        }

        return this.delegate;
    }
}
