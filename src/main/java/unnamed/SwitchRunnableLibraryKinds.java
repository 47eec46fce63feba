// Copy of library internals (WebRTC/React Native screen share, Giphy, webview_flutter, Jitsi, Firebase datatransport job service, androidx.biometric and unidentified cache/callback helpers) split out of SwitchRunnable; left out of the build: no app path posts these kinds and their classes are not served under these names.
package unnamed;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.main.FriendInfoFlutterActivity;
import com.selsatec.chat.logic.main.FriendRequestsFlutterActivity;
import com.selsatec.chat.logic.main.GroupsFlutterActivity;
import com.selsatec.chat.logic.meeting.LiveStreamActivity;
import com.selsatec.chat.logic.redpacket.GroupRedPacketSendActivity;
import com.selsatec.chat.logic.redpacket.RedPacketPaymentActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selsatec.chat.network.http.ImTokenRefresher;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;
import com.facebook.react.bridge.ReactContext;
import com.giphy.sdk.ui.views.GiphySearchBar;
import com.giphy.sdk.ui.views.dialogview.GiphyDialogView;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.oney.WebRTCModule.MediaProjectionService;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.webviewflutter.JavaScriptChannel;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import life.dp.app.R;
import net.x52im.mobileimsdk.server.protocal.Protocal;
import net.x52im.mobileimsdk.server.protocal.ProtocalFactory;
import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.webrtc.MediaStreamTrack;
import org.webrtc.VideoTrack;

/**
 * Runs one of several unrelated actions chosen by taskType, casting target and argument to the
 * types that kind expects. The kind-to-type pairing lives only in the switch in run, so a
 * mismatched pair fails with a ClassCastException when run is called. Any kind without a case
 * returns without doing anything.
 */
public final class SwitchRunnableLibraryKinds implements Runnable {
    public final Object argument;
    public final Object target;
    /**
     * Chooses the branch in run. The handled kinds are 5 to 7, 11 to 20 and 28, and any other
     * value makes run a no-op.
     */
    public final int taskType;

    /**
     * Stores kind, target and argument in that order without checking them. Because both objects
     * are untyped, the caller must pass the types the chosen case casts to.
     */
    public SwitchRunnableLibraryKinds(int i, Object obj, Object obj2) {
        this.taskType = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 5:
                // Kind 5 wraps the GroupChatHelper in a DispatchRunnable4 of kind 2 and passes it
                // to the executor held by the session's executorHolder, so the helper's work runs
                // wherever that executor runs it.
                NetworkSession networkSession = (NetworkSession) this.target;
                ((ExecutorHolder) networkSession.executorHolder).executor.execute(new DispatchRunnable4((GroupChatHelper) this.argument, 2));
                return;
            case 6:
                ScreenCaptureTarget screenCaptureTarget = (ScreenCaptureTarget) this.target;
                Activity activity = (Activity) this.argument;
                // The notification channel and the foreground service are set up only when the
                // config enables them and there is a current activity to start them from. Screen
                // capture below goes ahead either way.
                if (ServiceConfig.getInstance().foregroundServiceEnabled) {
                    // Without an activity, only the log line is written and both channel and
                    // service are skipped. The capture steps after this block still run.
                    if (activity == null) {
                        Log.d("af7", " Cannot create notification channel: no current context");
                    } else {
                        NotificationManager notificationManager = (NotificationManager) activity.getSystemService("notification");
                        // The channel is created only once. On later runs the existing channel and
                        // any user changes to it are kept. Importance 3 is IMPORTANCE_DEFAULT.
                        if (notificationManager.getNotificationChannel("OngoingConferenceChannel") == null) {
                            NotificationChannel notificationChannel = new NotificationChannel("OngoingConferenceChannel", activity.getString(R.string.ongoing_notification_channel_name), 3);
                            notificationChannel.enableLights(false);
                            notificationChannel.enableVibration(false);
                            notificationChannel.setShowBadge(false);
                            notificationManager.createNotificationChannel(notificationChannel);
                        }
                        // The service is started only in this branch, after the channel lookup or
                        // creation, so the channel already exists when the service is asked to run
                        // in the foreground.
                        Intent intent = new Intent(activity, MediaProjectionService.class);
                        try {
                            // A null ComponentName and a RuntimeException both end in a warning
                            // log only. Neither stops the screen capture that follows.
                            ComponentName componentName = activity.startForegroundService(intent);
                            if (componentName == null) {
                                Log.w("MediaProjectionService", "Media projection service not started");
                            } else {
                                Log.i("MediaProjectionService", "Media projection service started");
                            }
                        } catch (RuntimeException e) {
                            Log.w("MediaProjectionService", "Media projection service not started", e);
                        }
                    }
                }
                com.oney.WebRTCModule.b screenShareHolder = (com.oney.WebRTCModule.b) screenCaptureTarget.holder;
                ReactContext reactContext = screenShareHolder.b;
                // The size is measured on the activity that the React context reports as current,
                // which need not be the activity passed in as the argument.
                Activity currentActivity = reactContext.getCurrentActivity();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((WindowManager) currentActivity.getApplication().getSystemService("window")).getDefaultDisplay().getRealMetrics(displayMetrics);
                int widthPixels = displayMetrics.widthPixels;
                int heightPixels = displayMetrics.heightPixels;
                // The capture source is built from the real width and height read just above.
                ScreenTrackSource screenTrackSource = new ScreenTrackSource(reactContext.getCurrentActivity(), widthPixels, heightPixels, screenShareHolder.f);
                VideoTrack screenTrack = screenShareHolder.b(screenTrackSource);
                // A null track is reported by calling reject with a RuntimeException. Otherwise
                // the one track is passed on in a single-element array together with a
                // DelegatingHandler of kind 23.
                if (screenTrack == null) {
                    screenShareHolder.e.reject(new RuntimeException("ScreenTrack is null."));
                } else {
                    screenShareHolder.a(new MediaStreamTrack[]{screenTrack}, new DelegatingHandler(screenShareHolder, 23));
                }
                // Both fields are cleared on the success path and on the rejection path alike, so
                // neither is kept after this run.
                screenShareHolder.f = null;
                screenShareHolder.e = null;
                return;
            case 7:
                ImageView imageView = (ImageView) this.target;
                GiphyDialogView giphyDialogView = (GiphyDialogView) this.argument;
                CharSequence searchText = null;
                // When the search bar or its input is missing, searchText stays null and is
                // treated like empty text. Visibility 8 is View.GONE and 0 is View.VISIBLE.
                GiphySearchBar giphySearchBar = giphyDialogView.getSearchBar$giphy_ui_2_3_17_release();
                if (giphySearchBar != null) {
                    EditText searchInput = giphySearchBar.getSearchInput();
                    if (searchInput != null) {
                        searchText = searchInput.getText();
                    }
                }
                // the back button is only shown while there is search text
                imageView.setVisibility(searchText == null || searchText.length() == 0 ? 8 : 0);
                return;
            case 11:
                ((pi0) this.target).B((PendingResult) this.argument);
                return;
            case 12:
                // Kind 12 reaches the store through the observer's link target. The event's uri
                // must already be a key in the store's entries, and markChanged(true) is called on
                // the ValueHolder stored under it.
                FileObserverHolder fileObserverHolder = (FileObserverHolder) this.target;
                UriEvent uriEvent = (UriEvent) this.argument;
                Uri uri = uriEvent.uri;
                ((ValueHolder) ((CacheHolder) fileObserverHolder.link.target).store.entries.get(uri)).markChanged(true);
                return;
            case 13:
                // Kind 13 completes the target pair first and the argument pair second.
                CallbackPair callbackPair = (CallbackPair) this.target;
                CallbackPair otherPair = (CallbackPair) this.argument;
                callbackPair.complete();
                // The second pair is optional. The first is always completed, and completed first.
                if (otherPair != null) {
                    otherPair.complete();
                }
                return;
            case 14:
                // Kind 14 turns the list into a result using the task's fields and mode. It
                // answers the JavaScript callback with either that result or an error.
                JsCallbackTask jsCallbackTask = (JsCallbackTask) this.target;
                List items = (List) this.argument;
                try {
                    // A React Native callback may be invoked only once. It is cleared in finally
                    // so it is never invoked again, even if the error path throws.
                    jsCallbackTask.callback.invoke(DisplayUtil.buildResult(items, jsCallbackTask.fields, jsCallbackTask.mode));
                    return;
                } catch (RuntimeException e) {
                    // The error passed back has the kind "others" and the exception's message,
                    // which may be null.
                    jsCallbackTask.callback.invoke(new Object[]{DisplayUtil.buildError("others", e.getMessage())});
                    return;
                } finally {
                    jsCallbackTask.callback = null;
                }
            case 15:
                JavaScriptChannel.a((JavaScriptChannel) this.target, (String) this.argument);
                return;
            case 16:
                JitsiMeetActivity.l((View) this.target, (View) this.argument);
                return;
            case 17:
                // Kind 17 ends the job passed as the argument on the given job service.
                JobService jobService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.argument;
                // Passing false tells JobScheduler the job finished and should not be rescheduled.
                jobService.jobFinished(jobParameters, false);
                return;
            case 18:
                SetHolder setHolder = (SetHolder) this.target;
                ResolverHolder resolverHolder = (ResolverHolder) this.argument;
                // A null setHolder leaves the set empty. Otherwise it receives a copy of every
                // item in setHolder.items, and a HashSet drops duplicates.
                Set collected = new HashSet();
                if (setHolder != null) {
                    collected.addAll(setHolder.items);
                }
                ((HandlerHolder) resolverHolder.handler).getClass();
                return;
            case 19:
                BiometricPromptInfo biometricPromptInfo = (BiometricPromptInfo) this.target;
                ResultCollector resultCollector = (ResultCollector) this.argument;
                // The value comes from the ResultCallback6 kept in the prompt info's taskType
                // field, read once at the moment this runs.
                ValueWrapper valueWrapper = (ValueWrapper) ((ResultCallback6) biometricPromptInfo.taskType).getValue();
                // Nothing is delivered when no value is present. The collector is not told about
                // the absence.
                if (valueWrapper != null) {
                    resultCollector.onValue(valueWrapper.value);
                    return;
                }
                return;
            case 20:
                // Kind 20 treats the entry's key as the collector and delivers the argument's
                // value to it. The entry's own value is not read.
                Map.Entry entry = (Map.Entry) this.target;
                ValueWrapper valueWrapper2 = (ValueWrapper) this.argument;
                ((ResultCollector) entry.getKey()).onValue(valueWrapper2.value);
                return;
            case 28:
                Context context = (Context) this.target;
                String value = (String) this.argument;
                // The try covers both steps, fetching the store for the context and putting the
                // string into it. An exception from either step ends run normally with nothing
                // stored.
                try {
                    ContextStore.get(context).put(value);
                } catch (Exception e) {
                    // failures are ignored
                }
                return;
        }
    }
}
