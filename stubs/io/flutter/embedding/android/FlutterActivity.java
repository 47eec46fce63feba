// Stand-in for the Flutter engine (io.flutter), which no registry serves. A plain Activity that runs
// a Flutter activity's life: it gets its engine (the subclass's provideFlutterEngine, or a new one
// with the generated plugins), lets the subclass configure it (its channels), starts the Dart
// entrypoint it names (no Dart runs), shows an empty FlutterView, tells the engine's lifecycle
// channel the state, hands activity results to the plugins and, when it owns the engine, destroys
// it with the activity.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;
    private FlutterView flutterView;
    private boolean engineFromHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = provideFlutterEngine(this);
        engineFromHost = flutterEngine != null;
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(this);
        }
        flutterEngine.getActivityControlSurface().attachToActivity(this);
        configureFlutterEngine(flutterEngine);
        flutterView = new FlutterView(this, getRenderMode());
        flutterView.attachToFlutterEngine(flutterEngine);
        setContentView(flutterView);
    }

    /** The engine this activity shows (the one provideFlutterEngine gave, or its own). */
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!flutterEngine.getDartExecutor().isExecutingDart()) {
            flutterEngine.getDartExecutor().executeDartEntrypoint(
                    new DartExecutor.DartEntrypoint("flutter_assets", getDartEntrypointFunctionName()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        flutterEngine.getLifecycleChannel().appIsResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        flutterEngine.getLifecycleChannel().appIsInactive();
    }

    @Override
    protected void onStop() {
        super.onStop();
        flutterEngine.getLifecycleChannel().appIsPaused();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        flutterView.detachFromFlutterEngine();
        flutterEngine.getActivityControlSurface().detachFromActivity();
        if (shouldDestroyEngineWithHost()) {
            flutterEngine.destroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        flutterEngine.getActivityControlSurface().onActivityResult(requestCode, resultCode, data);
    }

    /** The engine to show; null lets the activity make its own. */
    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    /** Registers the generated plugins on an engine the activity made itself. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        if (engineFromHost) {
            return;
        }
        GeneratedPluginRegistrant.registerWith(flutterEngine);
    }

    public boolean shouldDestroyEngineWithHost() {
        return !engineFromHost;
    }

    public String getDartEntrypointFunctionName() {
        return "main";
    }

    public FlutterActivityLaunchConfigs.BackgroundMode getBackgroundMode() {
        String mode = getIntent() == null ? null : getIntent().getStringExtra(FlutterActivityLaunchConfigs.EXTRA_BACKGROUND_MODE);
        return mode != null ? FlutterActivityLaunchConfigs.BackgroundMode.valueOf(mode) : FlutterActivityLaunchConfigs.BackgroundMode.opaque;
    }

    public RenderMode getRenderMode() {
        return getBackgroundMode() == FlutterActivityLaunchConfigs.BackgroundMode.opaque ? RenderMode.surface : RenderMode.texture;
    }

    public TransparencyMode getTransparencyMode() {
        return getBackgroundMode() == FlutterActivityLaunchConfigs.BackgroundMode.opaque ? TransparencyMode.opaque : TransparencyMode.transparent;
    }
}
