/*
 * Adapts the shared chat list adapter to one of three chat screens, chosen by the mode passed to
 * the constructor: 0 casts the stored activity to FriendChattingActivity, 1 to
 * GroupChattingActivity, and any other value to TempChattingActivity. Each overridden method
 * switches on mode and either reads that screen's own fields (session list, input helpers, ids,
 * chat type) or defers to ChatAdapter. The mode must match the real class of the activity
 * argument, because every branch casts without checking and a mismatch throws ClassCastException.
 * The overridden events route sending, forwarding, red packet dialogs, @mentions and call
 * permission requests through the matching screen.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.chat_guest.TempChattingActivity;
import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.model.VoipRecordMeta;
import com.selvanor.chat.http.logic.dto.GroupEntity;

import life.dp.app.R;

public final class ChattingModeAdapter
        extends ChatAdapter {

    /**
     * Fixed at construction, so for a given adapter every switch below always takes the same
     * branch.
     */
    public final int mode;
    public final AbstractChattingActivity activity;

    /**
     * context goes to ChatAdapter and is later cast to Activity for sends and forwards, while
     * chattingActivity is kept for the mode-specific casts.
     */
    public ChattingModeAdapter(final AbstractChattingActivity chattingActivity,
                               final AbstractChattingActivity context,
                               final ListView listView,
                               final int chattingType,
                               final String forId,
                               final int mode) {
        super(context, listView, chattingType, forId);
        this.mode = mode;
        activity = chattingActivity;
    }

    @Override
    public final ObservableList getDataSource() {
        // Friend and temp screens expose chatSession and the group screen exposes groupSession;
        // the list is read from the activity at call time, and group code in this class allows
        // groupSession to be null.
        switch (mode) {
            case 0:
                return ((FriendChattingActivity)this.activity).chatSession;
            case 1:
                return ((GroupChattingActivity)this.activity).groupSession;
            default:
                return ((TempChattingActivity)this.activity).chatSession;
        }
    }

    @Override
    public final void release() {
        // Clears the unread badge on the active screen's input helper; each helper is
        // null-checked, so a screen without one is skipped.
        switch (mode) {
            case 0:
                if (((FriendChattingActivity) activity).chatInputHelper != null) {
                    ((FriendChattingActivity) activity).chatInputHelper
                            .setBadgeCount(0);
                }
                break;
            case 1:
                if (((GroupChattingActivity) activity).mentionHelper != null) {
                    ((GroupChattingActivity) activity).mentionHelper
                            .setBadgeCount(0);
                }
                break;
            default:
                if (((TempChattingActivity) activity).inputHelper != null) {
                    ((TempChattingActivity)activity).inputHelper
                            .setBadgeCount(0);
                }
        }
    }

    @Override
    public boolean isGroupChat() {
        // For group screens the answer is the activity's silentMode flag instead of the base
        // check; other modes use ChatAdapter's result.
        switch (mode) {
            case 1:
                return ((GroupChattingActivity) activity).silentMode;
            default:
                return super.isGroupChat();
        }
    }

    //region 事件

    @Override
    public void onDataChanged() {
        switch (mode) {
            case 1: //群聊天
                // 加载更多群聊历史消息
                GroupChattingActivity activity = (GroupChattingActivity) this.activity;
                // Older group messages are requested only when isFirstLoad and isScrolling are set
                // and loading is clear, and never for a world chat.
                if (activity.isFirstLoad && !activity.loading && activity.isScrolling) {
                    if (!GroupEntity.isWorldChat(((GroupChattingActivity)this.activity).forId)) {
                        activity = (GroupChattingActivity) this.activity;
                        // loading is set before the thread starts, so further change events skip
                        // this branch while it stays true.
                        if (!activity.loading && activity.isFirstLoad) {
                            ((GroupChattingActivity)this.activity).loading = true;
                            // A null or empty session clears loading at once, since there is no
                            // item to take a date from.
                            if (((GroupChattingActivity)this.activity).groupSession != null && !((GroupChattingActivity)this.activity).groupSession.items.isEmpty()) {
                                // The date of the item at index 0 is passed, with the argument 1,
                                // to GroupHistoryLoader, which runs on a new background thread.
                                long lastLoadAt = ((Message) ((GroupChattingActivity)this.activity).groupSession.items.get(0)).getDate();
                                new Thread(new GroupHistoryLoader(1, (GroupChattingActivity)this.activity, lastLoadAt)).start();
                            } else {
                                ((GroupChattingActivity)this.activity).loading = false;
                            }
                        }
                    }
                }
            // Case 1 runs into this empty default; friend and temp modes do nothing on a data
            // change.
            default:
        }
    }

    @Override
    public final void onChatAction(final int action, final String data, final String atUids) {
        // The context given to ChatAdapter is the Activity passed to ShareHelper; each branch adds
        // the target taken from its own screen.
        final Activity activity = (Activity) context;
        switch (mode) {
            case 0: { // 好友聊天
                final FriendChattingActivity ctx = (FriendChattingActivity) this.activity;
                // Action 1 sends plain text and action 2 rich text; any other action value sends
                // nothing.
                if (action == 1) {
                    // Friend chats always pass chat type 0 and the friend's id, with no nickname.
                    ShareHelper.sendText(activity, 0,
                            ctx.friendId, null, data, atUids);
                } else if (action == 2) {
                    ShareHelper.sendRichText(activity, 0,
                            ctx.friendId, null, data, atUids);
                }
                break;
            }
            case 1: { // 群聊
                final GroupChattingActivity ctx = (GroupChattingActivity) this.activity;
                if (action == 1) {
                    ShareHelper.sendText(activity, ctx.chatType, ctx.forId, null, data, atUids);
                } else if (action == 2) {
                    ShareHelper.sendRichText(activity, ctx.chatType, ctx.forId, null, data, atUids);
                }
                break;
            }
            default: { // 临时聊天
                final TempChattingActivity ctx = (TempChattingActivity) this.activity;
                if (action == 1) {
                    // Temp chats address the other party by fromUid and also pass fromNickName.
                    ShareHelper.sendText(activity, ctx.chatType, ctx.fromUid, ctx.fromNickName, data, atUids);
                } else if (action == 2) {
                    ShareHelper.sendRichText(activity, ctx.chatType, ctx.fromUid, ctx.fromNickName, data, atUids);
                }
            }
        }
    }

    /**
     * 显示拆开的红包信息
     * 
     * @param message 消息对象
     * @param messageContent 包含红包信息的消息内容
     */
    @Override
    public void onRedPacketOpened(Message message, String messageContent) {
        // Mode 0 parses the content and hands every field to a static claim dialog, mode 1 builds
        // and shows a RedPacketOpenDialog itself, and other modes use ChatAdapter's handling.
        switch (mode) {
            case 0:
                FriendChattingActivity ctx = (FriendChattingActivity) activity;
                // Any exception while parsing or opening the dialog is logged and shown as a
                // warning toast instead of propagating.
                try {
                    JSONObject json = JSON.parseObject(messageContent);
                    String redPacketId = json.getString("packet_id");
                    String amount = json.getString("amount");
                    String currency = json.getString("currency");
                    String messageText = json.getString("message");
                    String tradeNo = json.getString("trade_no");
                    String groupId = json.getString("group_id");
                    // With fastjson, a missing status gives 0 from getIntValue, while a missing
                    // string field gives null.
                    int status = json.getIntValue("status");
                    
                    FriendChattingActivity.showRedPacketClaimDialog(
                        ctx,
                        redPacketId,
                        amount,
                        currency,
                        messageText,
                        tradeNo,
                        status,
                        message.isOutgoing(),
                        groupId,
                        message
                    );
                } catch (Exception e) {
                    LogUtils.logError(e, new StringBuilder("\u89e3\u6790\u7ea2\u5305\u6d88\u606f\u5931\u8d25: "), "FriendChattingActivity", e);
                    ImageUtils.showToast(ctx, LocaleStrings.translate(ctx, "red_packet_message_parse_failed"), 0, WidgetUtils.ToastType.WARN);
                }
                break;
            case 1:
                GroupChattingActivity groupContext = (GroupChattingActivity) activity;
                
                // 验证消息内容
                if (messageContent == null || messageContent.isEmpty()) {
                    Log.w("GroupChat", "\u7ea2\u5305\u6d88\u606f\u5185\u5bb9\u4e3a\u7a7a");
                    return;
                }
                
                try {
                    JSONObject json = JSON.parseObject(messageContent);
                    String redPacketId = json.getString("packet_id");
                    String senderUid = json.getString("sender_uid");
                    String defaultMessage = json.getString("message");
                    int packetType = json.getIntValue("type");
                    json.getString("exclusive_uid");
                    
                    // 确定发送者信息
                    // 其他用户的消息优先使用消息中的显示名，否则使用发送者 UID
                    String displayName;
                    // Example: an incoming message with an empty display name and sender_uid "u42"
                    // shows "u42"; an outgoing or null message always uses sender_uid.
                    if (message != null && !message.isOutgoing()) {
                        displayName = message.getSenderDisplayName();
                        if (displayName == null || displayName.isEmpty()) {
                            displayName = senderUid;
                        }
                    } else {
                        displayName = senderUid;
                    }
                    
                    // 验证红包ID
                    if (redPacketId == null || redPacketId.isEmpty()) {
                        // A missing or empty packet_id stops here with a toast, before any dialog
                        // is created.
                        ImageUtils.showToast(
                            groupContext, 
                            LocaleStrings.translate(groupContext, "red_packet_id_invalid"), 
                            0,
                            WidgetUtils.ToastType.WARN
                        );
                        return;
                    }
                    
                    RedPacketOpenDialog dialog = new RedPacketOpenDialog(groupContext, R.style.TransparentDialog);
                    dialog.packetExtra = "USDT";
                    // The handler is bound to the main looper, so work posted to it runs on the UI
                    // thread.
                    dialog.handler = new Handler(Looper.getMainLooper());

                    dialog.senderActivity = groupContext;
                    dialog.redPacketId = redPacketId;
                    dialog.senderUid = senderUid;
                    dialog.senderName = displayName;
                    dialog.message = defaultMessage;
                    dialog.packetType = packetType;
                    dialog.dismissListener = new TaggedHolder(this, 18, message, false);
                    
                    dialog.show();
                } catch (Exception e) {
                    LogUtils.logError(e, new StringBuilder("\u89e3\u6790\u7ea2\u5305\u6d88\u606f\u5931\u8d25: "), "GroupChat", e);
                    ImageUtils.showToast(
                        groupContext, 
                        LocaleStrings.translate(groupContext, "red_packet_message_format_error"), 
                        0,
                        WidgetUtils.ToastType.WARN
                    );
                }
                break;
            default:
                super.onRedPacketOpened(message, messageContent);
        }
    }

    /**
     * 选中执行回调事件
     *
     * @param item 选中的元素
     * @return 控制是否能选中
     */
    @Override
    public boolean isSelectable(final Message item) {
        // In group mode, selecting another member's message inserts an @mention of its sender at
        // the cursor and returns true; own messages, world chats and screens without an atHandler
        // return false.
        switch (mode) {
            case 1:
                GroupChattingActivity activity = (GroupChattingActivity) this.activity;
                if (!GroupEntity.isWorldChat(activity.forId)
                        && activity.atHandler != null && !item.isOutgoing()) {
                    final String senderId = item.getSenderId();
                    String senderName = item.getSenderDisplayName();
                    // A blank display name falls back to the sender id, so only a blank id blocks
                    // the mention.
                    if (senderName == null || senderName.trim().length() == 0) {
                        senderName = senderId;
                    }
                    if (senderId != null && senderId.trim().length() != 0
                            && senderName != null && senderName.trim().length() != 0) {
                        activity.msgEdit.requestFocus();
                        int pos = activity.msgEdit.getSelectionStart();
                        // getSelectionStart is negative when the field has no selection; the
                        // insert point then becomes the end of the text, or 0 when the text is
                        // null.
                        if (pos < 0) {
                            pos = activity.msgEdit.getText() != null
                                    ? activity.msgEdit.getText().length()
                                    : 0;
                        }
                        if (!TextUtils.isEmpty(senderId) && !TextUtils.isEmpty(senderName)) {
                            // atPosition is set to the same position as a side effect of this
                            // call.
                            activity.atHandler.insertMention(true, senderId,
                                    activity.atHandler.atPosition = Math.max(pos, 0), senderName);
                        } else {
                            Log.w("qr", "insertAtUserDirect ignored: invalid target, id=" + senderId
                                    + ", name=" + senderName);
                        }
                        // The cursor goes to pos plus name length plus 2, clamped to the text
                        // length: pos 5 and name "Ann" give 10 if the text is at least that long.
                        activity.msgEdit.setSelection(Math.min(
                                activity.msgEdit.getText().length(), pos + senderName.length() + 2));
                        activity.focusInputAndShow(null);
                        return true;
                    }
                }
                return false;
            default:
                return super.isSelectable(item);
        }
    }

    /**
     * 视图类型
     *
     * @param position 数据索引号
     */
    @Override
    public int getItemViewType(int position) {
        // Group mode returns -1 for a null session or a position outside 0 to size minus 1, and
        // only passes valid positions to the base adapter.
        switch (mode) {
            case 1:
                ObservableList groupSession = ((GroupChattingActivity) this.activity).groupSession;
                // position <= size - 1 is the same as position < size, so with an empty list no
                // position passes.
                if (groupSession != null && position >= 0
                        && position <= groupSession.items.size() - 1) {
                    return super.getItemViewType(position);
                }
                return -1;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (mode) {
            case 1:
                // Same bounds guard as getItemViewType, but a position outside the group session
                // gives a null view.
                ObservableList groupSession = ((GroupChattingActivity) this.activity).groupSession;
                if (groupSession != null && position >= 0
                        && position <= groupSession.items.size() - 1) {
                    return super.getView(position, convertView, parent);
                }
                return null;
            default:
                return super.getView(position, convertView, parent);
        }
    }

    @Override
    public void onMessageUpdated(final Message item) {
        // Every mode forwards through ForwardHelper with its own chat type and target; friend mode
        // uses type 0 and the adapter's sessionId.
        switch (mode) {
            case 0: { // 好友
                // Outgoing forwards go straight to ForwardHelper with true; otherwise message
                // types 1, 6 and 13 are first deleted through the activity by fingerprint, then
                // forwarded with false.
                if (item.isForwardOutgoing()) {  //非incoming消息的转发
                    ForwardHelper.forward((Activity) context, true, 0, item,
                            sessionId, null, null);
                } else {
                    if (item.getMsgType() == 1
                            || item.getMsgType() == 6
                            || item.getMsgType() == 13) {
                        ((FriendChattingActivity) activity).deleteMessage(0, item.getFingerPrintOfProtocal(),
                                sessionId);
                    }
                    ForwardHelper.forward((Activity) context, false, 0, item,
                            sessionId, null, null);
                }
                break;
            }
            case 1: { // 群聊
                // Same flow as friend mode, using the group's chatType and forId.
                if (item.isForwardOutgoing()) {  //非incoming消息的转发
                    ForwardHelper.forward((Activity) context, true, ((GroupChattingActivity) activity).chatType, item,
                            ((GroupChattingActivity) activity).forId, null, null);
                } else {
                    if (item.getMsgType() == 1
                            || item.getMsgType() == 6
                            || item.getMsgType() == 13) {
                        ((GroupChattingActivity) activity).deleteMessage(((GroupChattingActivity) activity).chatType, item.getFingerPrintOfProtocal(),
                                ((GroupChattingActivity) activity).forId);
                    }
                    ForwardHelper.forward((Activity) context, false, ((GroupChattingActivity) activity).chatType, item,
                            ((GroupChattingActivity) activity).forId, null, null);
                }
                break;
            }
            default: { // 临时聊天
                // Temp mode targets fromUid and also passes fromNickName to ForwardHelper.
                if (item.isForwardOutgoing()) {  //非incoming消息的转发
                    ForwardHelper.forward((Activity) context, true, ((TempChattingActivity) activity).chatType, item,
                            ((TempChattingActivity) activity).fromUid, ((TempChattingActivity) activity).fromNickName, null);
                } else {
                    if (item.getMsgType() == 1
                            || item.getMsgType() == 6
                            || item.getMsgType() == 13) {
                        ((TempChattingActivity) activity).deleteMessage(((TempChattingActivity) activity).chatType, item.getFingerPrintOfProtocal(),
                                ((TempChattingActivity) activity).fromUid);
                    }
                    ForwardHelper.forward((Activity) context, false, ((TempChattingActivity) activity).chatType, item,
                            ((TempChattingActivity) activity).fromUid, ((TempChattingActivity) activity).fromNickName, null);
                }
            }
        }
    }

    @Override
    public void onVoipRecord(final VoipRecordMeta item) {
        Activity a = null;
        // Only friend mode handles this: voip type 0 asks for the microphone with listener code 2,
        // any other type asks for camera and microphone with code 1, and other modes defer to
        // ChatAdapter.
        switch (mode) {
            case 0:
                a = (Activity) activity;
                if (item.getVoipType() == 0) {
                    PermissionHelper.requestPermissions(a, new ChattingListener(((FriendChattingActivity) activity), 2), null, true, "android.permission.RECORD_AUDIO");
                } else {
                    PermissionHelper.requestPermissions(a, new ChattingListener(((FriendChattingActivity) activity), 1), null, true, "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
                }
                break;
            default:
                super.onVoipRecord(item);
        }
    }

    //endregion
}
