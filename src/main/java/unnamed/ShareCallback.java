package unnamed;

import com.selsatec.chat.logic.main.ForwardTargetFlutterActivity;

import java.util.ArrayList;

import io.flutter.plugin.common.MethodChannel;

/**
 * The outcome of one system-share payload sent to a chat (ForwardTargetFlutterActivity.
 * forwardPayload): on success the next payload of the list goes, on failure the Flutter call is
 * answered with the reason and the rest are not sent.
 */
public final class ShareCallback {
    public final ForwardTargetFlutterActivity activity;
    public final int chatType;
    public final String toId;
    public final String toName;
    public final ArrayList payloads;
    public final int index;
    public final MethodChannel.Result result;

    public ShareCallback(ForwardTargetFlutterActivity activity, int chatType, String toId, String toName, ArrayList payloads, int index, MethodChannel.Result result) {
        this.activity = activity;
        this.chatType = chatType;
        this.toId = toId;
        this.toName = toName;
        this.payloads = payloads;
        this.index = index;
        this.result = result;
    }

    public void onSuccess() {
        activity.mainHandler.post(() -> activity.forwardNextPayload(chatType, toId, toName, payloads, index + 1, result));
    }

    public void onFailure(String message) {
        activity.mainHandler.post(() -> result.error("ERROR", message, null));
    }
}
