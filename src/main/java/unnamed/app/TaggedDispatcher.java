/*
 * Handles Flutter method-channel calls and swipe-refresh callbacks. With tag 4 the target is a
 * LiveKitManager, and the calls fetchToken, onEvent and recoverAudioSession are answered. With any
 * other tag the target is a SessionEndedFlutterActivity, and getSessionContext and confirm are
 * answered. A refresh always reloads a MeetingDetailActivity target, whatever the tag.
 * Unrecognised method names get notImplemented.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.selsatec.chat.logic.main.SessionEndedFlutterActivity;
import com.selsatec.chat.logic.meeting.MeetingDetailActivity;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import life.dp.app.R;

/**
 * Single callback object whose behaviour is selected by {@code tag} and which acts on {@code target}.
 */
public final class TaggedDispatcher implements
        MethodChannel.MethodCallHandler, SwipeRefreshLayout.OnRefreshListener {

    public final int tag;
    public final Object target;

    public TaggedDispatcher(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        int currentTag = tag;
        Object owner = this.target;
        switch (currentTag) {
            case 4: {
                LiveKitManager livekitMgr = (LiveKitManager) owner;
                Map argsMap;
                // Non-map arguments, including null, are treated as an empty map, so every lookup
                // below falls back to its default.
                if (methodCall.arguments() instanceof Map) {
                    argsMap = (Map) methodCall.arguments();
                } else {
                    argsMap = new HashMap();
                }

                if ("fetchToken".equals(methodCall.method)) {
                    String defaultNickname = "";
                    // A missing userId or peerId becomes an empty string, and a missing nickname
                    // keeps the empty default.
                    Object value = argsMap.get("userId");
                    String userId;
                    if (value != null) {
                        userId = value.toString();
                    } else {
                        userId = "";
                    }

                    value = argsMap.get("peerId");
                    String peerId;
                    if (value != null) {
                        peerId = value.toString();
                    } else {
                        peerId = "";
                    }

                    value = argsMap.get("nickname");
                    String nickname = defaultNickname;
                    if (value != null) {
                        nickname = value.toString();
                    }

                    // Video is on only when the argument is exactly Boolean.TRUE; a missing value
                    // or the string "true" counts as off.
                    boolean video = Boolean.TRUE.equals(argsMap.get("video"));
                    // With a null result, nothing is requested or queued.
                    if (result != null) {
                        // The join key uses only user, peer and video, so a change of nickname
                        // alone keeps an existing prefetch.
                        String joinKey = LiveKitManager.buildJoinKey(userId, peerId, video);
                        // a prefetch for a different user, peer or mode is discarded
                        if ((livekitMgr.prefetchDone || livekitMgr.tokenCall != null) && !joinKey.equals(livekitMgr.joinKey)) {
                            livekitMgr.resetPrefetch();
                        }

                        // A new token request starts only when none is in flight and none has
                        // finished, so repeated calls for the same key share one request.
                        if (livekitMgr.tokenCall == null && !livekitMgr.prefetchDone) {
                            livekitMgr.requestToken(userId, peerId, nickname, video);
                        }

                        // A finished prefetch is answered immediately; otherwise the result waits
                        // in pendingResults instead of being answered here.
                        if (livekitMgr.prefetchDone) {
                            livekitMgr.replyWithToken(result);
                        } else {
                            livekitMgr.pendingResults.add(result);
                        }
                    }
                } else if ("onEvent".equals(methodCall.method)) {
                    Object typeValue = argsMap.get("type");
                    String type;
                    if (typeValue != null) {
                        type = typeValue.toString();
                    } else {
                        type = "";
                    }

                    Object messageValue = argsMap.get("message");
                    String message;
                    if (messageValue != null) {
                        message = messageValue.toString();
                    } else {
                        message = "";
                    }

                    // Events go to callHandler's target, cast to Analytics; when no handler is
                    // set, they are dropped.
                    TaggedDispatcher handler = livekitMgr.callHandler;
                    if (handler != null) {
                        try {
                            ((Analytics) handler.target).onEvent(type, message);
                        } catch (Exception e) {
                            // A failing analytics callback is only logged, and the channel still
                            // receives success below.
                            DebugLogger.logError(e, DebugLogger.concat("[LiveKit] onEvent \u56de\u8c03\u5f02\u5e38 type=", type, ": "), "RainbowAV_LK");
                        }
                    }

                    result.success(null);
                } else if ("recoverAudioSession".equals(methodCall.method)) {
                    Log.i("RainbowAV_LK", "[LKAudioRecover] Android \u65e0\u97f3\u9891\u4f1a\u8bdd\u91cd\u5efa\u9700\u6c42\uff0c\u4ea4\u7531 Dart mic toggle \u81ea\u6108");
                    // On Android this method does nothing beyond logging and always reports TRUE.
                    result.success(Boolean.TRUE);
                } else {
                    result.notImplemented();
                }
                break;
            }
            default: {
                SessionEndedFlutterActivity activity = (SessionEndedFlutterActivity) owner;
                boolean showing = SessionEndedFlutterActivity.showing;
                switch (methodCall.method) {
                    case "getSessionContext":
                        HashMap context = new HashMap();
                        // The context map carries only the activity's reason.
                        context.put("reason", activity.reason);
                        result.success(context);
                        break;
                    case "confirm":
                        // The channel is answered before the posted DispatchRunnable with code 15
                        // runs on the main handler, so the Dart side is not kept waiting for it.
                        result.success(null);
                        activity.mainHandler.post(new DispatchRunnable(activity, 15));
                        break;
                    default:
                        result.notImplemented();
                }

                return;
            }
        }

    }

    @Override
    public void onRefresh() {
        // The target is cast without checking tag, so this listener works only with a
        // MeetingDetailActivity target; any other target throws ClassCastException.
        MeetingDetailActivity activity = (MeetingDetailActivity) target;
        int initialState = MeetingDetailActivity.DEFAULT_VALUE;
        activity.loadMeetingDetail();
    }
}
