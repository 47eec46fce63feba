/*
 * Runnable that carries one of several deferred jobs, chosen by kind. The jobs are: forwarding
 * payloads, messages or an image from the forward-target screen and answering its Flutter channel
 * result; rewriting a local message as revoked and broadcasting the revoke; or polling a red
 * packet's payment status. Each constructor packs its typed arguments into the generic Object
 * fields, and run casts them back for its kind. Red-packet polling hands the HTTP query to the
 * screen's executor and takes the answer back through the screen's handler. The handler then
 * re-posts this same runnable until the packet is paid, polling stops or the attempt limit is
 * reached.
 */
package unnamed;

import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.sendimg.PreviewAndSendActivity;
import com.selsatec.chat.logic.main.ForwardTargetFlutterActivity;
import com.selsatec.chat.logic.redpacket.RedPacketPaymentActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.framework.dto.DataFromServer;
import com.alibaba.fastjson.JSON;
import com.selvanor.chat.im.dto.RevokedMeta;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.PeerConnection;
import org.webrtc.RtpTransceiver;
import org.webrtc.SessionDescription;

public final class MultiTaskRunnable implements Runnable {

    /**
     * Selects the branch in run. Kinds 0–3 are fixed by their constructors; the red-packet
     * constructor stores whatever kind it is given, and only 24 does work, while any other value
     * falls to default and does nothing.
     */
    public final int kind;
    /**
     * These fields carry no fixed meaning: each constructor fills them in its own order, so what
     * they hold depends on kind. For example, items is a Message list for kind 1 but an image file
     * path String for kind 2.
     */
    public final Object context;
    public final Object payload;
    public final Object items;
    public final Object extra;
    public final int mode;
    public final Object callback;

    /**
     * kind 24: checks whether a red packet on the payment screen (context) has been paid. Run on
     * the main thread; the check itself goes to the screen's executor, and an unpaid packet is
     * checked again 3 s later, at most 60 times, then the payment counts as timed out. Nothing
     * runs once the screen has stopped polling.
     */
    public MultiTaskRunnable(RedPacketPaymentActivity activity, int kind) {
        this.kind = kind;
        this.context = activity;
        this.payload = null;
        this.items = null;
        this.extra = null;
        this.mode = 0;
        this.callback = null;
    }

    /**
     * Kind 0: mode holds forwardKind, payload holds title, extra holds payloadText and items holds
     * the payload list.
     */
    public MultiTaskRunnable(ForwardTargetFlutterActivity activity, int forwardKind, String title, String payloadText, ArrayList<String> payloads, MethodChannel.Result channelResult) {
        kind = 0;
        context = activity;
        mode = forwardKind;
        payload = title;
        extra = payloadText;
        items = payloads;
        callback = channelResult;
    }

    /**
     * Kind 1 stores payloadText in payload and title in extra; run hands them to forwardMessage in
     * that stored order.
     */
    public MultiTaskRunnable(ForwardTargetFlutterActivity activity, List<Message> messages, int forwardKind, String payloadText, String title, MethodChannel.Result channelResult) {
        kind = 1;
        context = activity;
        items = messages;
        mode = forwardKind;
        payload = payloadText;
        extra = title;
        callback = channelResult;
    }

    public MultiTaskRunnable(ForwardTargetFlutterActivity activity, String title, String payloadText, int forwardKind, String filePath, MethodChannel.Result channelResult) {
        kind = 2;
        context = activity;
        payload = title;
        extra = payloadText;
        mode = forwardKind;
        items = filePath;
        callback = channelResult;
    }

    /**
     * Kind 3: context holds the revoke metadata, which may be null. callback holds the envelope
     * whose toId run reads unconditionally, so it has to be non-null.
     */
    public MultiTaskRunnable(RevokedMeta meta, Message message, String fpForRevokeCmd, String curFriendFpForQuery, int curChatType, ChatEnvelope chatRealmConnModel) {
        kind = 3;
        context = meta;
        items = message;
        payload = fpForRevokeCmd;
        extra = curFriendFpForQuery;
        mode = curChatType;
        callback = chatRealmConnModel;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                ForwardTargetFlutterActivity activity = (ForwardTargetFlutterActivity) context;
                ArrayList payloads = (ArrayList) items;
                MethodChannel.Result channelResult = (MethodChannel.Result) callback;
                // An empty list gets a NO_PAYLOAD error instead of starting the send chain.
                if(payloads.isEmpty()) {
                    channelResult.error("NO_PAYLOAD", "\u6ca1\u6709\u5f85\u53d1\u9001\u7684\u7cfb\u7edf\u5206\u4eab\u5185\u5bb9", null);
                }
                else {
                    // 从第0项开始逐个发送
                    activity.forwardNextPayload(mode, (String) payload, (String) extra, payloads, 0, channelResult);
                }
                break;
            }
            case 1: {
                ForwardTargetFlutterActivity activity = (ForwardTargetFlutterActivity) context;
                MethodChannel.Result channelResult = (MethodChannel.Result) callback;
                // One try wraps the whole loop. An exception on any message stops the rest, leaves
                // earlier messages already forwarded and sends a single error reply; success is
                // sent only after every message went through.
                try {
                    for (Message forwarded : (List<Message>) items) {
                        MessageForwarder.forwardMessage(activity, true, mode, forwarded, (String) payload, (String) extra, null);
                    }
                    channelResult.success(null);
                } catch (Exception ex) {
                    Log.e("ForwardTargetFlutterAct", "forwardTo(multi) failed", ex);
                    channelResult.error("ERROR", ex.getMessage(), null);
                }
                break;
            }
            case 2: {
                ForwardTargetFlutterActivity activity = (ForwardTargetFlutterActivity) context;
                MethodChannel.Result channelResult = (MethodChannel.Result) callback;
                try {
                    // items carries the image file path for this kind.
                    PreviewAndSendActivity.sendImageMessage(activity, false, (String) payload, (String) extra, mode, (String) items, null);
                    channelResult.success(null);
                } catch (Exception ex) {
                    Log.e("ForwardTargetFlutterAct", "forwardTo(image) failed", ex);
                    channelResult.error("ERROR", ex.getMessage(), null);
                }
                break;
            }
            case 3:
                RevokedMeta content = (RevokedMeta) context;
                Message message = (Message) items;
                String fpForRevokeCmd = (String) payload;
                String curFriendFpForQuery = (String) extra;
                ChatEnvelope chatRealmConnModel = (ChatEnvelope) callback;
                // 用撤回元数据的JSON文本替换消息内容，并把消息类型改为撤回（91）；文本消息会保留原文
                if(content != null) {
                    // The original text is read here, before setText below overwrites it.
                    if(message.getMsgType() == 0) {
                        content.setOriginalContent(message.getText());
                    }
                    message.setText(RevokedMeta.toJSON(content));
                    message.setMsgType(91);
                    Log.i("q04", "【消息撤回】主动撤回消息时，updateModelForMessage成功了。" +
                            "(content=" + content + "，message=" + message + "，fpForRevokeCmd=" + fpForRevokeCmd + ")");
                }
                else {
                    Log.w("q04", "【消息撤回】主动撤回消息时，updateModelForMessage失败了！" +
                            "(content=" + content + "，message=" + message + "，fpForRevokeCmd=" + fpForRevokeCmd + ")");
                }
                // This and the broadcast run whether or not content was null, so quotes are
                // updated and the revoke is broadcast even when the local message was left
                // unchanged.
                ObjectWrapper.updateQuoteMessages(mode, chatRealmConnModel.toId, curFriendFpForQuery);
                BroadcastHelper.broadcastRevokeCommand(MyApplication.sInstance, fpForRevokeCmd, curFriendFpForQuery);
                break;
            case 24: {
                RedPacketPaymentActivity activity = (RedPacketPaymentActivity) context;
                // The stop flag is checked here and again when the response arrives, because
                // polling can be switched off while a request is in flight.
                if (!activity.polling.get()) {
                    return;
                }
                // The counter is bumped before each query, so the 60th query is the last. After it
                // pollCount is 60 and a still-unpaid answer takes the timeout branch; at 3 s
                // spacing that is about three minutes plus request time.
                activity.pollCount++;
                activity.executor.execute(() -> {
                    DataFromServer result = HttpApi.queryRedPacketStatus(activity.packetId, activity.drixpayToken);
                    activity.handler.post(() -> {
                        if (!activity.polling.get()) {
                            return;
                        }
                        if (result != null && result.isSuccess() && result.getReturnValue() != null
                                && JSON.parseObject(String.valueOf(result.getReturnValue())).getIntValue("status") >= 1) {
                            activity.showSuccess();
                        } else if (activity.pollCount < 60) {
                            // Re-posts this same runnable, so the next round repeats the stop
                            // check and counter bump.
                            activity.handler.postDelayed(this, 3000);
                        } else {
                            activity.showFailure(LocaleStrings.translate(activity, "red_packet_payment_timeout"));
                        }
                    });
                });
                return;
            }
            default:
                break;
        }
    }
}
