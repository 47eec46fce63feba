// Copy of library internals (Giphy SDK views, CameraX lifecycle camera, WebView Flutter, WebRTC, Jitsi, gesture handler, media encoder and other library roles) split out of DispatchRunnable4; left out of the build: no app path builds these kinds and the served libraries hold the real ones.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.chat_root.sendimg.ImageEditOverlayView;
import com.selsatec.chat.logic.main.CreateGroupFlutterActivity;
import com.selsatec.chat.logic.main.FriendInfoFlutterActivity;
import com.selsatec.chat.logic.main.GroupInfoFlutterActivity;
import com.selsatec.chat.logic.main.GroupInviteFlutterActivity;
import com.selsatec.chat.logic.main.GroupMediaFlutterActivity;
import com.selsatec.chat.logic.main.GroupQRFlutterActivity;
import com.selsatec.chat.logic.main.GroupsFlutterActivity;
import com.selsatec.chat.logic.meeting.LiveStreamActivity;
import com.selsatec.chat.logic.sns_friend.ChatInfoActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.giphy.sdk.ui.views.GPHVideoControls;
import com.giphy.sdk.ui.views.GPHVideoPlayerView;
import com.giphy.sdk.ui.views.GifView;
import com.giphy.sdk.ui.views.GiphyDialogFragment;
import com.giphy.sdk.ui.views.GiphySearchBar;
import com.vc.core.P2PController;
import com.vc.sdk.AccountManager;

import io.flutter.plugins.webviewflutter.InstanceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.webrtc.VideoFrame;

public final class DispatchRunnable4LibraryKinds implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The target comes first and the kind second; both fields are final, so an instance always
     * replays the same branch on the same object.
     */
    public DispatchRunnable4LibraryKinds(Object watcher, int type) {
        this.kind = type;
        this.target = watcher;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // This is the visibility value used when the clear button is hidden; showClear starts at 1
        // and only the search-bar branch lowers it to 0.
        int hiddenVisibility = 8;
        int showClear = 1;
        ArrayList noFriends = null;
        MediaCodec codec = null;
        switch (kind) {
            // Failure is reported through the callback as a null result plus an
            // IllegalArgumentException, and no view state is touched.
            case 2:
                ((GifResultCallback) target).onResult(null, new IllegalArgumentException("gifId must not be blank"));
                return;
            case 3:
                {
                    GPHVideoControls controls = (GPHVideoControls) target;
                    int controlsFlag = GPHVideoControls.d;
                    MaterialUtils.checkNotNullParameter(controls, "this$0");
                    ((ConstraintLayout) controls.c.c).setVisibility(8);
                    return;
                }
            case 4:
                {
                    View playerView = (GPHVideoPlayerView) target;
                    int playerFlag = GPHVideoPlayerView.n;
                    MaterialUtils.checkNotNullParameter(playerView, "this$0");
                    // Measures the player with its current width and height, using the same mode
                    // for both, then lays it out at its existing bounds, so a layout pass runs
                    // without moving or resizing it.
                    playerView.measure(View.MeasureSpec.makeMeasureSpec(playerView.getWidth(), 1073741824),
                            View.MeasureSpec.makeMeasureSpec(playerView.getHeight(), 1073741824));
                    playerView.layout(playerView.getLeft(), playerView.getTop(), playerView.getRight(), playerView.getBottom());
                    return;
                }
            case 5:
                GifView.f((GifView) target);
                return;
            case 6:
                {
                    GiphySearchBar searchBar = (GiphySearchBar) target;
                    int searchBarFlag = GiphySearchBar.I;
                    MaterialUtils.checkNotNullParameter(searchBar, "this$0");
                    // The clear button shows only when the keyboard state is OPEN and the input
                    // holds at least one character; a closed keyboard or empty text drops
                    // showClear to 0 and the button gets the hidden value. The perform-search
                    // button is made visible in every case.
                    if (searchBar.D == GiphyDialogFragment.KeyboardState.OPEN) {
                        CharSequence text = searchBar.getSearchInput().getText();
                        MaterialUtils.checkNotNullWithSuffix(text, "searchInput.text");
                        if (text.length() <= 0) {
                            showClear = 0;
                        }
                    } else {
                        showClear = 0;
                    }
                    searchBar.getClearSearchBtn().setVisibility(showClear != 0 ? 0 : hiddenVisibility);
                    searchBar.getPerformSearchBtn().setVisibility(0);
                    return;
                }
            case 15:
                ((UiTask) target).perform();
                return;
            case 16:
                ((ViewUpdater) target).update();
                return;
            case 17:
                ((LayoutUpdater) target).refreshLayout();
                return;
            case 19:
                {
                    SerialDispatcher dispatcher = (SerialDispatcher) target;
                    // Under the dispatcher's lock the finished task is cleared and at most one
                    // pending task is handed to dispatch; pendingTask is nulled first so that a
                    // later run of this branch will not hand the same task over again.
                    synchronized (dispatcher.lock) {
                        dispatcher.activeTask = null;
                        QueuedTask pending = dispatcher.pendingTask;
                        if (pending != null) {
                            dispatcher.pendingTask = null;
                            dispatcher.dispatch(pending);
                        }
                    }
                    return;
                }
            case 21:
                InstanceManager.a((InstanceManager) target);
                return;
            case 22:
                ((VideoFrame.I420Buffer) target).release();
                return;
            case 23:
                JitsiMeetActivity.n((JitsiMeetActivity) target);
                return;
            case 24:
                {
                    CameraSession session = (CameraSession) target;
                    // Nothing happens unless a use case is bound; otherwise everything is unbound,
                    // and then cameras are deactivated while the registry lock is held.
                    if ((androidx.camera.core.b) session.boundUseCase != null) {
                        session.unbindAll();
                        CameraRegistry registry = (CameraRegistry) session.registry;
                        MaterialUtils.checkNotNull(registry);
                        Set keys = (HashSet) session.activeKeys;
                        Object lock;
                        lock = registry.lock;
                        synchronized (lock) {
                            // Without an explicit key set every registered camera is visited
                            for (Iterator iterator = (keys == null ? registry.cameras.keySet() : keys).iterator(); iterator.hasNext();) {
                                CameraKey key = (CameraKey) iterator.next();
                                // Keys in activeKeys that the registry does not hold are skipped
                                // instead of being passed on to deactivate.
                                if (registry.cameras.containsKey(key)) {
                                    registry.deactivate((BoundCamera) registry.cameras.get(key));
                                }
                            }
                        }
                    }
                    return;
                }
            case 27:
                ((StateSwitch) target).setActive(false);
                return;
            case 28:
                {
                    PollingMonitor monitor = (PollingMonitor) target;
                    // A failing poll is logged as a warning and does not break the loop, because
                    // the next run is posted 2000 ms later either way, so polling repeats every
                    // two seconds.
                    try {
                        monitor.poll();
                    } catch (Exception e) {
                        Log.w(PollingMonitor.class.getSimpleName(), e);
                    }
                    ((Handler) monitor.handler).postDelayed((DispatchRunnable4) monitor.pollTask, 2000);
                    return;
                }
            default:
                {
                    // Every kind not listed above lands here, so for those kinds the target must
                    // be an AudioEncoderThread.
                    AudioEncoderThread encoder = (AudioEncoderThread) target;
                    MediaFormat format = encoder.format;
                    // 16-bit PCM: bytes produced per microsecond
                    encoder.bytesPerMicrosecond = 16 / 8.0F * format.getInteger("sample-rate") * format.getInteger("channel-count") * 1e-06F;
                    Exception error;
                    // The labeled block keeps the first exception from creating, configuring or
                    // starting the codec, or from creating the track; success returns early, so
                    // the code after the block runs only on failure.
                    setup: {
                        try {
                            codec = MediaCodec.createByCodecName(encoder.codecName);
                        } catch (Exception e) {
                            error = e;
                            break setup;
                        }
                        try {
                            // Codec callbacks are delivered on a Handler bound to the encoder's
                            // own looper.
                            codec.setCallback(new CodecCallback(encoder, 1), new Handler(encoder.getLooper()));
                            codec.configure(format, null, null, 1);
                            codec.start();
                            TrackSink sink = encoder.trackProvider.createTrack(encoder.config.trackId);
                            // The codec and sink are stored only after start and track creation
                            // have both succeeded, so a failure never leaves the encoder half set.
                            encoder.codec = codec;
                            encoder.sink = sink;
                            return;
                        } catch (Exception e) {
                            error = e;
                        }
                    }
                    // The codec is still null when createByCodecName itself threw, so release runs
                    // only for a codec that was actually created.
                    if (codec != null) {
                        codec.release();
                    }
                    // Failures are reported through onError instead of being thrown out of run.
                    encoder.onError(error);
                    return;
                }
        }
    }
}
