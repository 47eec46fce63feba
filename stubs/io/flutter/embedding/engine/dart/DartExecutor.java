// Stand-in for the Flutter engine (io.flutter), which no registry serves. No Dart runs: the
// executor keeps the entrypoint it was asked to run and holds both ends of the message pipe. The
// app's channels sit on getBinaryMessenger(); the other end, getDartSideMessenger(), is where the
// Dart code would sit, so a caller standing in for Dart sends its calls there and takes the app's
// calls there.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor {
    private final DartMessenger platformSide = new DartMessenger();
    private final DartMessenger dartSide = new DartMessenger();
    private DartEntrypoint entrypoint;

    public DartExecutor() {
        platformSide.peer = dartSide;
        dartSide.peer = platformSide;
    }

    public BinaryMessenger getBinaryMessenger() {
        return platformSide;
    }

    public BinaryMessenger getDartSideMessenger() {
        return dartSide;
    }

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (entrypoint != null) {
            return;
        }
        entrypoint = dartEntrypoint;
    }

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    public DartEntrypoint getEntrypoint() {
        return entrypoint;
    }

    public void onDetachedFromJNI() {
        platformSide.detached = true;
        dartSide.detached = true;
    }

    /** The bundle path and the top-level Dart function that the engine runs. */
    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }
    }
}
