/*
 * Each create() builds a new SocketDataSource from the current host and secure flag, 8000 for both
 * timeouts, and one AppEnvironment shared by every source it makes.
 */
package unnamed;

public final class SocketSourceFactory implements Callback3 {
    public String host;
    public final AppEnvironment bufferPool = new AppEnvironment(20);
    public boolean secure;

    public final int connectTimeout = 8000;
    public final int readTimeout = 8000;

    @Override // unnamed.Callback3
    public final TransferDataSource create() {
        return new SocketDataSource(this.host, this.connectTimeout, this.readTimeout, this.secure, this.bufferPool);
    }
}
