// Stand-in for RootEncoder (com.pedro.common), which no registry serves: the RTMP connection
// callbacks.
package com.pedro.common;

public interface ConnectChecker {
    void onConnectionStarted(String url);

    void onConnectionSuccess();

    void onConnectionFailed(String reason);

    void onDisconnect();
}
