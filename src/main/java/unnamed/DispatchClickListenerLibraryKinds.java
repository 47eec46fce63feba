// Copy of library internals (Media3 UI PlayerControlView, React Native view manager/screens, Giphy) split out of DispatchClickListener; left out of the build: no app path builds these kinds and they read the libraries' obfuscated members.
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import androidx.media3.ui.PlayerControlView;

import com.facebook.react.views.view.ReactViewManager;

import life.dp.app.R;

/**
 * A view click listener whose kind decides how target is cast and which action runs. Kinds 0–4
 * drive the player control view, its settings rows and its track list. Kind 7 goes to
 * ReactViewManager, 11 and 12 to static click handlers, and 15 closes a popup window. Other kinds
 * do nothing.
 */
public final class DispatchClickListenerLibraryKinds implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DispatchClickListenerLibraryKinds(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int bindingAdapterPosition;
        switch (this.kind) {
            case 0:
                PlayerControlView.a((PlayerControlView) this.target);
                return;
            // Kind 1 works only when j0 is non-null and reports command 29 available. It rebuilds
            // the track parameters with type 1 overrides cleared and type 1 enabled, sets the auto
            // label as subtitle 1 of f, and dismisses k.
            case 1: {
                PlayerControlView controlView = ((TrackSelectionAdapter) this.target).controlView;
                PlayerHandle player = controlView.j0;
                if (player != null && ((CommandAwarePlayer) player).isCommandAvailable(29)) {
                    TrackParameters parameters = ((PlaybackEngine) controlView.j0).getTrackParameters();
                    PlayerHandle currentPlayer = controlView.j0;
                    // getClass() here only makes a null parameters object throw
                    // NullPointerException before the builder copies it.
                    parameters.getClass();
                    // The current parameters are copied into a builder, edited there and built
                    // into a new object, so the object read from the player is not changed in
                    // place.
                    TrackParametersBuilder builder = new TrackParametersBuilder(parameters);
                    builder.clearOverridesOfType(1);
                    builder.enableTrackType(1);
                    TrackParameters updated = new TrackParameters(builder);
                    ((PlaybackEngine) currentPlayer).setTrackParameters(updated);
                    SettingsListAdapter settingsAdapter = controlView.f;
                    String string = controlView.getResources().getString(R.string.exo_track_selection_auto);
                    // Slot 1 of subTexts receives the localized auto label, so that row of the
                    // settings adapter shows the reset choice.
                    settingsAdapter.subTexts[1] = string;
                    controlView.k.dismiss();
                }
                return;
            }
            case 2:
                PlayerControlHolder playerControlHolder = (PlayerControlHolder) this.target;
                PlayerControlView playerControlView = playerControlHolder.playerView;
                // The clicked row's adapter position picks the action. Row 0 opens the speed list
                // and row 1 the track list, both through e with anchor z. Any other position, for
                // example 2, dismisses k.
                bindingAdapterPosition = playerControlHolder.getBindingAdapterPosition();
                View anchor = playerControlView.z;
                if (bindingAdapterPosition == 0) {
                    SpeedListAdapter speedListAdapter = playerControlView.g;
                    // As in kind 1, getClass() makes a null anchor throw here rather than inside
                    // e.
                    anchor.getClass();
                    playerControlView.e(speedListAdapter, anchor);
                    return;
                } else if (bindingAdapterPosition == 1) {
                    TrackSelectionAdapter trackSelectionAdapter = playerControlView.i;
                    anchor.getClass();
                    playerControlView.e(trackSelectionAdapter, anchor);
                    return;
                } else {
                    playerControlView.k.dismiss();
                    return;
                }
            // Kind 3 follows kind 1 for type 3 overrides. Instead of enabling a type it sets
            // ignoredTextSelectionFlags to -3, and it changes no subtitle.
            case 3: {
                PlayerControlView controlView = ((TrackSelectionAdapter) this.target).controlView;
                PlayerHandle player = controlView.j0;
                if (player != null && ((CommandAwarePlayer) player).isCommandAvailable(29)) {
                    TrackParameters parameters = ((PlaybackEngine) controlView.j0).getTrackParameters();
                    PlayerHandle currentPlayer = controlView.j0;
                    parameters.getClass();
                    TrackParametersBuilder builder = new TrackParametersBuilder(parameters);
                    builder.clearOverridesOfType(3);
                    // In two's complement -3 has every bit set except the bit of value 2.
                    builder.ignoredTextSelectionFlags = -3;
                    TrackParameters updated = new TrackParameters(builder);
                    ((PlaybackEngine) currentPlayer).setTrackParameters(updated);
                    controlView.k.dismiss();
                }
                return;
            }
            case 4: {
                VisibilityTimer timer = (VisibilityTimer) this.target;
                // Every click on this listener restarts the hide timer first. The view id then
                // picks the show or the hide overflow animator, and any other id only resets the
                // timer.
                timer.resetHideTimer();
                if (view.getId() == R.id.exo_overflow_show) {
                    timer.overflowShowAnimator.start();
                } else if (view.getId() == R.id.exo_overflow_hide) {
                    timer.overflowHideAnimator.start();
                }
                return;
            }
            case 7:
                // Kind 7 passes the FrameLayoutBase target and the clicked view to
                // ReactViewManager.a.
                ReactViewManager.a((FrameLayoutBase) this.target, view);
                return;
            case 11:
                // Kinds 11 and 12 hand the click to static handlers on the target's own class.
                ScreenConfig.handleClick((ScreenConfig) this.target);
                return;
            case 12:
                ClickablePanel.handleClick((ClickablePanel) this.target);
                return;
            case 15: {
                // Kind 15 casts target to a PopupWindow and dismisses it after the this$0
                // parameter check.
                PopupWindow window = (com.giphy.sdk.ui.views.f) this.target;
                MaterialUtils.checkNotNullParameter(window, "this$0");
                window.dismiss();
                return;
            }
        }
    }
}
