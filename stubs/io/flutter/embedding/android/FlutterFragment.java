// Stand-in for the Flutter engine (io.flutter), which no registry serves. A plain androidx Fragment
// that runs a Flutter fragment's life: on attach it makes its engine and lets the subclass
// configure it (its channels), starts the Dart entrypoint it names (no Dart runs), shows an empty
// FlutterView, tells the engine's lifecycle channel the state, hands activity results to the
// plugins and destroys the engine when detached.
package io.flutter.embedding.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterFragment extends Fragment {
    private FlutterEngine flutterEngine;
    private FlutterView flutterView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(context);
        }
        flutterEngine.getActivityControlSurface().attachToActivity(requireActivity());
        configureFlutterEngine(flutterEngine);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        flutterView = new FlutterView(requireContext(), getRenderMode());
        flutterView.attachToFlutterEngine(flutterEngine);
        return flutterView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!flutterEngine.getDartExecutor().isExecutingDart()) {
            flutterEngine.getDartExecutor().executeDartEntrypoint(
                    new DartExecutor.DartEntrypoint("flutter_assets", getDartEntrypointFunctionName()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        flutterEngine.getLifecycleChannel().appIsResumed();
    }

    @Override
    public void onPause() {
        super.onPause();
        flutterEngine.getLifecycleChannel().appIsInactive();
    }

    @Override
    public void onStop() {
        super.onStop();
        flutterEngine.getLifecycleChannel().appIsPaused();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        flutterView.detachFromFlutterEngine();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        flutterEngine.getActivityControlSurface().detachFromActivity();
        if (shouldDestroyEngineWithHost()) {
            flutterEngine.destroy();
            flutterEngine = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        flutterEngine.getActivityControlSurface().onActivityResult(requestCode, resultCode, data);
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    /** The subclass's channels; the host's generated plugins are the subclass's to register. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public boolean shouldDestroyEngineWithHost() {
        return true;
    }

    public String getDartEntrypointFunctionName() {
        return "main";
    }

    public RenderMode getRenderMode() {
        return RenderMode.surface;
    }

    public TransparencyMode getTransparencyMode() {
        return TransparencyMode.transparent;
    }
}
