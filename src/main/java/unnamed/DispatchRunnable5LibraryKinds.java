// Copy of Media3 (AudioFocusManager), React Native (ReactRootView, ViewManager), material (SideSheetBehavior), WebRTC (SurfaceTextureHelper), edge-to-edge bar controllers and Flutter video/PAG plugin internals split out of DispatchRunnable5 (its kinds 1-5, 10-14 and default); left out of the build: they go through R8-renamed members and renamed siblings that are not in the commit.
package unnamed;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.facebook.react.ReactRootView;
import com.facebook.react.config.ReactFeatureFlags;
import com.facebook.react.uimanager.ViewManager;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.ArrayList;

import kotlin.Pair;

import org.webrtc.SurfaceTextureHelper;

/**
 * Replays one of several callbacks with a single int: kind picks the branch, value is its
 * argument, and target is cast to the type that branch needs.
 */
public final class DispatchRunnable5LibraryKinds implements Runnable {
    public final int kind;
    public final int value;
    public final Object target;

    /**
     * The int value comes before the kind here, unlike the field order, so swapping the two
     * arguments silently selects another branch.
     */
    public DispatchRunnable5LibraryKinds(Object target, int i, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = i;
    }

    @Override
    public final void run() {
        int i = this.kind;
        int i2 = this.value;
        boolean z = true;
        Object obj = this.target;
        switch (i) {
            case 1:
                FocusChangeManager focusManager = (FocusChangeManager) ((FocusChangeListener) obj).manager;
                // Focus code -2 always comes here, and so does -3 when attributes exist with
                // contentType 1; both pause the player via updatePlayback(0, …) and set state 3.
                // Code -3 for any other content sets state 4 and leaves playback alone.
                if (i2 == -3 || i2 == -2) {
                    if (i2 != -2) {
                        FocusAttributes attributes = focusManager.attributes;
                        if (attributes == null || attributes.contentType != 1) {
                            focusManager.setFocusState(4);
                            return;
                        }
                    }
                    PlayerComponent playerComponent = focusManager.playerControl;
                    if (playerComponent != null) {
                        ExoPlayerImpl exoPlayerImpl = playerComponent.player;
                        exoPlayerImpl.updatePlayback(0, 1, exoPlayerImpl.getPlayState());
                    }
                    focusManager.setFocusState(3);
                    return;
                }
                // Code 1 sets state 2 and resumes playback with updatePlayback(1, …). Code -1
                // falls to the block below, which stops playback with (-1, 2), abandons focus and
                // sets state 1. Any other code is only logged.
                if (i2 != -1) {
                    if (i2 != 1) {
                        LogUtils.warn(i2, "Unknown focus change type: ", "AudioFocusManager");
                        return;
                    }
                    focusManager.setFocusState(2);
                    PlayerComponent playerComponent2 = focusManager.playerControl;
                    if (playerComponent2 != null) {
                        ExoPlayerImpl exoPlayerImpl2 = playerComponent2.player;
                        exoPlayerImpl2.updatePlayback(1, 1, exoPlayerImpl2.getPlayState());
                        return;
                    }
                    return;
                }
                PlayerComponent playerComponent3 = focusManager.playerControl;
                if (playerComponent3 != null) {
                    ExoPlayerImpl exoPlayerImpl3 = playerComponent3.player;
                    exoPlayerImpl3.updatePlayback(-1, 2, exoPlayerImpl3.getPlayState());
                }
                focusManager.abandonFocus();
                focusManager.setFocusState(1);
                return;
            case 2:
                ((ChainLink) obj).advance(i2);
                return;
            case 3:
                TrackedItemsView trackedItemsView = (TrackedItemsView) obj;
                // Boxing the id selects remove(Object), so a list drops the element equal to the
                // id rather than the one at that index; the view is then redrawn.
                trackedItemsView.trackedIds.remove(Integer.valueOf(i2));
                trackedItemsView.pendingIds.remove(Integer.valueOf(i2));
                trackedItemsView.invalidate();
                return;
            case 4:
                PagGiftHandler pagGiftHandler = (PagGiftHandler) obj;
                // The id is stored as its decimal string; for example, 42 becomes "42".
                pagGiftHandler.handledIds.add(i2 + "");
                return;
            case 5:
                ErrorCallback errorCallback = (ErrorCallback) obj;
                Integer num = i2;
                // Sends onVideoRender with a one-entry map from "frameIndex" to the value.
                errorCallback.channel.invokeMethod("onVideoRender", kotlin.collections.a.f(new Pair("frameIndex", num)));
                return;
            case 10:
                AttachableRoot attachableRoot = (AttachableRoot) obj;
                PerfMarker.log("pre_rootView.onAttachedToReactInstance", i2);
                ReactRootView reactRootView = (ReactRootView) attachableRoot;
                reactRootView.getClass();
                // A new TouchEventDispatcher is created for the root view on each run; a
                // PointerEventDispatcher is added only when dispatchPointerEvents is set.
                reactRootView.h = new TouchEventDispatcher(reactRootView);
                if (ReactFeatureFlags.dispatchPointerEvents) {
                    reactRootView.i = new PointerEventDispatcher(reactRootView);
                    return;
                }
                return;
            case 11:
                ((IntReceiver) obj).accept(i2);
                return;
            case 12:
                Window window = (Window) obj;
                View decorView = window.getDecorView();
                KeyboardController keyboardController = new KeyboardController(decorView);
                SystemBarsController controller;
                // From API 30 the controller wraps the window's insets controller; earlier
                // versions use the legacy controller built from the window.
                if (Build.VERSION.SDK_INT >= 30) {
                    SystemBarsControllerApi30 controllerApi30 = new SystemBarsControllerApi30(window.getInsetsController(), keyboardController);
                    controller = controllerApi30;
                    controllerApi30.window = window;
                } else {
                    controller = new SystemBarsControllerLegacy(window, keyboardController);
                }
                double red = Color.red(i2);
                double green = Color.green(i2);
                // Luma uses the 0.299/0.587/0.114 weights, and light status bars are set when 1 −
                // luma/255 is below 0.5. White (255) gives 0 and light bars, black gives 1 and
                // dark ones, and grey 128 gives about 0.498, so it still counts as light.
                double d = red * 0.299d;
                double d2 = green * 0.587d;
                double blue = Color.blue(i2);
                // Light bars only for bright colours.
                if (!(1 - ((d2 + d) + (blue * 0.114d)) / 255 < 0.5d)) {
                    z = false;
                }
                controller.setLightStatusBars(z);
                return;
            case 13:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) obj;
                View view = (View) sideSheetBehavior.o.get();
                // When the lookup yields no view, the value is dropped.
                if (view != null) {
                    sideSheetBehavior.u(i2, view, false);
                    return;
                }
                return;
            case 14:
                SurfaceTextureHelper.f((SurfaceTextureHelper) obj, i2);
                return;
            default:
                // Every kind not listed above lands here and treats the target as a list of
                // ViewManager, passing the value to each one's onSurfaceStopped in list order.
                for (ViewManager viewManager : (ArrayList<ViewManager>) obj) {
                    viewManager.onSurfaceStopped(i2);
                }
                return;
        }
    }
}
