/*
 * Hosts a Flutter page that starts at the Dart function aiMain, draws to a texture and is opaque.
 * Once the engine is configured, it opens a method channel on that engine. Dart calls on the
 * channel set two flags, subPageOpen and dialogOpen, which Java code can read at any time; calls
 * with any other name are answered as not implemented.
 */
package unnamed;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.android.TransparencyMode;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

/**
 * The AI tab's Flutter page ("com.selsatec.chat/ai"). The Dart page reports whether it shows a sub
 * page or a dialog, so the main screen sends Back to it then (and hides its bottom bar).
 */
public class AiFlutterFragment extends FlutterFragment implements MethodChannel.MethodCallHandler {
    /**
     * Null until configureFlutterEngine runs, then bound to this engine's binary messenger.
     */
    public MethodChannel channel;
    public boolean subPageOpen = false;
    public boolean dialogOpen = false;

    @Override
    public final String getDartEntrypointFunctionName() {
        return "aiMain";
    }

    @Override
    public final RenderMode getRenderMode() {
        return RenderMode.texture;
    }

    @Override
    public final TransparencyMode getTransparencyMode() {
        return TransparencyMode.opaque;
    }

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        // The name must match the one the Dart side uses; with a mismatch no call arrives here and
        // both flags stay false.
        channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "com.selsatec.chat/ai");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "setSubPageOpen":
                // Boolean.TRUE.equals turns a missing, null or non-boolean "open" argument into
                // false instead of failing on unboxing.
                subPageOpen = Boolean.TRUE.equals(call.argument("open"));
                result.success(null);
                return;
            case "setDialogOpen":
                dialogOpen = Boolean.TRUE.equals(call.argument("open"));
                result.success(null);
                return;
            default:
                result.notImplemented();
        }
    }
}
