/*
 * Netty encoder whose encode casts the message to Message2 and then MessageHolder, then always
 * throws ClassCastException, so it never adds output.
 */
package unnamed;

import io.netty.handler.codec.MessageToMessageEncoder;

import java.util.List;

public final class BadTypeEncoder extends MessageToMessageEncoder {
    @Override // io.netty.handler.codec.MessageToMessageEncoder
    public final void encode(HandlerContext handlerContext, Object obj, List list) {
        ((MessageHolder) ((Message2) obj)).getClass();
        throw new ClassCastException();
    }
}
