// Stand-in for the Flutter engine (io.flutter), which no registry serves. Tells the Dart side the
// app's lifecycle state on "flutter/lifecycle".
package io.flutter.embedding.engine.systemchannels;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StringCodec;

public class LifecycleChannel {
    private final BasicMessageChannel<String> channel;

    public LifecycleChannel(DartExecutor dartExecutor) {
        channel = new BasicMessageChannel<>(dartExecutor.getBinaryMessenger(), "flutter/lifecycle", StringCodec.INSTANCE);
    }

    public void appIsInactive() {
        channel.send("AppLifecycleState.inactive");
    }

    public void appIsResumed() {
        channel.send("AppLifecycleState.resumed");
    }

    public void appIsPaused() {
        channel.send("AppLifecycleState.paused");
    }
}
