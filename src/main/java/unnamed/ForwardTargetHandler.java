/*
 * Answers method channel calls from the Flutter side of the forward target screen, using pending
 * forward state kept in static fields of the activity. forwardTo picks its source in priority
 * order: system share payloads, then pending targets, then a single pending message, then a
 * pending source. It posts a runnable to the activity's main handler and hands that runnable the
 * result. Loading friends and groups runs on the activity's executor instead. close clears all
 * four static fields before finishing the activity, so the next forward starts with no leftover
 * data.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.main.ForwardTargetFlutterActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ForwardTargetHandler implements MethodChannel.MethodCallHandler, ContextProvider {

    public final ForwardTargetFlutterActivity activity;

    public ForwardTargetHandler(ForwardTargetFlutterActivity forwardTargetFlutterActivity) {
        this.activity = forwardTargetFlutterActivity;
    }

    @Override // unnamed.ContextProvider
    public final Context getContext() {
        Message pendingMessage = ForwardTargetFlutterActivity.pendingMessage;
        return this.activity;
    }

    @Override // io.flutter.plugin.common.MethodChannel.MethodCallHandler
    public final void onMethodCall(MethodCall call, final MethodChannel.Result result) {
        ForwardTargetFlutterActivity activity = this.activity;
        Handler handler = activity.mainHandler;
        String method = call.method;
        // Fails fast with a NullPointerException when the call has no method name.
        method.getClass();
        switch (method) {
            case "forwardTo":
                // The arguments must be a map. targetId and targetName are null when absent.
                String targetId = (String) ((Map) call.arguments).get("targetId");
                String targetName = (String) ((Map) call.arguments).get("targetName");
                Boolean isGroup = (Boolean) ((Map) call.arguments).get("isGroup");
                // Only an explicit true for isGroup gives type 2; null or false gives 0.
                int targetType = (isGroup == null || !isGroup.booleanValue()) ? 0 : 2;
                List sharedItems = ForwardTargetFlutterActivity.systemSharePayloads;
                if (sharedItems != null && !sharedItems.isEmpty()) {
                    // The share list is copied, so the posted task keeps its own list even after
                    // close sets the static field to null.
                    final ArrayList sharedCopy = new ArrayList(ForwardTargetFlutterActivity.systemSharePayloads);
                    handler.post(new MultiTaskRunnable(activity, targetType, targetId, targetName, sharedCopy, result));
                    return;
                }
                List pendingMessages = ForwardTargetFlutterActivity.pendingTargets;
                if (pendingMessages != null && !pendingMessages.isEmpty()) {
                    // Unlike the share payloads, the pending targets list is handed over without
                    // copying.
                    final ArrayList messages = ForwardTargetFlutterActivity.pendingTargets;
                    handler.post(new MultiTaskRunnable(activity, messages, targetType, targetId, targetName, result));
                    return;
                }
                if (ForwardTargetFlutterActivity.pendingMessage != null) {
                    handler.post(new DispatchTask4(activity, targetType, targetId, targetName, result, 2));
                    return;
                } else {
                    if (ForwardTargetFlutterActivity.pendingSource != null) {
                        handler.post(new MultiTaskRunnable(activity, targetId, targetName, targetType, ForwardTargetFlutterActivity.pendingSource, result));
                        return;
                    }
                    // With nothing pending, the call fails with code NO_MSG. The Chinese text says
                    // there is no message waiting to be forwarded.
                    result.error("NO_MSG", "没有待转发的消息", null);
                    return;
                }
            case "getForwardTargetMode":
                HashMap map = new HashMap();
                List items = ForwardTargetFlutterActivity.systemSharePayloads;
                // systemShareMode is true exactly when there are share payloads, the same test
                // that gives them first priority in forwardTo.
                map.put("systemShareMode", Boolean.valueOf(items != null && !items.isEmpty()));
                result.success(map);
                return;
            case "getFriendsAndGroups":
                // Loading runs on the activity's executor rather than the calling thread, and the
                // runnable receives the result to answer it.
                activity.executor.execute(new UiTaskRunnable(28, activity, result));
                return;
            case "close":
                // All pending state is static and outlives the activity, so it is cleared here
                // before finishing.
                ForwardTargetFlutterActivity.pendingMessage = null;
                ForwardTargetFlutterActivity.pendingTargets = null;
                ForwardTargetFlutterActivity.pendingSource = null;
                ForwardTargetFlutterActivity.systemSharePayloads = null;
                activity.finish();
                result.success(null);
                return;
            default:
                result.notImplemented();
                return;
        }
    }
}
