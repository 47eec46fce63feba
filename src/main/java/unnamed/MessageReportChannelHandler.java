package unnamed;

import android.content.Context;

import com.selsatec.chat.logic.main.MessageReportFlutterActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * Answers the message report screen's channel ("com.selsatec.chat/message_report"):
 * "getReportInfo" gives the reported message the screen was opened for; "submitReport" {reason,
 * detail} sends the report from the executor and answers whether the server took it
 * (MultiTaskRunnable3 19); "close" closes the screen (DispatchRunnable10 6).
 */
public final class MessageReportChannelHandler implements ContextProvider, MethodChannel.MethodCallHandler {
    public final MessageReportFlutterActivity activity;

    public MessageReportChannelHandler(MessageReportFlutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "getReportInfo": {
                HashMap<String, Object> info = new HashMap<>();
                info.put("reportedUid", activity.reportedUid);
                info.put("chatType", activity.chatType);
                info.put("groupId", activity.groupId);
                info.put("msgFingerprint", activity.msgFingerprint);
                info.put("msgType", activity.msgType);
                info.put("msgContent", activity.msgContent);
                result.success(info);
                return;
            }
            case "submitReport": {
                String reason = call.argument("reason");
                String detail = call.argument("detail");
                activity.executor.execute(new MultiTaskRunnable3(activity, reason, detail, result, 19));
                return;
            }
            case "close":
                activity.mainHandler.post(new DispatchRunnable10(activity, 6));
                result.success(null);
                return;
            default:
                result.notImplemented();
        }
    }
}
