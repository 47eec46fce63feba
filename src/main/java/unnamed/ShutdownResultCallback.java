package unnamed;

import io.flutter.plugin.common.MethodChannel;

/** The Dart side acknowledged "shutdown" (in any form): the teardown finishes now. */
public final class ShutdownResultCallback implements MethodChannel.Result {
    public final LiveKitManager manager;
    public final Runnable finish;

    public ShutdownResultCallback(LiveKitManager manager, Runnable finish) {
        this.manager = manager;
        this.finish = finish;
    }

    @Override
    public void success(Object result) {
        finish.run();
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        finish.run();
    }

    @Override
    public void notImplemented() {
        finish.run();
    }
}
