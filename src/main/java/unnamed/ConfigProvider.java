/*
 * Source subtype whose implementations supply the SocketConfig to use.
 */
package unnamed;

public interface ConfigProvider extends Source {
    SocketConfig getConfig();
}
