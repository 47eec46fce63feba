/*
 * Carries one deferred UI or network action, chosen by an integer kind, together with two untyped
 * objects that each branch casts to the types it needs. The branches are: kicking a desktop
 * session, confirming a desktop QR login, sending a picked image album, loading a call
 * participant's avatar, showing a call permission dialog, and handling a red-packet claim result.
 * Both network branches send a request in this call and then post a follow-up runnable through
 * AppExecutors with the response. Any kind that is not matched falls through to the red-packet
 * branch.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.media3.ui.PlayerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.R;
import com.selsatec.chat.logic.chat_root.sendimg.PreviewMultipleImagesActivity;
import com.selsatec.chat.logic.multidevice.PcDevicesActivity;
import com.selsatec.chat.logic.multidevice.PcLoginConfirmActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

import io.flutter.plugin.common.EventChannel;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import kotlin.Pair;

import org.json.JSONArray;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;
import org.webrtc.SessionDescription;

public final class MultiEventRunnable implements Runnable {
    /**
     * The meaning of target and payload depends on kind; in some branches the activity is the
     * target and in others it is the payload.
     */
    public final Object payload;
    public final Object target;
    public final int kind;

    public MultiEventRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Takes the same values in a different argument order for callers whose target is a String;
     * the fields end up holding the same values either way.
     */
    public MultiEventRunnable(Object payload, String target, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                // For a kick, payload is the devices screen and target is the session id to
                // remove.
                PcDevicesActivity activity = (PcDevicesActivity) payload;
                String sessionId = (String) target;
                int requestCode = PcDevicesActivity.requestCode;
                JSONObject request = new JSONObject();
                request.put("act", "kick");
                request.put("sid", sessionId);
                // The kick request is sent with code 1029 from this call, and the response is then
                // handed to a PcDeviceListUpdater posted through AppExecutors.
                JSONObject response = PcRequestHelper.sendRequest(1029, request);
                AppExecutors.post(new PcDeviceListUpdater(activity, response, 1));
                return;
            }
            case 3: {
                PcLoginConfirmActivity activity = (PcLoginConfirmActivity) target;
                // The cipher is built from the context and the login token; it is added to the
                // request only when it is non-null.
                String cipher = PcRequestHelper.buildCipher((Context) payload, activity.loginToken, null);
                JSONObject request = new JSONObject();
                request.put("qid", activity.qrId);
                request.put("ok", Boolean.TRUE);
                if (cipher != null) {
                    request.put("cipher", cipher);
                }
                JSONObject response = PcRequestHelper.sendRequest(1026, request);
                // The log line records the response code and whether a cipher was sent, which lets
                // the two confirm paths be told apart.
                StringBuilder message = new StringBuilder();
                message.append("\u626b\u7801\u786e\u8ba4\u7ed3\u679c code=");
                message.append(response.getString("code"));
                message.append(" hasCipher=");
                message.append(cipher != null);
                Log.i("PcLoginConfirm", message.toString());
                AppExecutors.post(new PcLoginConfirmRunnable(activity, response, 1));
                return;
            }
            case 14: {
                PreviewMultipleImagesActivity activity = (PreviewMultipleImagesActivity) target;
                JSONArray items = (JSONArray) payload;
                // With no valid items, the user gets a warning toast and the send button is
                // re-enabled, so the screen can be used again without sending anything.
                if (items.length() < 1) {
                    ImageUtils.showToast(activity, LocaleStrings.translate(activity, "image_no_valid"), 0, WidgetUtils.ToastType.WARN);
                    activity.sendButton.setEnabled(true);
                    return;
                }
                // The album is sent as a JSON string holding version 1 and the items array, for
                // example {"v":1,"items":[...]}; afterwards the preview screen closes.
                org.json.JSONObject album = new org.json.JSONObject();
                try {
                    album.put("v", 1);
                    album.put("items", items);
                } catch (Exception exception) {
                }
                PreviewMultipleImagesActivity.sendImageAlbum(activity, false, activity.friendUid, null, activity.usedFor, album.toString(), null);
                activity.finish();
                return;
            }
            case 23: {
                RealTimeVoiceWrapper wrapper = (RealTimeVoiceWrapper) target;
                UserEntity user = (UserEntity) payload;
                // Loads the user's avatar into the wrapper's avatar view at size 40, with the
                // default round avatar as the fallback resource.
                GroupAvatarLoader.loadImageWithContext((DataLoadableActivity) wrapper.activity, user.getUser_uid(), user.getUserAvatarFileName(), wrapper.avatarView, 40, R.drawable.default_avatar_yuan_40_3x, true);
                return;
            }
            case 24: {
                RealTimeVoiceWrapper wrapper = (RealTimeVoiceWrapper) payload;
                String message = (String) target;
                FloatingCallWindow floatingWindow = FloatingCallWindow.INSTANCE;
                DataLoadableActivity hostActivity = (DataLoadableActivity) wrapper.activity;
                // The floating call window is registered with the host activity first; if no
                // activity can be resolved, nothing else happens.
                floatingWindow.registerLifecycle(hostActivity);
                Activity activity = floatingWindow.resolveActivity(hostActivity);
                if (activity == null) return;
                // Before the dialog appears, the floating window is hidden, removed and cut off
                // from its activity.
                floatingWindow.visible = false;
                floatingWindow.removeWindow();
                floatingWindow.activityRef = null;
                Dialog dialog = wrapper.permissionDialog;
                // If a dialog is already showing, it is only refreshed with the current state and
                // mode rather than being created a second time.
                if (dialog != null && dialog.isShowing()) {
                    wrapper.permissionDialog.updateState(wrapper.currentState);
                    wrapper.permissionDialog.updateMode(wrapper.mode);
                    return;
                }
                (wrapper.permissionDialog = new PermissionDialog(activity, message, new DialogActionListener(wrapper, 1), new DialogActionListener(wrapper, 2), new DialogActionListener(wrapper, 3), new DialogActionListener(wrapper, 4), wrapper.mode)).show();
                // A newly created dialog also receives the state and mode right after show(), with
                // its four action listeners numbered 1 to 4 on the wrapper.
                wrapper.permissionDialog.updateState(wrapper.currentState);
                wrapper.permissionDialog.updateMode(wrapper.mode);
                return;
            }
            default: {
                RedPacketOpenDialog dialog = (RedPacketOpenDialog) target;
                DataFromServer result = (DataFromServer) payload;
                Activity activity = dialog.senderActivity;
                // The open button is reset first, so it is enabled again on every outcome below,
                // including errors.
                dialog.openButton.clearAnimation();
                dialog.openButton.setEnabled(true);
                if (!result.isSuccess()) {
                    // On a failed request, the server's return value is shown as text, or a
                    // localized failure string when it is null.
                    String message = result.getReturnValue() != null ? result.getReturnValue().toString() : LocaleStrings.translate(activity, "red_packet_claim_failed");
                    ImageUtils.showToast(activity, message, 0, WidgetUtils.ToastType.WARN);
                    return;
                }
                try {
                    String body = result.getReturnValue() != null ? result.getReturnValue().toString() : null;
                    if (body == null) {
                        ImageUtils.showToast(activity, LocaleStrings.translate(activity, "red_packet_server_empty"), 0, WidgetUtils.ToastType.WARN);
                        return;
                    }
                    JSONObject response = JSON.parseObject(body);
                    if (response.getIntValue("code") == 0) {
                        BigDecimal amount = response.getBigDecimal("claim_amount");
                        String currency = response.getString("currency");
                        // Only a non-empty currency replaces packetExtra. For example, "" keeps
                        // the old value, and if packetExtra is still null a fixed default code is
                        // shown.
                        if (currency != null && !currency.isEmpty()) {
                            dialog.packetExtra = currency;
                        }
                        String displayCurrency = dialog.packetExtra != null ? dialog.packetExtra : "USDT";
                        dialog.showClaimedAmount(amount, displayCurrency);
                        TaggedHolder listener = dialog.dismissListener;
                        // The claim listener is optional; the amount is still displayed when no
                        // listener is set.
                        if (listener == null) return;
                        listener.onRedPacketClaimed(dialog.redPacketId, amount, displayCurrency);
                        return;
                    }
                    String message = response.getString("message");
                    // Any non-zero code shows the server message or a localized fallback. If the
                    // message contains a fixed marker text, the open button is hidden and an
                    // already-claimed hint and the detail view are shown.
                    ImageUtils.showToast(activity, message != null ? message : LocaleStrings.translate(activity, "red_packet_claim_failed"), 0, WidgetUtils.ToastType.WARN);
                    if (message != null && message.contains("\u5df2\u9886\u53d6")) {
                        dialog.openButton.setVisibility(View.GONE);
                        dialog.showStatusHint(LocaleStrings.translate(activity, "red_packet_already_claimed"));
                        dialog.viewDetailView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception exception) {
                    // Any failure while parsing the body is logged and reported with a
                    // parse-failed toast rather than thrown.
                    LogUtils.logFailure(exception, new StringBuilder("\u89e3\u6790\u9886\u53d6\u7ed3\u679c\u5931\u8d25: "), "hd5", exception);
                    ImageUtils.showToast(activity, LocaleStrings.translate(activity, "red_packet_parse_failed"), 0, WidgetUtils.ToastType.WARN);
                }
                return;
            }
        }
    }
}
