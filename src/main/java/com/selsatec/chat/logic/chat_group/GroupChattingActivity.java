/*
 * Runs the chat screen for one group or for the world chat, chosen by whether forId is the world
 * chat id. initView builds the views, loads the group's message list from the application's chat
 * history, binds it to the adapter and attaches an observer; for ordinary groups it also sets up a
 * mention watcher with its own draft map. initView relies on forId and chatName, which initData
 * reads from the launching intent. onResume registers this screen with the chat client through
 * pendingToken and the thread listener, onPause clears them, and onDestroy detaches the observers
 * and the receiver. Delete, revoke and outgoing rules depend on world chat status and the user's
 * group rights, while stopVoiceInput and cancelVoiceRecord share the recording state.
 */
package com.selsatec.chat.logic.chat_group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selsatec.android.widget.PasteAwareEditText;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;
import com.selsatec.chat.logic.chat_root.face.FaceBoardView;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.targetchoose.TargetEntity;
import com.selvanor.chat.http.logic.dto.GroupEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import life.dp.app.R;
import unnamed.ChatAdapter;
import unnamed.ChattingBottomPanel;
import unnamed.ChattingModeAdapter;
import unnamed.ChatPlusMenuBuilder;
import unnamed.ChatTextWatcher;
import unnamed.ActivityTask2;
import unnamed.ImageUtils;
import unnamed.EmojiLoader;
import unnamed.AudioRecorder;
import unnamed.BroadcastHelper;
import unnamed.CallbackDispatcher;
import unnamed.CheckedChangeDispatcher;
import unnamed.ClickDispatcher;
import unnamed.ClickDispatcher2;
import unnamed.DraftHolder;
import unnamed.EventBroadcastReceiver;
import unnamed.FileSendHelper;
import unnamed.FocusChangeDispatcher;
import unnamed.GroupChatClickListener;
import unnamed.GroupChatHelper;
import unnamed.GroupChatInputWatcher;
import unnamed.GroupChatObserver;
import unnamed.GroupChatObserver2;
import unnamed.GroupChatUpdateTask;
import unnamed.GroupMuteHelper;
import unnamed.GroupRedPacketCallbacks;
import unnamed.GroupChatTask;
import unnamed.LocaleStrings;
import unnamed.LoginInfoStore;
import unnamed.LogUtils;
import unnamed.ChatInputHelper;
import unnamed.MsgTypeRegistry;
import unnamed.ObservableList;
import unnamed.StatusBarUtils;
import unnamed.MediaPickHelper;
import unnamed.ToolBoxListener;
import unnamed.ChatClient;
import unnamed.ObserverHolder;
import unnamed.VoiceRecorder;
import unnamed.GroupChatTouchListener;

/**
 * 群组及公共聊天界面。
 */
public class GroupChattingActivity extends AbstractChattingActivity {
    public static final int DEFAULT_FLAG = 0;
    public Button sendVoiceBtn;
    public Button holdToTalkBtn = null;
    public ViewGroup msgEditWrapper = null;
    public Button sendBtn;
    public Button plusBtn;
    public PasteAwareEditText msgEdit;
    public TextView prohibitText;
    public ListView listView;
    public ChattingModeAdapter chatAdapter;
    public boolean isCancelled = false;
    public AudioRecorder voiceRecorder = null;
    public String voiceFilePath = null;
    /**
     * Set back to 0 by stopVoiceInput whenever voice input ends.
     */
    public int voiceState = 0;
    public VoiceRecorder voiceTimer = null;
    public boolean isRecordingReady = false;
    public TextView titleView;
    public ImageView silentIconView;
    /**
     * Holds the last value read from LoginInfoStore.isNickShown; onResume redraws the list only
     * when the stored value has changed since then.
     */
    public boolean silentMode = true;
    public int inputMode = 0;
    public Button backBtn = null;
    public ViewGroup bbsHintLayout = null;
    public ViewGroup silenceLayout = null;
    public CheckBox silenceBtn = null;
    public ViewGroup viewGroupInfoLayout = null;
    public Button viewGroupInfoBtn = null;
    public Button groupShareBtn = null;
    public ChatInputHelper mentionHelper = null;
    public LinearLayout rootLayout = null;
    public Button openFaceBtn;
    public FaceBoardView faceBoard;
    public MediaPickHelper resultHandler = null;
    public FrameLayout bottomContentLayout = null;
    public ChatPlusMenuBuilder bottomPanel = null;
    public ChatTextWatcher atHandler = null;
    public ObservableList groupSession = null;
    public GroupChatObserver groupListener = null;
    /**
     * Volatile, so a write from one thread is seen by reads on other threads; initView resets it
     * to false each time it builds the list.
     */
    public volatile boolean loading = false;
    public boolean isFirstLoad = true;
    public boolean isScrolling = false;
    /**
     * A single final instance, so onDestroy can compare the client's thread listener against it by
     * identity and clear it only when it is still this screen's listener.
     */
    public final GroupChatObserver groupDataListener = new GroupChatObserver(this, 1);
    public EventBroadcastReceiver groupNameReceiver = null;

    /**
     * 获取消息的指纹。
     *
     * 先检查父指纹，若父指纹为空再检查协议指纹。
     */
    public static String getFingerPrint(Message message) {
        // A blank or whitespace-only fingerprint counts as absent. For example, parent "  " and
        // protocol "abc" gives "abc", and two blank values give null.
        String fpParent = message.getFingerPrintOfParent();
        if (fpParent == null || fpParent.trim().isEmpty()) {
            String fpProtocol = message.getFingerPrintOfProtocal();
            return (fpProtocol == null || fpProtocol.trim().isEmpty()) ? null : fpProtocol;
        }
        return fpParent;
    }

    /**
     * 在后台线程中执行群消息任务。
     *
     * 若指纹为空或群消息列表尚未加载则忽略。
     */
    public static void runGroupTask(GroupChattingActivity act, String fp) {
        // Both checks must pass before a thread is started: the fingerprint must be non-empty and
        // the group list must already hold its items.
        if (fp == null || fp.isEmpty()) return;
        ObservableList gs = act.groupSession;
        if (gs == null || gs.items == null) return;
        new Thread(new GroupChatTask(1, act, fp)).start();
    }

    /**
     * 在后台线程中标记分享该消息。
     */
    @Override
    public final void onMessageChanged(Message message) {
        // Uses the same parent-then-protocol lookup, so a message with neither fingerprint starts
        // no thread.
        String elementId = getFingerPrint(message);
        if (elementId == null) {
            return;
        }
        // Mode 0 here, while runGroupTask uses mode 1 with the same task class. The thread is
        // named so it can be told apart.
        new Thread(new GroupChatTask(0, this, elementId), "group-share-mark").start();
    }

    @Override
    public final ChatAdapter getChatAdapter() {
        return chatAdapter;
    }

    @Override
    public final EditText getInputEditText() {
        return msgEdit;
    }


    @Override
    public final void hideKeyboard() {
        // The parent hides the soft keyboard first; then the face toolbox and the bottom panel
        // close. The null checks cover calls made before initView has created them.
        super.hideKeyboard();

        FaceBoardView fb = faceBoard;
        if (fb != null) {
            fb.hideToolbox();
        }

        ChattingBottomPanel panel = bottomPanel;
        if (panel != null) {
            panel.hidePanel();
        }
    }

    @Override
    public final void registerReceivers() {
        super.registerReceivers();
        // Kept in a field so onDestroy can unregister this same instance.
        groupNameReceiver = new EventBroadcastReceiver(this, 4);
        BroadcastHelper.registerReceiver(this, groupNameReceiver, "__bc_action_group_name_changed__");
    }

    @Override
    public final boolean isDeletable(Message message) {
        // World chat messages can never be deleted from this screen, whatever the user's rights.
        if (GroupEntity.isWorldChat(forId)) {
            return false;
        } else if (GroupChatHelper.isGroupOwner(forId)) {
            // Only the owner passes, and only for types 1, 5, 6 or 12 that are incoming or
            // outgoing with send status 1, and that have a fingerprint. For example, an outgoing
            // type 5 message with status 0 returns false.
            int msgType = message.getMsgType();
            return (msgType == 1 || msgType == 5 || msgType == 6 || msgType == 12) && (!message.isOutgoing() || (message.getSendStatus() == 1)) && (getFingerPrint(message) != null);
        }
        return false;
    }

    @Override
    public final boolean isOutgoingMessage(Message message) {
        // Control messages never count as outgoing. In an ordinary group a user who can manage it
        // gets every other message treated as outgoing.
        return !message.isControl() && (message.isOutgoing() || (!GroupEntity.isWorldChat(forId) && GroupChatHelper.canManageGroup(forId)));
    }

    @Override
    public final boolean canRevoke(Message message) {
        int messageType = message.getMsgType();
        // Types 90 and 91 are rejected before any rights check, so even managers cannot revoke
        // them.
        if (messageType == 90 || messageType == 91) {
            return false;
        } else if (GroupChatHelper.canManageGroup(forId) && ((message.isOutgoing() && (message.getSendStatus() == 1)) || !message.isOutgoing())) {
            return true;
        } else if (message.isOutgoing() && (message.getSendStatus() == 1)) {
            // Other users may only revoke their own messages with send status 1, and only while
            // isRecentMessage accepts them.
            return isRecentMessage(message);
        } else {
            return false;
        }
    }

    @Override
    public final void refreshMessageList() {
        chatAdapter.notifyDataSetChanged();
    }

    public final void stopVoiceInput() {
        voiceState = 0;
        {
            View v = holdToTalkBtn;
            // The button is reset to its unpressed state and its default label even if no
            // recording was running.
            if (v != null) {
                v.setPressed(false);
                holdToTalkBtn.setText(LocaleStrings.translate(this, "chat_hold_to_talk"));
            }
        }

        // cancelVoiceRecord stops the timer itself, so the timer is only stopped here directly
        // when nothing is recording.
        if (voiceRecorder != null && voiceRecorder.recording) {
            cancelVoiceRecord();
        } else {
            VoiceRecorder wl = voiceTimer;
            if (wl != null) {
                wl.stop();
            }
        }
    }

    public final void cancelVoiceRecord() {
        VoiceRecorder wl = voiceTimer;
        // The timer is stopped before the recorder is cancelled, whether or not a recording is
        // running.
        if(wl != null) {
            wl.stop();
        }

        // A failed cancel is logged and does not stop the file delete that follows.
        if(voiceRecorder != null && voiceRecorder.recording) {
            try {
                voiceRecorder.cancel();
            } catch(Exception e) {
                LogUtils.logException(e, new StringBuilder("按住说话-取消录音失败："), "GroupChattingActivity", e);
            }

            try {
                // Deletes the partial recording file; any failure here is ignored.
                new File(voiceFilePath).delete();
            } catch(Exception e) {
                // ignore
            }
        }
    }

    public final boolean isMuted() {
        // World chat and users who can manage the group are never treated as muted.
        if (GroupEntity.isWorldChat(forId) || GroupChatHelper.canManageGroup(forId)) {
            return false;
        }

        GroupEntity group = MyApplication.sInstance.imManager.sessionManager.findGroupById(forId);
        // A group missing from the session manager is treated as not muted.
        return (group != null && GroupMuteHelper.isMuteAll(this, group));
    }

    public final void setTitleWithCount(String name) {
        // chatName is updated before the title is built, so it holds the new name even when
        // building the title fails.
        this.chatName = name;
        try {
            String title = name;
            GroupEntity groupBean = MyApplication.sInstance.imManager.sessionManager.findGroupById(forId);
            if (groupBean != null && groupBean.getG_member_count() != null) {
                // With name "Team" and a count of "12" the title becomes "Team(12)". A count that
                // is not a number throws, and the catch shows just the name.
                int count = Integer.parseInt(groupBean.getG_member_count());
                title = chatName + "(" + count + ")";
            }
            titleView.setText(title);
        } catch (Exception e) {
            titleView.setText(name);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parent handles the result first. Request codes not listed here are ignored.
        switch (requestCode) {
            case 1001:
            case 1002:
            // These three request codes all go to the media pick helper, which gets the original
            // request code.
            case 1021: {
                resultHandler.handleActivityResult(requestCode, resultCode, data);
                return;
            }
            case 1004: {
                FileSendHelper.handleFileResult(this, requestCode, resultCode, data, 2, forId, null);
                return;
            }
            case 1007: {
                // Only result codes 2001 or 2002 close the chat; any other result leaves it open.
                if (resultCode == 2001 || resultCode == 2002) {
                    finish();
                }
                return;
            }
            case 1006: {
                sendShortVideo(data);
                return;
            }
            case 1011: {
                sendContactCard(this, chatAdapter, data);
                return;
            }
            case 1012: {
                forwardMessage(this, data);
                // After forwarding from multi-select, the screen leaves selection mode so the
                // selected items are cleared.
                if (multiSelectMode) {
                    ChatAdapter adapter = getChatAdapter();
                    if (adapter != null) {
                        exitMultiSelect(adapter);
                    }
                }
                return;
            }
            case 1015: {
                sendLocation(this, data);
                return;
            }
            case 1013: {
                // 处理 @ 成员的选择结果
                ChatTextWatcher handler = atHandler;
                // atHandler exists only for ordinary groups, so in world chat a mention result is
                // dropped here.
                if (handler != null) {
                    String gid = forId;
                    AbstractChattingActivity chatActivity = handler.activity;
                    boolean inserted = false;
                    try {
                        if (data != null) {
                            String userId = data.getStringExtra("at_user_id");
                            String userName = data.getStringExtra("at_user_name");
                            boolean flag = data.getBooleanExtra("extra_obj", false);
                            boolean valid = true;
                            // When no user id extra is given, the result is read from a
                            // serializable TargetEntity instead, with extra_obj read as a Boolean
                            // where null counts as false. A missing target or group id shows an
                            // invalid data dialog and inserts nothing.
                            if (TextUtils.isEmpty(userId)) {
                                TargetEntity target = (TargetEntity) data.getSerializableExtra("selected_user");
                                Boolean targetFlag = (Boolean) data.getSerializableExtra("extra_obj");
                                if (target == null || gid == null) {
                                    Log.w("qr", "无效的数据！（ue=" + target + "、gid=" + gid + "）");
                                    ImageUtils.showInfoDialog(this, getResString(R.string.general_prompt),
                                            getResString(R.string.general_invalid_data));
                                    valid = false;
                                } else {
                                    userId = target.getTargetId();
                                    userName = target.getTargetName();
                                    flag = targetFlag != null && targetFlag;
                                }
                            }
                            if (valid) {
                                // A missing display name falls back to the user id, so the mention
                                // always shows some text.
                                if (TextUtils.isEmpty(userName)) {
                                    userName = userId;
                                }
                                if (!TextUtils.isEmpty(userId)) {
                                    handler.insertMention(flag, userId, handler.atPosition, userName);
                                    inserted = true;
                                }
                            }
                        }
                    } finally {
                        // In a finally block, so the watcher's flags and the draft restore lock
                        // are cleared even if a cast or the insert throws.
                        handler.sending = false;
                        handler.waiting = false;
                        chatActivity.draftRestoreLocked = false;
                    }
                    // Focus and the skipNextDraftRestore mark only follow an actual insertion.
                    // The send and plus buttons are refreshed either way.
                    if (inserted) {
                        chatActivity.focusInputAndShow(null);
                        chatActivity.skipNextDraftRestore = true;
                    }
                    // A new input watcher in mode 0 refreshes the send and plus buttons for the
                    // current text.
                    new GroupChatInputWatcher(this, 0).updateButtonVisibility();
                }
                return;
            }
            case 1020: {
                // A successful result is only logged; nothing else changes on screen.
                if (resultCode == Activity.RESULT_OK) {
                    Log.i("GroupChat", "群红包发送成功");
                }
                return;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the value is already 2 for any code the parent runs during
        // creation.
        chatType = 2;
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        // Any recording in progress is cancelled and its file deleted before the screen is torn
        // down.
        stopVoiceInput();

        {
            ChatAdapter cAdapter = chatAdapter;
            if (cAdapter != null) {
                // Releases the adapter's media player. Any exception, including a missing player,
                // is logged and does not stop the rest of the teardown.
                ObserverHolder player = (ObserverHolder) cAdapter.voicePlayHelper.tertiary;
                try {
                    ((MediaPlayer) player.player).release();
                } catch (Exception e) {
                    Log.w("sk5", "release()时出错了！", e);
                }
            }
        }

        {
            String elementId = forId;
            // Fetches the group's list from chat history again and removes the observer that
            // initView attached to it.
            final ObservableList groupSession1 = MyApplication.sInstance.imManager.chatHistory.getOrLoadMessages(this, elementId);

            this.groupSession = groupSession1;
            if (groupSession1 != null) {
                GroupChatObserver observer = groupListener;
                if (observer != null) {
                    groupSession1.removeObserver(observer);
                }
            }
        }

        // Clears the per-group observer that initView installed in the registry.
        MsgTypeRegistry.getEmptyRegistry().getOrCreateGroup(forId).observer = null;
        // World chat keeps its upload observer while paused; it goes with the activity.
        if (MyApplication.sInstance.imManager.threadManager.listener == groupDataListener) {
            MyApplication.sInstance.imManager.threadManager.listener = null;
        }
        // Only ordinary groups have a mention watcher. Its drafts, flags and mention position are
        // reset here.
        if (!GroupEntity.isWorldChat(forId)) {
            ChatTextWatcher handler = atHandler;
            if (handler != null) {
                handler.map.drafts.clear();
                handler.pending = false;
                handler.sending = false;
                handler.waiting = false;
                handler.atPosition = 0;
            }
        }

        // Unregisters the receiver created in registerReceivers.
        BroadcastHelper.unregisterReceiver(this, groupNameReceiver);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clears the current target token, so the client no longer treats this chat as the open
        // one.
        MyApplication.sInstance.imManager.pendingToken = null;
        // For ordinary groups the thread listener is cleared on pause; world chat keeps it until
        // onDestroy.
        if (!GroupEntity.isWorldChat(forId)) {
            MyApplication.sInstance.imManager.threadManager.listener = null;
        }
        stopVoiceInput();
    }

    @Override
    public final void onResume() {
        super.onResume();

        StatusBarUtils.applyStatusBar(this);
        // The list is redrawn only when the stored setting differs from the value seen last time.
        boolean silent = LoginInfoStore.isNickShown(this, forId);
        boolean needReload = (silentMode != silent);
        silentMode = silent;
        if (needReload) {
            chatAdapter.notifyDataSetChanged();
        }

        // The silent icon is shown only when notifications are disabled for this chat.
        silentIconView.setVisibility(LoginInfoStore.isNotifyEnabled(this, forId) ? View.GONE : View.VISIBLE);
        {
            ChatClient imClient = MyApplication.sInstance.imManager;
            String token = this.forId;
            // Marks this chat as the open one and attaches the data listener. For world chat the
            // method returns here, before the read state and title update.
            imClient.pendingToken = token;
            imClient.threadManager.listener = groupDataListener;
            if (GroupEntity.isWorldChat(token)) {
                return;
            }
        }
        // Marks the group's notifications read on every resume.
        MyApplication.sInstance.imManager.notificationHelper.setReadState(9, 0, forId);
        GroupEntity groupBean = MyApplication.sInstance.imManager.sessionManager.findGroupById(forId);
        if (groupBean != null) {
            // The title is refreshed from the stored group each time, so name and member count
            // changes show after returning to the screen.
            setTitleWithCount(groupBean.getG_name());
        }
    }

    @Override
    public final void initData() {
        super.initData();

        Intent intent = getIntent();
        ArrayList values = new ArrayList<Object>();
        values.add(intent.getSerializableExtra("__gid__"));
        values.add(intent.getSerializableExtra("__gname__"));

        // Both extras are cast to String; a missing extra leaves forId or chatName null.
        forId = (String) values.get(0);
        chatName = (String) values.get(1);
    }

    /**
     * Binds the event listeners of the views.
     */
    @Override
    public final void initListeners() {
        sendVoiceBtn.setOnClickListener(new GroupChatClickListener(this, 0));
        holdToTalkBtn.setOnTouchListener(new GroupChatTouchListener(this, 1));
        sendBtn.setOnClickListener(new GroupChatClickListener(this, 2));
        prohibitText.setOnClickListener(new GroupChatClickListener(this, 3));
        backBtn.setOnClickListener(new GroupChatClickListener(this, 4));

        // World chat gets the silence checkbox; ordinary groups get the group info button and, if
        // present, the share button.
        if (GroupEntity.isWorldChat(forId)) {
            CheckedChangeDispatcher listener = new CheckedChangeDispatcher(this, 2);
            silenceBtn.setOnCheckedChangeListener(listener);

            // The checkbox starts checked when notifications are disabled for the "-1" key.
            boolean silent = !LoginInfoStore.isNotifyEnabled(this, "-1");
            silenceBtn.setChecked(silent);
        } else {
            viewGroupInfoBtn.setOnClickListener(new GroupChatClickListener(this, 5));
            View v = groupShareBtn;

            // The share button may be missing from the layout, so its listener is set only when
            // the view exists.
            if (v != null) {
                v.setOnClickListener(new GroupChatClickListener(this, 6));
            }
        }

        plusBtn.setOnClickListener(new ClickDispatcher(this, 10));
        msgEdit.setOnClickListener(new GroupChatClickListener(this, 1));
        msgEdit.setOnFocusChangeListener(new FocusChangeDispatcher(this, 5));
        // In ordinary groups initView adds a second watcher in mode 1 as well, so the input then
        // has two text watchers.
        msgEdit.addTextChangedListener(new GroupChatInputWatcher(this, 0));
        listView.setOnTouchListener(new GroupChatTouchListener(this, 0));
        bindListListeners(this, listView, chatAdapter);
    }


    @Override
    public final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // All findViewById calls below depend on this layout being set first.
        setContentView(R.layout.chatting_list_view_group);

        View placeholder = findViewById(R.id.chatting_status_bar_placeholder);
        StatusBarUtils.applyPlaceholder(placeholder);

        StatusBarUtils.applyStatusBar(this);

        titleView = (TextView) findViewById(R.id.multi_chatting_list_view_titileView);
        silentIconView = (ImageView) findViewById(R.id.multi_chatting_list_view_silentIconView);
        msgEdit = (PasteAwareEditText) findViewById(R.id.multi_chatting_list_view_msgEdit);
        msgEdit.setHint(LocaleStrings.translate(this, "chat_input_hint"));
        msgEdit.setOnPasteImageListener(new GroupRedPacketCallbacks(this));
        sendVoiceBtn = (Button) findViewById(R.id.multi_chatting_list_view_sendVoiceBtn);
        holdToTalkBtn = (Button) findViewById(R.id.multi_chatting_list_view_holdToTalkBtn);
        holdToTalkBtn.setText(LocaleStrings.translate(this, "chat_hold_to_talk"));
        msgEditWrapper = (ViewGroup) findViewById(R.id.multi_chatting_list_view_msgEditWrapper);
        sendBtn = (Button) findViewById(R.id.multi_chatting_list_view_sendBtn);
        plusBtn = (Button) findViewById(R.id.multi_chatting_list_view_plusBtn);
        backBtn = (Button) findViewById(R.id.multi_chatting_list_view_backBtn);
        prohibitText = (TextView) findViewById(R.id.multi_chatting_list_view_prohibitText);
        bbsHintLayout = (ViewGroup) findViewById(R.id.multi_chatting_list_view_userHintForBBS);
        TextView subHintText = (TextView) findViewById(R.id.multi_chatting_list_view_userHintForBBSText);
        if (subHintText != null) {
            subHintText.setText(LocaleStrings.translate(this, "chat_world_hint"));
        }

        silenceLayout = (ViewGroup) findViewById(R.id.multi_chatting_list_view_silenceLayout);
        silenceBtn = (CheckBox) findViewById(R.id.multi_chatting_list_view_silenceBtn);
        viewGroupInfoLayout = (ViewGroup) findViewById(R.id.widget_title_viewGroupInfoLayout);
        viewGroupInfoBtn = (Button) findViewById(R.id.widget_title_right_viewGroupInfoBtn);
        groupShareBtn = (Button) findViewById(R.id.widget_title_right_groupShareBtn);
        if (groupShareBtn != null) {
            groupShareBtn.setContentDescription(LocaleStrings.translate(this, "group_share"));
        }
        // World chat shows the silence switch and hint and hides group info; ordinary groups do
        // the reverse and show the member count in the title.
        if (GroupEntity.isWorldChat(forId)) {
            silenceLayout.setVisibility(View.VISIBLE);
            viewGroupInfoLayout.setVisibility(View.GONE);
            bbsHintLayout.setVisibility(View.VISIBLE);
        } else {
            silenceLayout.setVisibility(View.GONE);
            viewGroupInfoLayout.setVisibility(View.VISIBLE);
            bbsHintLayout.setVisibility(View.GONE);

            setTitleWithCount(chatName);
        }

        listView = (ListView) findViewById(R.id.multi_chatting_list_view_listView);

        {
            ObservableList ch = groupSession;
            // A placeholder empty list so groupSession is not null while the adapter is built; it
            // is replaced by the loaded list further down.
            if (ch == null) {
                groupSession = new ObservableList();
            }
            mentionHelper = new ChatInputHelper(this, this);
            chatAdapter = new ChattingModeAdapter(this, this, listView, chatType, forId, 1);
            listView.setAdapter(chatAdapter);
        }

        rootLayout = (LinearLayout) findViewById(R.id.multi_chatting_list_view_rootLL);
        bottomContentLayout = (FrameLayout) findViewById(R.id.multi_chatting_list_view_bottomContentFL);
        // The media pick helper handles the results that onActivityResult routes to it, for the
        // same forId.
        resultHandler = new MediaPickHelper(this, rootLayout, forId, 2);

        bottomPanel = new ChatPlusMenuBuilder(this, this, bottomContentLayout, 1);

        openFaceBtn = (Button) findViewById(R.id.multi_chatting_list_view_openFaceBtn);
        faceBoard = (FaceBoardView) findViewById(R.id.i_faceboard);

        {
            faceBoard.setInputEt(msgEdit);
            FaceBoardView fb = faceBoard;
            PasteAwareEditText et = msgEdit;
            fb.setOnOperationListener(new EmojiLoader(2, et, this));
            faceBoard.setOnToolBoxListener(new ToolBoxListener(this));
            View b = openFaceBtn;
            FaceBoardView toolbox = faceBoard;
            b.setOnClickListener(new ClickDispatcher2(toolbox, 12));

            // Each button gets its own tinted copy of its background drawable.
            setTintedBackground(sendVoiceBtn, com.selsatec.chat.R.drawable.bbs_chatting_sendvoice_btn);
            setTintedBackground(openFaceBtn, com.selsatec.chat.R.drawable.bbs_chatting_face_btn);
            setTintedBackground(plusBtn, com.selsatec.chat.R.drawable.bbs_chatting_plus_btn);

            // Loading flags are reset before the list is bound, so a rebuilt view starts from the
            // first-load state.
            isFirstLoad = true;
            loading = false;
            isScrolling = false;
            groupListener = new GroupChatObserver(this, 0);
            // Replaces the placeholder with the list held by chat history, then attaches the
            // observer that onDestroy later removes. The adapter is bound to the same items list.
            groupSession = MyApplication.sInstance.imManager.chatHistory.getOrLoadMessages(this, forId);
            groupSession.addObserver(groupListener);
            chatAdapter.bindItems(groupSession.items);
            chatAdapter.notifyDataSetChanged();

            // If no message was highlighted, the list scrolls to the bottom and a task is posted
            // to run after the list has laid out.
            if (!highlightOnceMessage(listView, highlightMsgFp)) {
                ChatAdapter adapter = chatAdapter;
                adapter.scrollToBottom();

                View listView1 = adapter.listView;
                if (listView1 != null) {
                    listView1.post(new ActivityTask2(adapter, 1));
                }
            }

            listView.post(new GroupChatUpdateTask(this, 2));
            // onDestroy clears this observer again.
            MsgTypeRegistry.getEmptyRegistry().getOrCreateGroup(forId).observer = new GroupChatObserver2(this, 0);

            // Only ordinary groups get a mention watcher. It starts with all flags off and an
            // empty draft map.
            if (!GroupEntity.isWorldChat(forId)) {
                String tId = forId;
                ChatTextWatcher watcher = new ChatTextWatcher();
                watcher.pending = false;
                watcher.sending = false;
                watcher.waiting = false;
                watcher.activity = this;
                watcher.targetId = tId;

                DraftHolder draftHolder = new DraftHolder();
                draftHolder.drafts = new HashMap<>();
                watcher.map = draftHolder;
                atHandler = watcher;
                msgEdit.addTextChangedListener(new GroupChatInputWatcher(this, 1));

                CallbackDispatcher callback = new CallbackDispatcher(this, 22);
                // The watcher reports back to this activity through a dispatcher in mode 22.
                atHandler.watcher = callback;
            }
        }
    }

    public static void setTintedBackground(Button button, int drawableRes) {
        // Without a background the tint step is skipped.
        button.setBackgroundResource(drawableRes);
        if (button.getBackground() != null) {
            final int color = Color.BLACK;
            // mutate gives this button its own drawable state, so the filter does not change other
            // views that share the resource. SRC_IN paints every visible pixel black and keeps the
            // drawable's shape.
            button.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
