// Stand-in for the Flutter engine (io.flutter), which no registry serves. One end of an in-process
// message pipe: a message sent on one end reaches the handler set for its channel on the other
// end, on the main (platform) thread, and the reply comes back to the sender the same way. A
// message with no handler gets a null reply, as Flutter gives.
package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DartMessenger implements BinaryMessenger {
    private static final String TAG = "DartMessenger";

    private final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();
    private final Handler platformThread = new Handler(Looper.getMainLooper());
    DartMessenger peer;
    volatile boolean detached;

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    @Override
    public void send(final String channel, ByteBuffer message, final BinaryReply callback) {
        final ByteBuffer copy = copyOf(message);
        final DartMessenger receiver = peer;
        platformThread.post(() -> {
            BinaryMessageHandler handler = receiver.detached ? null : receiver.handlers.get(channel);
            BinaryReply reply = new Reply(callback);
            if (handler == null) {
                reply.reply(null);
                return;
            }
            try {
                handler.onMessage(copy, reply);
            } catch (Exception e) {
                Log.e(TAG, "Uncaught exception in binary message listener", e);
                reply.reply(null);
            }
        });
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** The bytes [0, position) of a buffer that a codec has written, ready to be read. */
    private static ByteBuffer copyOf(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        int length = message.position();
        ByteBuffer copy = ByteBuffer.allocateDirect(length).order(ByteOrder.nativeOrder());
        for (int i = 0; i < length; i++) {
            copy.put(message.get(i));
        }
        copy.flip();
        return copy;
    }

    /** Hands one reply back to the sender; a second reply is refused, as in Flutter. */
    private final class Reply implements BinaryReply {
        private final BinaryReply callback;
        private final AtomicBoolean done = new AtomicBoolean(false);

        Reply(BinaryReply callback) {
            this.callback = callback;
        }

        @Override
        public void reply(ByteBuffer reply) {
            if (done.getAndSet(true)) {
                throw new IllegalStateException("Reply already submitted");
            }
            if (callback == null || detached) {
                return;
            }
            final ByteBuffer copy = copyOf(reply);
            platformThread.post(() -> callback.reply(copy));
        }
    }
}
