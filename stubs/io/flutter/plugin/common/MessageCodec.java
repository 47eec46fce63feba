// Stand-in for the Flutter engine (io.flutter), which no registry serves.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/** Turns the messages of a BasicMessageChannel into bytes and back. */
public interface MessageCodec<T> {

    ByteBuffer encodeMessage(T message);

    T decodeMessage(ByteBuffer message);
}
