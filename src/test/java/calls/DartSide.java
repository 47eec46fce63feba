package calls;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import support.StandIns;

/** Plays the absent Dart code: a call on a channel through the Flutter stand-in's Dart-side messenger, and its reply. */
final class DartSide {

    private DartSide() {
    }

    /** The app's answer to one call. */
    static final class Reply {
        volatile boolean done;
        Object value;
        String errorCode;
        boolean notImplemented;
    }

    /** Calls method on channel and waits (main looper running) for the app's reply. */
    static Reply call(BinaryMessenger dartSide, String channel, String method, Object arguments) throws Exception {
        Reply reply = send(dartSide, channel, method, arguments);
        StandIns.waitFor(() -> reply.done);
        return reply;
    }

    /** Calls method on channel; the reply fills in when the app gives it. */
    static Reply send(BinaryMessenger dartSide, String channel, String method, Object arguments) {
        Reply reply = new Reply();
        new MethodChannel(dartSide, channel).invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply.value = result;
                reply.done = true;
            }

            @Override
            public void error(String code, String message, Object details) {
                reply.errorCode = code;
                reply.done = true;
            }

            @Override
            public void notImplemented() {
                reply.notImplemented = true;
                reply.done = true;
            }
        });
        return reply;
    }
}
