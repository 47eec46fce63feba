/*
 * Periodic keep-alive task for a WebSocket connection: each run sends a ping unless the previous
 * one is still marked unanswered, in which case it fails the connection with a timeout. The
 * connection's closed, sink, pingCount and awaitingPong state is read and updated under the
 * connection's lock, while the network write and failure handling happen after the lock is
 * released.
 */
package unnamed;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okio.ByteString;

public final class PingTask extends QueuedTask {
    public final WebSocketConnection connection;
    public final long pingIntervalMillis;

    public PingTask(String string, WebSocketConnection webSocketConnection, long j) {
        super(string, true);
        this.connection = webSocketConnection;
        this.pingIntervalMillis = j;
    }

    @Override
    public final long runOnce() {
        WebSocketConnection webSocketConnection = this.connection;
        sending: {
            FrameWriter frameWriter;
            int i;
            synchronized (webSocketConnection) {
                // A closed connection or missing writer sends nothing; the method still returns
                // the interval, like every other path.
                if (webSocketConnection.closed) {
                    break sending;
                }
                frameWriter = webSocketConnection.sink;
                if (frameWriter == null) {
                    break sending;
                }
                // awaitingPong still set from the previous run triggers the timeout path; the
                // count is captured before the increment, so with pingCount 3 the message reports
                // 2 successful ping/pongs.
                if (webSocketConnection.awaitingPong) {
                    i = webSocketConnection.pingCount;
                } else {
                    i = -1;
                }
                webSocketConnection.pingCount++;
                webSocketConnection.awaitingPong = true;
            }
            if (i != -1) {
                StringBuilder sb = new StringBuilder("sent ping but didn't receive pong within ");
                sb.append(webSocketConnection.timeoutMillis);
                sb.append("ms (after ");
                sb.append(i - 1);
                sb.append(" successful ping/pongs)");
                webSocketConnection.fail(new SocketTimeoutException(sb.toString()), null);
            } else {
                try {
                    // keeps the IOException handler valid for the send call
                    if (false) {
                        throw (IOException) null;
                    }
                    ByteString byteString = ByteString.EMPTY;
                    SerialDescriptorsKt.checkNotNullParameter(byteString, "payload");
                    frameWriter.send(byteString, 9);
                } catch (IOException e) {
                    webSocketConnection.fail(e, null);
                }
            }
        }
        return this.pingIntervalMillis;
    }
}
