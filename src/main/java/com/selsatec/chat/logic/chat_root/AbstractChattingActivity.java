/*
 * Base activity for a chat screen that sends each message operation to one of two stores chosen by
 * chatType. Types 0 and 1 use imManager.userCache, type 2 uses imManager.chatHistory, and any
 * other type is logged or ignored. Subclasses supply the adapter, the input box and the list
 * refresh, while this class handles multi-select, highlighting a message by fingerprint, deleting,
 * and sending cards, locations, short videos and forwards built from activity results. The
 * lifecycle links the shared state: onCreate builds the wake lock and quote provider, and initView
 * registers two broadcast receivers that onDestroy unregisters. onResume acquires the wake lock
 * and restores the input draft, and onPause saves the draft before releasing the lock.
 */
package com.selsatec.chat.logic.chat_root;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.model.ContactMeta;
import com.selsatec.chat.logic.chat_root.model.LocationMeta;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.model.MessageExt;
import com.selsatec.chat.logic.chat_root.targetchoose.TargetEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentHashMap;

import life.dp.app.R;

import unnamed.ActivityTask2;
import unnamed.AlarmMessage;
import unnamed.AlarmsProvider;
import unnamed.ApiCompat;
import unnamed.AppConstants;
import unnamed.AppUtilsKt;
import unnamed.BroadcastHelper;
import unnamed.CallbackTask;
import unnamed.ChatItemLongClickListener;
import unnamed.ChatAdapter;
import unnamed.ChattingReceiver;
import unnamed.CheckedStateTracker;
import unnamed.ContactCardSender;
import unnamed.DispatchClickListener;
import unnamed.ComponentHolder;
import unnamed.HighlightRetryTask;
import unnamed.ImageUtils;
import unnamed.InsetsUtils;
import unnamed.LocaleStrings;
import unnamed.ShareHelper;
import unnamed.LoginInfoStore;
import unnamed.MessageForwarder;
import unnamed.QuoteProvider;
import unnamed.ProgressDialogHelper;
import unnamed.SelectionClickListener;
import unnamed.ShortVideoSender;
import unnamed.StringConcat;
import unnamed.UpdateDispatcher;
import unnamed.IndexedValue;

/**
 * 聊天界面的Activity基类，提供消息列表的多选、消息高亮定位、消息删除、名片/位置/短视频发送、消息转发、
 * 输入框草稿保存与恢复等通用功能，具体的聊天数据获取由子类实现。
 */
public abstract class AbstractChattingActivity extends DataLoadableActivity {
    private static final String TAG = "AbstractChattingActivity";

    // 默认聊天类型
    public static final int DEFAULT_CHAT_TYPE = 0;

    /**
     * 判断消息是否仍处于可撤回的时长内（时长单位为分钟）。
     */
    public static boolean isRecentMessage(Message message) {
        // A message is recent only if it has a positive timestamp and is younger than
        // REVOKE_LIMIT_MINUTES converted to milliseconds. For example, a limit of 2 gives 120000
        // ms, so a message sent 90 s ago passes and one sent 3 min ago fails. A date of 0 always
        // fails, while a date slightly in the future gives a negative age and passes.
        long nowTime = System.currentTimeMillis();
        return message.getDate() > 0L && nowTime - message.getDate() < AppConstants.REVOKE_LIMIT_MINUTES * 60000;
    }

    // =================================================================== 操作区开始
    /**
     * 消息发生变化时的回调，子类可按需重写。
     */
    public void onMessageChanged(Message message) {
    }

    /**
     * By default no message is deletable; a subclass has to override this to allow deletion.
     */
    public boolean isDeletable(Message message) {
        return false;
    }

    /**
     * 判定此消息是否是自己发出去的。
     *
     * @param message
     * @return true表示此消息是自己发出去的，否则表示是别人发过来的
     */
    public boolean isOutgoingMessage(Message message) {
        if (message.isOutgoing()) {
            return true;
        }
        return false;
    }

    /**
     * 判定消息是否可以被撤回：消息须允许撤回、有指纹码，且仍在可撤回的时长内。
     *
     * @param messageInDB 待判定的消息对象
     * @return true表示此消息可以被撤回
     */
    public boolean canRevoke(Message messageInDB) {
        if (messageInDB.isRevokeEnabled() && messageInDB.getFingerPrintOfProtocal() != null) {
            return isRecentMessage(messageInDB);
        }
        return false;
    }

    /**
     * Removes the message with the given fingerprint from the store that matches chatType, then
     * uses the returned tracker to repair what depended on it. Follow-up work happens only when
     * the tracker's singleSelection flag is set. If pendingUpdate is set, the conversation alarm
     * is refreshed. Otherwise the top-time display passes to the next message.
     */
    public final void deleteMessage(int chatType, String publicChatMsgFp, String chatWithUserId) {
        CheckedStateTracker checkedStateTracker;
        // Chat types 0 and 1 share userCache and type 2 uses chatHistory; any other value is
        // logged and nothing is removed or refreshed.
        if (chatType == 0 || chatType == 1) {
            checkedStateTracker = MyApplication.sInstance.imManager.userCache.removeMessage(this, chatWithUserId, publicChatMsgFp);
        } else if (chatType == 2) {
            checkedStateTracker = MyApplication.sInstance.imManager.chatHistory.removeMessage(this, chatWithUserId, publicChatMsgFp);
        } else {
            Log.w(TAG, "无效的chatType=" + chatType + "，doMessageDelete无法继续！");
            return;
        }

        if (checkedStateTracker.singleSelection) {
            // Only types 0, 1 and 2 reach this line, and they map to alarm codes 4, 8 and 9. Type
            // 1 therefore updates with code 8, the same code findAlarm uses for type-1
            // conversations in sendContactCard and forwardMessage.
            int chatMsgType = chatType == 0 ? 4 : chatType == 1 ? 8 : chatType == 2 ? 9 : -1;
            boolean lastFlag = checkedStateTracker.pendingUpdate;
            Log.i(TAG, "》》》》》》》》》》》》result.isLast()=" + lastFlag);
            if (lastFlag) {
                // ** 当前要删除的就是最后一条消息记录，所以删除后要更新一下会话列表界面的显示
                Message lastMessageRecordEvenIfHasBeenDeleted = (Message) checkedStateTracker.checkedIds;
                AlarmsProvider alarmsProvider = MyApplication.sInstance.imManager.notificationHelper;
                String preview = lastMessageRecordEvenIfHasBeenDeleted != null
                        ? MessageExt.parseMessageContentPreview(this, lastMessageRecordEvenIfHasBeenDeleted.getText(), lastMessageRecordEvenIfHasBeenDeleted.getMsgType())
                        : "";
                alarmsProvider.updateAlarmContentAndTime(chatMsgType
                        , lastMessageRecordEvenIfHasBeenDeleted == null ? 0L : lastMessageRecordEvenIfHasBeenDeleted.getDate()
                        , chatWithUserId
                        , preview);
                // Returning here skips the top-time hand-off below, which applies only when the
                // deleted message was not the last one.
                return;
            }
            // viewsById carries the removed message and chipGroupHolder the one after it, which
            // may be null; only a non-null next message inherits the top-time flag.
            Message thisMessageEvenIfHasBeenDeleted = (Message) checkedStateTracker.viewsById;
            Message theNextMessageEvenIfNotExits = (Message) checkedStateTracker.chipGroupHolder;
            // 被删除的消息显示了顶部时间时，改由下一条消息显示
            if (thisMessageEvenIfHasBeenDeleted.isShowTopTime() && theNextMessageEvenIfNotExits != null) {
                theNextMessageEvenIfNotExits.setShowTopTime(true);
            }
        }
    }

    // =================================================================== 操作区结束

    // =================================================================== 变量区开始
    public PowerManager.WakeLock wakeLock = null;
    /**
     * Raw screen coordinates of the most recent ACTION_DOWN, updated in dispatchTouchEvent before
     * any child view receives the event.
     */
    public final Point lastTouchPoint = new Point();

    // --------------------------------------------------------------- 多选界面变量
    public boolean multiSelectMode = false;
    /**
     * Selected messages in the order they were picked. The field is final and cleared in place, so
     * the adapter, which is handed this same set, always sees the current contents.
     */
    public final LinkedHashSet selectedMessages = new LinkedHashSet<>();

    /**
     * 当前GUI界面的聊天类型
     */
    public int chatType = -1;
    /**
     * 当前GUI界面上的聊天会话另一方的id。
     */
    public String forId = null;
    /**
     * 当前GUI界面上的聊天会话另一方的昵称或者群昵称（以区分forId）<br>
     */
    public String chatName = null;
    public ProgressDialogHelper revokeProgress = null;
    // =================================================================== 变量区结束

    /**
     * 需高亮显示的消息指纹串。
     */
    public String highlightMsgFp = null;
    // 引用相关成员字段
    public QuoteProvider quoteView = null;
    /**
     * Both receivers are the same class, told apart by the mode argument 0 or 1; they are created
     * in registerReceivers and unregistered in onDestroy.
     */
    public ChattingReceiver locationPreviewReceiver = null;
    public ChattingReceiver revokeCmdReceiver = null;

    // ========================================================= 消息选择加多选操作相关方法开始
    public final void exitMultiSelect(ChatAdapter adapter) {
        // Leaving multi-select clears the shared set in place and gives the same emptied set back
        // to the adapter. It then drops the adapter's host reference and redraws, so no row still
        // shows as checked.
        multiSelectMode = false;
        LinkedHashSet messages = selectedMessages;
        messages.clear();
        adapter.selectionMode = false;
        adapter.selectedMessages = messages;
        adapter.host = null;
        adapter.notifyDataSetChanged();

        // Both bars are looked up by id and may be missing from a subclass layout, hence the null
        // checks; the selection bar is hidden and the normal bottom area is shown again.
        View llMultiBar = findViewById(R.id.ll_multiselect_bar);
        View rlBottom = findViewById(R.id.rl_bottom);
        if (llMultiBar != null) llMultiBar.setVisibility(View.GONE);
        if (rlBottom != null) rlBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Finds the message entry by fingerprint in the store chosen by chatType; the result pairs the
     * list index with the message. It returns null for a null or empty fingerprint, a null forId
     * or an unknown chat type.
     */
    public final IndexedValue findMessageByFp(String fp) {
        if (fp == null || fp.isEmpty() || forId == null) return null;
        if (chatType == 0 || chatType == 1) {
            return MyApplication.sInstance.imManager.userCache.findMessageEntry(forId, fp);
        }
        if (chatType == 2) {
            return MyApplication.sInstance.imManager.chatHistory.findMessageEntry(forId, fp);
        }
        return null;
    }

    public abstract ChatAdapter getChatAdapter();

    public abstract EditText getInputEditText();

    public abstract void refreshMessageList();

    /**
     * Any exception from hiding the keyboard is swallowed, so callers can invoke this without
     * guarding it.
     */
    public void hideKeyboard() {
        try {
            AppUtilsKt.hideKeyboard(this, getInputEditText());
        } catch (Exception ignored) {
        }
    }

    /**
     * Each receiver listens on one fixed action string. The instances are kept in fields so
     * onDestroy can unregister the same objects. initView calls this once per activity instance.
     */
    public void registerReceivers() {
        locationPreviewReceiver = new ChattingReceiver(this, 0);
        BroadcastHelper.registerReceiver(this, locationPreviewReceiver, "__bc_action_location_msg_preview_saved__");
        revokeCmdReceiver = new ChattingReceiver(this, 1);
        BroadcastHelper.registerReceiver(this, revokeCmdReceiver, "__bc_action_revoke_cmd_recieved__");
    }

    /**
     * Plain clicks go to a selection listener and long clicks to a listener that also gets the
     * list view; the activity argument is passed only to the long-click listener.
     */
    public final void bindListListeners(final AbstractChattingActivity activity, ListView listView, final ChatAdapter adapter) {
        listView.setOnItemClickListener(new SelectionClickListener(0, this, adapter));
        listView.setOnItemLongClickListener(new ChatItemLongClickListener(this, adapter, activity, listView));
    }

    /**
     * Works out the current conversation's display name, id and avatar, then builds a card from
     * the target picked in the result data and passes both to ContactCardSender. For type 0 the
     * friend record supplies all three values, and an unknown friend ends the method without a
     * prompt. Type 1 takes only the avatar from the code-8 alarm, and other types send with no
     * avatar.
     */
    public final void sendContactCard(AbstractChattingActivity activity, ChatAdapter adapter, Intent data) {
        if (data == null) return;

        // ** 获得当前会话的聊天场景信息
        String forName = this.chatName;
        String chatFriendUid = this.forId;
        String forAvatarFileName;
        if (this.chatType == 0) {
            UserEntity localUInfo = MyApplication.sInstance.imManager.heartbeatManager.getFriend(chatFriendUid);
            if (localUInfo == null) {
                // 获取不到对方的详细信息时直接返回
                return;
            }
            forName = localUInfo.getNickNameWithRemark();
            chatFriendUid = localUInfo.getUser_uid();
            forAvatarFileName = localUInfo.getUserAvatarFileName();
        } else if (this.chatType == 1) {
            AlarmMessage alarmDTO = MyApplication.sInstance.imManager.notificationHelper.findAlarm(8, chatFriendUid);
            forAvatarFileName = alarmDTO != null ? alarmDTO.avatarFileName : null;
        } else {
            forAvatarFileName = null;
        }

        // A target with chat type 2 becomes a card of type 1, and any other target becomes type 0.
        // A type-0 card uses the general_card_user_desc label and any other the
        // general_card_group_desc label, bracketed and joined with the card's nickname.
        TargetEntity ue = (TargetEntity) (data.getSerializableExtra("selected_user"));
        if (ue != null) {
            ContactMeta cmsg = new ContactMeta(ue.getTargetChatType() == 2 ? 1 : 0, ue.getTargetId(), ue.getTargetName(), ue.getTargetOtherInfo());
            int currentChatType = this.chatType;
            String cardText = StringConcat.concat("[" + activity.getResources().getString(cmsg.getType() == 0
                    ? R.string.general_card_user_desc : R.string.general_card_group_desc) + "]", " ")
                    .append(cmsg.getNickName()).toString();
            new ContactCardSender(activity, LocaleStrings.translate(activity, "chat_send_to"), forName, chatFriendUid,
                    cardText, currentChatType, activity, chatFriendUid, forAvatarFileName, chatFriendUid, forName,
                    cmsg, adapter);
            return;
        }
        // Reached only when the result has no selected_user target; the user sees an invalid-data
        // prompt and nothing is sent.
        ImageUtils.showInfoDialog(this, getResString(R.string.general_prompt), getResString(R.string.general_invalid_data));
    }

    /**
     * Needs both the selected target and the message to forward; if either is missing, the method
     * logs and shows the invalid-data prompt. Name and avatar are resolved as in sendContactCard,
     * but keyed on the target's chat type rather than this screen's. The forwarded message's
     * preview text is built before everything goes to MessageForwarder.
     */
    public final void forwardMessage(AbstractChattingActivity activity, Intent data) {
        if (data == null) return;
        TargetEntity ue = (TargetEntity) (data.getSerializableExtra("selected_user"));
        Message beForwardMsg = (Message) data.getSerializableExtra("extra_obj");
        if (ue == null || beForwardMsg == null) {
            Log.w(TAG, "无效的数据！（ue=" + ue + "、beForwardMsg=" + beForwardMsg + "）");
            ImageUtils.showInfoDialog(this, getResString(R.string.general_prompt), getResString(R.string.general_invalid_data));
            return;
        }
        String targetName = ue.getTargetName();
        String targetUid = ue.getTargetId();
        String targetAvatarFileName;

        if (ue.getTargetChatType() == 0) {
            UserEntity u = MyApplication.sInstance.imManager.heartbeatManager.getFriend(targetUid);
            // An unknown friend ends the forward silently, with no prompt.
            if (u == null) {
                // 获取不到对方的详细信息时直接返回
                return;
            }
            targetName = u.getNickNameWithRemark();
            targetAvatarFileName = u.getUserAvatarFileName();
        } else if (ue.getTargetChatType() == 1) {
            AlarmMessage ai = MyApplication.sInstance.imManager.notificationHelper.findAlarm(8, targetUid);
            targetAvatarFileName = ai != null ? ai.avatarFileName : null;
        } else {
            targetAvatarFileName = null;
        }

        int forwardChatType = ue.getTargetChatType();
        String forwardText = MessageExt.parseMessageContentPreview(activity, beForwardMsg.getText(), beForwardMsg.getMsgType());
        new MessageForwarder(activity, LocaleStrings.translate(activity, "chat_forward_to"), targetName, targetUid,
                forwardText, forwardChatType, activity, targetUid, targetAvatarFileName, targetUid, targetName,
                beForwardMsg);
    }

    /**
     * In a type-0 chat the location is not sent, and no prompt shown, when forId is missing from
     * the friends map. Other chat types skip this check.
     */
    public final void sendLocation(AbstractChattingActivity activity, Intent data) {
        if (data == null) return;
        if (this.chatType == 0) {
            ComponentHolder friendsProvider = MyApplication.sInstance.imManager.heartbeatManager;
            String chatWithId = this.forId;
            if (!((ConcurrentHashMap) friendsProvider.friendsMap).containsKey(chatWithId)) {
                // 好友信息获取不到时，直接返回不再发送
                return;
            }
        }
        // A missing location extra shows a prompt. Otherwise ShareHelper sends it, and only type 1
        // passes chatName. A chat type outside 0 to 2 sends nothing and gives no prompt.
        LocationMeta cmsg = (LocationMeta) data.getSerializableExtra("selected_location");
        if (cmsg != null) {
            Log.d(TAG, "【好友聊天】马上发出位置消息指令：-> " + cmsg.getLocationTitle() + " ," + cmsg.getLocationContent() + " ,经度：" + cmsg.getLongitude() + "，纬度：" + cmsg.getLatitude() + ", 图片：" + cmsg.getPrewviewImgFileName());

            if (chatType == 0) {
                ShareHelper.sendLocation(activity, chatType, this.forId, null, cmsg, null);
            } else if (chatType == 1) {
                ShareHelper.sendLocation(activity, chatType, this.forId, this.chatName, cmsg, null);
            } else if (chatType == 2) {
                ShareHelper.sendLocation(activity, chatType, this.forId, null, cmsg, null);
            }
        } else {
            ImageUtils.showInfoDialog(this, getResString(R.string.general_prompt), getResString(R.string.get_location_is_null));
        }
    }

    /**
     * Reads the file path, the duration (0 if absent) and the max-time flag from the recorder
     * result. ShortVideoSender then asks for confirmation before sending to the current
     * conversation.
     */
    public final void sendShortVideo(Intent data) {
        if (data == null) {
            Log.w(TAG, "无效的回调数据，发送短视频没有继续！");
            return;
        }
        String path = data.getStringExtra("path");
        long videoLengthMs = data.getLongExtra("duration", 0L);
        boolean reachedMaxRecordTime = data.getBooleanExtra("reachedMaxRecordTime", false);

        Log.i(TAG, "【短视频录制完成回调】录制完成(时长：" + videoLengthMs + "ms)，存放路径为：" + path);
        new ShortVideoSender(this, this.chatType, this.forId, this.chatName, path, videoLengthMs, reachedMaxRecordTime, true).showConfirmAndSend();
    }

    /** The input's text changed: the draft is stored as it is typed. */
    public void onInputChanged() {
        saveDraft();
    }

    /**
     * Drafts are kept only for chat types 0 and 2 with a non-empty forId. The key is built from
     * the chat type, a fixed marker and forId, and the stored name is prefixed with the current
     * user id. Empty input removes the stored draft instead of saving an empty string.
     */
    public final void saveDraft() {
        if (chatType != 0 && chatType != 2) return;
        if (forId == null || forId.length() == 0) return;

        EditText edit = getInputEditText();
        if (edit != null) {
            CharSequence t = edit.getText();
            String text = t != null ? t.toString() : "";
            // This key must match the one onResume builds for LoginInfoStore.getString, or a
            // saved draft is never found.
            String key = StringConcat.concat(chatType, "__chat_draft_text__", "_").append(forId == null ? "" : forId).toString();
            SharedPreferences.Editor editor = getSharedPreferences("__sharedpreferences__", MODE_PRIVATE).edit();
            if (text != null && text.length() != 0) {
                editor.putString(LoginInfoStore.getCurrentUserId() + key, text);
            } else {
                editor.remove(LoginInfoStore.getCurrentUserId() + key);
            }
            // apply() writes the preferences asynchronously, so saving on every text change and in
            // onPause does not block the UI thread.
            editor.apply();
        }
    }

    /**
     * While set, every onResume skips draft restoration until something clears it.
     */
    public boolean draftRestoreLocked;
    /**
     * One-shot flag: the next onResume skips draft restoration and resets it to false.
     */
    public boolean skipNextDraftRestore;

    @Override
    public void onResume() {
        super.onResume();
        //屏幕保持唤醒状态
        wakeLock.acquire();

        // The wake lock is acquired before any early return, so every resume takes it and the
        // release in onPause always has a matching acquire.
        if (draftRestoreLocked) {
            return;
        }

        if (skipNextDraftRestore) {
            skipNextDraftRestore = false;
            return;
        }
        // Same conditions as saveDraft, so only conversations that can have a saved draft are
        // looked up.
        if (chatType != 0 && chatType != 2) return;
        if (forId == null || forId.length() == 0) return;

        EditText edit = getInputEditText();
        if (edit == null) return;
        String key = StringConcat.concat(chatType, "__chat_draft_text__", "_").append(forId == null ? "" : forId).toString();
        String draft = LoginInfoStore.getString(this, key, "");
        // A draft equal to the current text is not set again, which leaves the cursor where it is;
        // otherwise the draft replaces the input and the caret moves to its end.
        if (draft == null || draft.length() == 0) return;
        CharSequence currentText = edit.getText();
        if (currentText != null && draft.equals(currentText.toString())) return;
        edit.setText(draft);
        edit.setSelection(draft.length());
    }

    /**
     * Focuses the input box, then posts a task with the input and the callback to the decor view
     * with a 200 ms delay. Nothing happens when the subclass has no input box.
     */
    public final void focusInputAndShow(UpdateDispatcher callback) {
        View inputEdit = (View) this.getInputEditText();
        if (inputEdit != null) {
            inputEdit.requestFocus();
            getWindow().getDecorView().postDelayed(
                    new CallbackTask(this, 2, inputEdit, callback), 200L);
        }
    }

    @Override
    public void onPause() {
        // The draft is written before the superclass pause and before the wake lock taken in
        // onResume is released.
        saveDraft();
        super.onPause();
        // 释放屏幕唤醒锁
        wakeLock.release();
    }

    /**
     * With zero selected messages the label shows the not-selected text; otherwise the count goes
     * to chat_selected_count, so 3 selected messages pass 3.
     */
    public final void updateMultiSelectBar() {
        TextView tvCount = findViewById(R.id.tv_multiselect_count);
        LinkedHashSet msgs = selectedMessages;

        if (tvCount != null) {
            int count = msgs.size();
            tvCount.setText(count == 0
                    ? LocaleStrings.translate(this, "chat_not_selected")
                    : LocaleStrings.formatText(this, "chat_selected_count", count));
        }

        Button btnForward = findViewById(R.id.btn_multiselect_forward);

        if (btnForward != null) {
            // The forward button is disabled and dimmed to 0.4 alpha while nothing is selected,
            // and fully opaque once at least one message is picked.
            btnForward.setEnabled(!msgs.isEmpty());
            btnForward.setAlpha(msgs.isEmpty() ? 0.4f : 1.0f);
        }
    }

    // ========================================================= 消息选择加多选操作相关方法结束

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN updates the point, so moves and lifts keep the coordinates where the
        // gesture began.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchPoint.x = (int) ev.getRawX();
            lastTouchPoint.y = (int) ev.getRawY();
        }
        // Exceptions thrown during dispatch are logged and the event is reported as unhandled
        // instead of ending the activity.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            Log.w("AbstractChattingActivity", e);
            return false;
        }
    }

    // ========================================================= 顶部状态栏、底部导航栏统一控制开始

    /**
     * 设置聊天界面的系统栏样式：窗口背景与导航栏使用输入工具栏的背景色。
     */
    @Override
    public final void setTransparentStatusBar() {
        Window window = getWindow();
        if (window == null) return;

        // The window background always takes the toolbar color; the navigation bar color is set
        // directly only below API 35.
        int apiVersion = Build.VERSION.SDK_INT;
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // 窗口背景设为输入工具栏背景色
        int chatBg = ContextCompat.getColor(this, R.color.chat_input_toolbar_bg);
        window.setBackgroundDrawable(new ColorDrawable(chatBg));

        // 导航栏同步设置
        if (apiVersion < 35) {
            window.setNavigationBarColor(chatBg);
        }
        if (apiVersion >= 29) {
            ApiCompat.disableNavigationBarContrastEnforcement(window);
        }

        // 导航栏图标使用适合浅色背景的样式
        if (apiVersion >= 30) {
            // From API 30 the light navigation bar style goes through the insets controller. Older
            // versions OR a flag into the decor view's current system UI visibility, which keeps
            // any flags already set.
            WindowInsetsController wic = window.getInsetsController();
            if (wic != null) {
                InsetsUtils.setLightNavigationBars(wic);
            }
        } else {
            View decorView = window.getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(systemUiVisibility | 16);
        }
    }

    // ========================================================= 顶部状态栏、底部导航栏统一控制结束

    // ========================================================= 生命周期方法及初始化方法开始
    @Override
    public final void onBackPressed() {
        // In multi-select, back only leaves selection mode and the screen stays open; if the
        // adapter is null, back does nothing in that state.
        if (multiSelectMode) {
            ChatAdapter adapter = getChatAdapter();
            if (adapter != null) exitMultiSelect(adapter);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AbstractChattingActivity self = this;
        getWindow().getDecorView().post(new ActivityTask2(self, 0));
        // onResume and onPause use this lock without null checks, so it has to be created here,
        // before the first resume.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "Rainbowchat:My Lock");
        // The quote provider is bound to views from the subclass layout. The cancel button must
        // already be in that layout at this point, because its click listener is set without a
        // null check.
        QuoteProvider quoteProvider = new QuoteProvider();
        quoteProvider.quoteLayout = null;
        quoteProvider.quoteContentView = null;
        quoteProvider.quoteMessage = null;
        quoteProvider.activity = this;
        quoteProvider.quoteLayout = (ViewGroup) findViewById(R.id.chatting_list_view_input_quoteLL);
        quoteProvider.quoteContentView = (TextView) findViewById(R.id.chatting_list_view_input_quoteContentView);
        ((ImageView) findViewById(R.id.chatting_list_view_input_quoteCancelBtn))
                .setOnClickListener(new DispatchClickListener(quoteProvider, 6));
        quoteView = quoteProvider;
    }

    @Override
    public void onDestroy() {
        // Resets the highlight-once flag of the message whose fingerprint came with the launch
        // intent, in the store chosen by chatType. Any exception is only logged, so the receivers
        // are still unregistered and super.onDestroy still runs.
        try {
            if (highlightMsgFp != null && forId != null) {
                Message message = null;
                if (chatType == 0 || chatType == 1) {
                    message = MyApplication.sInstance.imManager.userCache.getMessageByFingerPrint(forId, highlightMsgFp);
                } else if (chatType == 2) {
                    message = MyApplication.sInstance.imManager.chatHistory.getMessageByFingerPrint(forId, highlightMsgFp);
                } else {
                    Log.w(TAG, "无效的chatType=" + chatType + "，undoHighlightOnceMessage无法继续！");
                }
                if (message != null) {
                    message.setHighlightOnce(false);
                }
            } else {
                Log.w(TAG, "undoHighlightOnceMessage()时无法继续，无效的参数：chatType=" + chatType + "，fpForMessage=" + highlightMsgFp + "，forId=" + forId);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        BroadcastHelper.unregisterReceiver(this, locationPreviewReceiver);
        BroadcastHelper.unregisterReceiver(this, revokeCmdReceiver);
        super.onDestroy();
    }

    /**
     * holder.index is used as the list position. A visible row's child index is position minus
     * first visible; for example, position 12 with first visible 10 gives child 2.
     */
    public final void scrollToMessage(ListView listView, String fpForMessage, int verticalAlignment, int retries) {
        // Returns silently when the fingerprint does not resolve to an entry or when no list view
        // is given.
        IndexedValue holder = this.findMessageByFp(fpForMessage);
        if (holder == null) return;
        Message messageInDB = (Message) holder.value;
        if (listView == null) return;

        int targetPosition = holder.index;
        int firstVisible = listView.getFirstVisiblePosition();
        int lastVisible = listView.getLastVisiblePosition();

        // A target row that is on screen and already laid out with a non-zero size is highlighted
        // at once. Otherwise a retry task checks again after 50 ms while retries remain. With none
        // left, the message is marked to highlight once and the list is refreshed so the adapter
        // draws it.
        if (targetPosition >= firstVisible && targetPosition <= lastVisible) {
            View targetView = listView.getChildAt(targetPosition - firstVisible);
            if (targetView != null && targetView.getWidth() > 0 && targetView.getHeight() > 0) {
                ImageUtils.highlightMessage(messageInDB, targetView);
                return;
            }
            if (retries > 0) {
                listView.postDelayed(new HighlightRetryTask(this, listView, fpForMessage, verticalAlignment, retries, 1), 50L);
            } else {
                messageInDB.setHighlightOnce(true);
                refreshMessageList();
            }
        } else {
            // An off-screen target is first scrolled into view, with the row placed
            // verticalAlignment pixels from the list top, before the same retry-or-mark choice.
            listView.setSelectionFromTop(targetPosition, verticalAlignment);
            if (retries > 0) {
                listView.postDelayed(new HighlightRetryTask(this, listView, fpForMessage, verticalAlignment, retries, 0), 50L);
            } else {
                messageInDB.setHighlightOnce(true);
                refreshMessageList();
            }
        }
    }

    /**
     * Clears any pending highlight-once flag on the target, refreshes the list, and then posts a
     * task carrying the fingerprint and list view. The task therefore runs after the refresh
     * request. Returns true only when the entry was found; a null forId, an unknown chat type, a
     * missing entry or an exception gives false.
     */
    public final boolean highlightOnceMessage(ListView listView, String fpForMessage) {
        if (listView == null || fpForMessage == null) return false;
        try {
            if (forId == null) {
                Log.w(TAG, "doHighlightOnceMessage()时无法继续，无效的参数：chatType=" + chatType + "，fpForMessage=" + fpForMessage + "，forId=" + forId);
                return false;
            }
            IndexedValue holder;
            if (chatType == 0 || chatType == 1) {
                holder = MyApplication.sInstance.imManager.userCache.findMessageEntry(forId, fpForMessage);
            } else if (chatType == 2) {
                holder = MyApplication.sInstance.imManager.chatHistory.findMessageEntry(forId, fpForMessage);
            } else {
                Log.w(TAG, "无效的chatType=" + chatType + "，doHighlightOnceMessage无法继续！");
                return false;
            }
            if (holder != null) {
                Message messageInDB = (Message) holder.value;
                messageInDB.setHighlightOnce(false);
                refreshMessageList();
                String targetFp = messageInDB.getFingerPrintOfProtocal();
                listView.post(new CallbackTask(this, 1, targetFp, listView));
                return true;
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return false;
    }

    @Override
    public final DataFromServer requestData(String... params) {
        return null;
    }

    @Override
    public final void onDataLoaded(Object dataFromServer) {}

    @Override
    public void initData() {
        Intent intent = getIntent();
        // With no highlight extra, highlightMsgFp stays null and onDestroy only logs instead of
        // resetting a flag.
        highlightMsgFp = intent.getStringExtra("__highlight_msg_fp__");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // autoLoad is switched off, matching the no-op requestData and onDataLoaded, before the
        // receivers are registered.
        autoLoad = false;
        registerReceivers();
    }

    /**
     * Builds a clickable, centred 17sp text button that has no background colour normally and a
     * fixed translucent fill while pressed.
     */
    public final TextView createActionButton(int textColor, int minHeight, String text) {
        TextView btn = new TextView(this);
        btn.setText(text);
        btn.setGravity(Gravity.CENTER);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
        btn.setTextColor(textColor);
        btn.setMinimumHeight(minHeight);

        GradientDrawable normal = new GradientDrawable();
        normal.setColor(0x00000000);
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(218103808);
        StateListDrawable bgSelector = new StateListDrawable();
        // The pressed state is added first because StateListDrawable uses the first matching state
        // set, and the empty set added last matches every state.
        bgSelector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        bgSelector.addState(new int[]{}, normal);
        btn.setBackground(bgSelector);
        btn.setClickable(true);

        return btn;
    }
    // =================================================================== 生命周期方法及初始化方法结束
}
