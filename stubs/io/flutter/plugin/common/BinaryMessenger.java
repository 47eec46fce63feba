// Stand-in for the Flutter engine (io.flutter), which no registry serves: messages pass in-process
// between the platform side and the side where Dart would run. No Dart runs.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/** Sends binary messages on named channels and takes the handlers that answer them. */
public interface BinaryMessenger {

    void send(String channel, ByteBuffer message);

    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    /** Receives the reply to a sent message; null means no handler answered. */
    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    /** Answers the messages that arrive on one channel. */
    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }
}
