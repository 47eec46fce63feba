// Copy of EmojiCompat, Media3 (period queue, media source events), WebRTC module, libpag, react-native-pager-view, androidx activity/graphics and XXPermissions internals split out of DappOpener; left out of the build: no app path reaches them and they call the libraries' internals.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.AttachedSurfaceControl;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.activity.ComponentActivity;
import androidx.viewpager2.widget.ViewPager2;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_friend.vv.livekit.LiveKitCallActivity;
import com.selsatec.chat.logic.chat_root.model.DappCardMessage;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.discover.dapp.DappWebFlutterActivity;
import com.selsatec.chat.logic.main.ForwardTargetFlutterActivity;
import com.selsatec.chat.logic.main.GroupInviteFlutterActivity;
import com.selsatec.chat.logic.main.GroupMediaFlutterActivity;
import com.selsatec.chat.logic.main.GroupQRFlutterActivity;
import com.selsatec.chat.logic.main.MemberSelectFlutterActivity;
import com.selsatec.chat.logic.main.MentionSelectFlutterActivity;
import com.selsatec.chat.logic.main.SessionEndedFlutterActivity;
import com.selsatec.chat.logic.meeting.MeetingInfo;
import com.selsatec.chat.logic.meeting.MeetingManager;
import com.selsatec.chat.logic.sns_group.GroupInfoActivityV2;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.common.dto.AutoUpdateInfoFromServer;
import com.selvanor.chat.http.logic.dto.GroupMemberEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromClient;
import com.selvanor.framework.dto.DataFromServer;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.reactnativepagerview.NestedScrollableHost;
import com.reactnativepagerview.PagerViewViewManager;
import io.flutter.plugin.common.MethodChannel;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import life.dp.app.R;
import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;
import org.libpag.PAGFile;
import org.libpag.PAGView;
import org.webrtc.AudioTrack;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;
import org.webrtc.VideoTrack;

final class EmojiMedia3WebRtcPagTasksCopy {
/**
 * Runnable whose taskId selects the job run() performs; target, extra and extraData are untyped
 * slots whose meaning depends on taskId, and each branch casts them back to the types it needs.
 */
final class DappOpener implements Runnable {
    public final int taskId;
    public final Object target;
    public final Object extra;
    public final Object extraData;

    public DappOpener(Object obj, int i, Object obj2, Object obj3) {
        this.taskId = i;
        this.target = obj;
        this.extra = obj2;
        this.extraData = obj3;
    }

    /**
     * Task 27: target is the popup, extra the activity it shows over, extraData the parent view it
     * is anchored to.
     */
    private void showPermissionPopup() {
        PermissionDescriptionPopup popup = (PermissionDescriptionPopup) this.target;
        Activity activity = (Activity) this.extra;
        ViewGroup parent = (ViewGroup) this.extraData;
        // Nothing is shown unless the popup is still marked visible and the activity is neither
        // finishing nor destroyed, since a window cannot be attached to an activity that is going
        // away.
        if (popup.visible && !activity.isFinishing() && !activity.isDestroyed()) {
            String message = popup.message;
            // The PopupWindow is built once and reused, so later runs only replace the message
            // text and show it again.
            if (popup.popupWindow == null) {
                View view = LayoutInflater.from(activity).inflate(R.layout.permission_description_popup, parent, false);
                popup.popupWindow = new PopupWindow(activity);
                popup.popupWindow.setContentView(view);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the popup spans the full width and
                // is as tall as its content.
                popup.popupWindow.setWidth(-1);
                popup.popupWindow.setHeight(-2);
                popup.popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
                popup.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                popup.popupWindow.setTouchable(true);
                popup.popupWindow.setOutsideTouchable(true);
            }
            ((TextView) popup.popupWindow.getContentView().findViewById(R.id.tv_permission_description_message)).setText(message);
            // 48 is Gravity.TOP, so the popup is pinned to the top edge of the parent with no
            // offset.
            popup.popupWindow.showAtLocation(parent, 48, 0, 0);
        }
    }

    /**
     * Task 28: both listeners must be the same instances that were registered on the activity, or
     * the removal has no effect.
     */
    private void unregisterListeners() {
        ComponentActivity componentActivity = (ComponentActivity) this.target;
        componentActivity.removeOnPictureInPictureModeChangedListener((PipModeChangedListener) this.extra);
        componentActivity.removeOnUserLeaveHintListener((UserLeaveHintListener) this.extraData);
    }

    /**
     * Task 25: target is the pager, extra the view manager and extraData the scroll host, passed
     * on in that order.
     */
    private void setupNestedScrollHost() {
        PagerViewViewManager.a((ViewPager2) this.target, (PagerViewViewManager) this.extra, (NestedScrollableHost) this.extraData);
    }

    /**
     * Task 26: target is the peer connection observer, extra the receiver of the new remote track,
     * extraData the streams the track belongs to.
     */
    private void onRemoteTrackAdded() {
        RtpTransceiver transceiver;
        com.oney.WebRTCModule.c observer = (com.oney.WebRTCModule.c) this.target;
        RtpReceiver rtpReceiver = (RtpReceiver) this.extra;
        MediaStream[] mediaStreamArr = (MediaStream[]) this.extraData;
        // Linear search for the transceiver whose receiver id equals the incoming receiver's id;
        // if none matches, the track event is dropped without being reported.
        Iterator<RtpTransceiver> it = observer.d.getTransceivers().iterator();
        while (true) {
            if (!it.hasNext()) {
                transceiver = null;
                break;
            }
            transceiver = it.next();
            if (Objects.equals(transceiver.getReceiver().id(), rtpReceiver.id())) {
                break;
            }
        }
        if (transceiver == null) {
            return;
        }
        MediaStreamTrack mediaStreamTrackTrack = rtpReceiver.track();
        // Only a track id not yet in g is registered, so a repeated event for the same track skips
        // the adapter setup and goes straight to building the event.
        if (!observer.g.containsKey(mediaStreamTrackTrack.id())) {
            if (mediaStreamTrackTrack.kind().equals("video")) {
                ContactResultHandler contactResultHandler = observer.h;
                VideoTrack videoTrack = (VideoTrack) mediaStreamTrackTrack;
                String trackId = videoTrack.id();
                // A second adapter for the same video track id is only logged; the existing
                // adapter is kept.
                if (((HashMap) contactResultHandler.adapters).containsKey(trackId)) {
                    LogUtils.warn("Attempted to add adapter twice for track ID: ", trackId, "eb4");
                }
                else {
                    TrackMuteTracker muteTracker = new TrackMuteTracker(contactResultHandler, trackId);
                    DebugLog.debug("Created adapter for ", trackId, "eb4");
                    ((HashMap) contactResultHandler.adapters).put(trackId, muteTracker);
                    // The tracker is attached as a sink of the video track so it receives the
                    // track's frames.
                    videoTrack.addSink(muteTracker);
                    if (!muteTracker.disposed) {
                        // Under the tracker's lock any earlier mute task is cancelled before a new
                        // one is stored, so each tracker has at most one scheduled check: the
                        // first after 3000 ms, then every 1500 ms.
                        synchronized (muteTracker) {
                            TimerTask timerTask = muteTracker.muteTask;
                            if (timerTask != null) {
                                timerTask.cancel();
                            }
                            TimerTask muteCheckTask = new MuteCheckTask(muteTracker);
                            muteTracker.muteTask = muteCheckTask;
                            ((Timer) contactResultHandler.timer).schedule(muteCheckTask, 3000L, 1500L);
                        }
                    }
                }
            }
            observer.g.put(mediaStreamTrackTrack.id(), mediaStreamTrackTrack);
        }
        WritableMap writableMapCreateMap = Arguments.createMap();
        WritableArray writableArrayCreateArray = Arguments.createArray();
        // Each native stream id gets a stable tag: the first time it is seen a random UUID is
        // stored in e, later events reuse it, and f maps that tag to the stream, so stream "s1"
        // seen twice keeps the same tag both times.
        for (MediaStream mediaStream : mediaStreamArr) {
            String streamId = mediaStream.getId();
            String id = (String) observer.e.get(streamId);
            if (id == null) {
                id = UUID.randomUUID().toString();
                observer.e.put(streamId, id);
            }
            observer.f.put(id, mediaStream);
            int i = observer.b;
            WritableMap writableMapCreateMap2 = Arguments.createMap();
            writableMapCreateMap2.putString("streamId", mediaStream.getId());
            writableMapCreateMap2.putString("streamReactTag", id);
            WritableArray writableArrayCreateArray2 = Arguments.createArray();
            // Video tracks are serialized before audio tracks, each with the connection id from b.
            Iterator<VideoTrack> it2 = mediaStream.videoTracks.iterator();
            while (it2.hasNext()) {
                writableArrayCreateArray2.pushMap(WebRtcSerializer.serializeTrack(i, it2.next()));
            }
            for (AudioTrack audioTrack : mediaStream.audioTracks) {
                writableArrayCreateArray2.pushMap(WebRtcSerializer.serializeTrack(i, audioTrack));
            }
            writableMapCreateMap2.putArray("tracks", writableArrayCreateArray2);
            writableArrayCreateArray.pushMap(writableMapCreateMap2);
        }
        // The event carries the streams, the serialized receiver and transceiver, the transceiver
        // order and the connection id, and is sent as "peerConnectionOnTrack".
        writableMapCreateMap.putArray("streams", writableArrayCreateArray);
        writableMapCreateMap.putMap("receiver", WebRtcSerializer.serializeReceiver(observer.b, rtpReceiver));
        writableMapCreateMap.putInt("transceiverOrder", observer.a());
        writableMapCreateMap.putMap("transceiver", WebRtcSerializer.serializeTransceiver(observer.b, transceiver));
        writableMapCreateMap.putInt("pcId", observer.b);
        observer.i.sendEvent("peerConnectionOnTrack", writableMapCreateMap);
    }

  public void run()
  {
	    // A taskId that matches no case does nothing.
	    switch (taskId)
	    {
	      // Task 0: target carries the context, extra the subscriber to notify, extraData the
	      // thread pool the loading runs on.
	      case 0:
	        AuthContextWrapper b = (AuthContextWrapper) this.target;
	        Subscriber subscriber = (Subscriber) this.extra;
	        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.extraData;
	        try
	        {
	          FontProviderHolder holder = FontProviderLoader.load(b.context);
	          if (holder == null) {
	            // A missing font provider is turned into an exception so that it takes the same
	            // failure path as any other error: the subscriber is told and the pool is shut
	            // down.
	            throw new RuntimeException("EmojiCompat font provider not available on this device.");
	          }
	          FontMetadataLoader metadataLoader = (FontMetadataLoader) holder.loader;
	          // The pool is handed to the loader under the loader's lock before loading starts; on
	          // success the subscriber is wrapped together with the pool.
	          synchronized (metadataLoader.lock) {
	            metadataLoader.executor = threadPoolExecutor;
	          }
	          ((MetadataLoader) holder.loader).load(new ExecutorShutdownSubscriber(subscriber, threadPoolExecutor));
	          break;
	        }
	        catch (Throwable e)
	        {
	          subscriber.onFailed(e);
	          threadPoolExecutor.shutdown();
	          break;
	        }
	            // Task 16: target is the update handler, extra a snapshot of the period queue,
	            // extraData the period being read.
	            case 16: {
	                QueueUpdateHandler updateHandler = (QueueUpdateHandler) this.target;
	                PeriodQueueSnapshot snapshot = (PeriodQueueSnapshot) this.extra;
	                PeriodId readingPeriod = (PeriodId) this.extraData;
	      
	                ErrorDispatcher collector = updateHandler.collector;
	                List list = snapshot.toList();
	                PeriodQueueTracker tracker = collector.queueTracker;
	                PlayerApi player = collector.player;
	      
	      
	                // ImmutableList.copyOf takes a copy, so later changes to the snapshot's list
	                // do not reach the tracker's queue.
	                tracker.queue = ImmutableList.copyOf(list);
	      
	                // With an empty list the playing and reading periods keep their previous
	                // values; otherwise the list's head becomes the playing period.
	                if (!list.isEmpty()) {
	                    tracker.playingPeriod = (PeriodId) list.get(0);
	                    tracker.readingPeriod = readingPeriod;
	                }
	      
	                // The current period is computed only when none is set yet; once set, it is
	                // kept here.
	                if (tracker.currentPeriod == null) {
	                    tracker.currentPeriod = PeriodQueueTracker.findCurrentPeriod(
	                            player, (ImmutableList) tracker.queue, (PeriodId) tracker.playingPeriod,
	                            (TimelinePeriod) tracker.period
	                    );
	                }
	      
	                // The timelines are refreshed last, after the queue and periods have been
	                // updated.
	                tracker.updateTimelines(((PlayerImpl) player).getCurrentTimeline());
	                break;
	              }
	              
	            // Task 17: forwards the load info to the listener together with the dispatcher's
	            // window index and period id.
	            case 17: {
	                ApiClientInfo dispatcher = (ApiClientInfo) this.target;
	                Object listener = this.extra;
	                LoadInfo loadInfo = (LoadInfo) this.extraData;
	      
	      
	                ((MediaSourceListener) listener).onMediaEvent(dispatcher.windowIndex, (PeriodId) dispatcher.periodId, loadInfo);
	                break;
	              }
	              
	            // Task 18: the pair's first value is the Integer and its second the period id,
	            // passed to the error dispatcher along with the exception.
	            case 18: {
	                ConferenceRoom room = (ConferenceRoom) this.target;
	                Pair<Integer, PeriodId> errorInfo = (Pair<Integer, PeriodId>) this.extra;
	                Exception e2 = (Exception) this.extraData;
	      
	                ((ErrorDispatcher) ((ServiceContext) room.owner).errorDispatcher)
	                        .dispatchError((Integer) errorInfo.first, (PeriodId) errorInfo.second, e2);
	                break;
	              }
	              
	            // Task 24: extra is the URL to load into the view and extraData the listener that
	            // receives the load result.
	            case 24: {
	                PAGView pagView = (PAGView) this.target;
	                String url = (String) this.extra;
	                PAGFile.LoadListener listener = (PAGFile.LoadListener) this.extraData;
	      
	      
	                PAGView.a(pagView, url, listener);
	                break;
	              }
	              
	            case 25: setupNestedScrollHost(); break;
	            case 26: onRemoteTrackAdded(); break;
	            case 27: showPermissionPopup(); break;
	            case 28: unregisterListeners(); break;

	      }
  }
}
}
