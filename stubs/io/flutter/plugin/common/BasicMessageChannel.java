// Stand-in for the Flutter engine (io.flutter), which no registry serves. Plain messages, each
// through the channel's codec, with an optional reply.
package io.flutter.plugin.common;

import android.util.Log;

import java.nio.ByteBuffer;

public final class BasicMessageChannel<T> {
    private static final String TAG = "BasicMessageChannel#";

    private final BinaryMessenger messenger;
    private final String name;
    private final MessageCodec<T> codec;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(T message) {
        send(message, null);
    }

    public void send(T message, final Reply<T> callback) {
        messenger.send(name, codec.encodeMessage(message),
                callback == null ? null : reply -> {
                    try {
                        callback.reply(codec.decodeMessage(reply));
                    } catch (RuntimeException e) {
                        Log.e(TAG + name, "Failed to handle message reply", e);
                    }
                });
    }

    public void setMessageHandler(final MessageHandler<T> handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            try {
                handler.onMessage(codec.decodeMessage(message), r -> reply.reply(codec.encodeMessage(r)));
            } catch (RuntimeException e) {
                Log.e(TAG + name, "Failed to handle message", e);
                reply.reply(null);
            }
        });
    }

    /** Answers the messages that arrive on a channel. */
    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    /** Takes the reply to one message. */
    public interface Reply<T> {
        void reply(T reply);
    }
}
