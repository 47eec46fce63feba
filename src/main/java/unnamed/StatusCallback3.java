/*
 * Forwards an RTMP status message to the connection's StreamEventHandler and returns
 * UnitValue.INSTANCE. Kind 0 sends the message unchanged. Any other kind prefixes it, so "X"
 * arrives as "onStatus: X".
 */
package unnamed;

public final class StatusCallback3 implements ZeroArgFunction {
    public final int kind;
    public final com.pedro.rtmp.rtmp.b connection;
    public final String message;

    public StatusCallback3(com.pedro.rtmp.rtmp.b connection, String message, int kind) {
        this.kind = kind;
        this.connection = connection;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        switch(kind) {
            case 0: {
                com.pedro.rtmp.rtmp.b connection = this.connection;
                // Both values are checked for null before the handler is reached, so the cast and
                // the call only run with a connection and a message present.
                MaterialUtils.checkNotNullParameter(connection, "this$0");
                String message = this.message;
                MaterialUtils.checkNotNullParameter(message, "$description");
                ((StreamEventHandler) connection.a).onEvent(message);
                break;
            }
            default: {
                com.pedro.rtmp.rtmp.b connection = this.connection;
                MaterialUtils.checkNotNullParameter(connection, "this$0");
                String message = this.message;
                MaterialUtils.checkNotNullParameter(message, "$code");
                ((StreamEventHandler) connection.a).onEvent("onStatus: ".concat(message));
                break;
            }
        }
        return UnitValue.INSTANCE;
    }
}
