/*
 * Runs a one-to-one chat screen with a user given by intent extras, on top of the shared chatting
 * base activity. initData reads the peer's uid, nickname and a flag. initView then builds the
 * views, adapter and input helpers, and binds the adapter to the observable message list that the
 * cache returns for that uid. initListeners wires the controls, so it needs the adapter and views
 * that initView creates. onResume marks this chat as current and installs resumeListener as the
 * message listener, and onPause clears both. onActivityResult routes picker and forward results by
 * request code.
 */
package com.selsatec.chat.logic.chat_guest;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;
import com.selsatec.chat.logic.chat_root.face.FaceBoardView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.TempChatObserver;
import unnamed.ChatDialog;
import unnamed.LocaleStrings;
import unnamed.ComponentHolder;
import unnamed.LoginInfoStore;
import unnamed.ImageUtils;
import unnamed.ClickDispatcher;
import unnamed.ChatClient;
import unnamed.FocusChangeDispatcher;
import unnamed.AppUtilsKt;
import unnamed.FileSendHelper;
import unnamed.ObservableList;
import unnamed.EmojiLoader;
import unnamed.ObserverHolder;
import unnamed.ChatInputHelper;
import unnamed.StatusBarUtils;
import unnamed.MultiTouchListener;
import unnamed.MediaPickHelper;
import unnamed.ChatPlusMenuBuilder;
import unnamed.TextWatcherDispatcher;
import unnamed.ChatToolbarClickListener;
import unnamed.ClickDispatcher2;
import unnamed.ChatAdapter;
import unnamed.MultiHandler;
import unnamed.ChattingModeAdapter;
import unnamed.ChattingPanelCallback;

public class TempChattingActivity extends AbstractChattingActivity {
    public EditText msgEdit;
    public Button plusBtn;
    public Button sendVoiceBtn;
    public Button sendBtn;
    public TextView nickNameView;
    public TextView titleHintView;
    public ImageView silentIconView;
    public ListView listView;
    public ChattingModeAdapter adapter;
    public boolean isInitialized = false;
    public int counter = 0;
    public Button backBtn = null;
    public Button seeMoreBtn = null;
    public ChatInputHelper inputHelper = null;
    public LinearLayout rootLayout = null;
    public MediaPickHelper pluginManager = null;
    public Button openFaceBtn;
    public FaceBoardView faceBoardView;
    public ChatDialog loadingDialog = null;
    public FrameLayout bottomContentLayout = null;
    public ChatPlusMenuBuilder faceBoardController = null;

    /**
     * Holds only a placeholder list until initView replaces it with the cached list for fromUid,
     * which sessionListener then observes.
     */
    public ObservableList chatSession = null;
    public TempChatObserver sessionListener = null;
    /**
     * Created once with the activity, so the same instance is installed in onResume and dropped in
     * onPause.
     */
    public final TempChatObserver resumeListener = new TempChatObserver(this, 1);

    public String fromUid = null;
    public String fromNickName = null;
    public int maxFriend = 0;
    /**
     * Used as the value of maxFriend when the intent has no such extra.
     */
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final ChatAdapter getChatAdapter() {
        return this.adapter;
    }

    @Override
    public final EditText getInputEditText() {
        return msgEdit;
    }

    @Override
    public final void hideKeyboard() {
        super.hideKeyboard();

        // Guarded because initView may not have run yet, which leaves these helpers null.
        if (this.faceBoardView != null) {
            this.faceBoardView.hideToolbox();
        }

        if (this.faceBoardController != null) {
            this.faceBoardController.hidePanel();
        }
    }

    @Override
    public final void refreshMessageList() {
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Returns true, closes the keyboard and shows a confirmation dialog when fromUid is already a
     * key in the friends map; otherwise it returns false and does nothing else. The nickname is
     * passed as the first MessageFormat argument. fromUid must be non-null here, because
     * ConcurrentHashMap.containsKey throws NullPointerException for a null key.
     */
    public final boolean checkAlreadyFriend() {
        ComponentHolder friendsProvider = MyApplication.sInstance.imManager.heartbeatManager;
        if (((ConcurrentHashMap) friendsProvider.friendsMap).containsKey(fromUid)) {
            AppUtilsKt.hideKeyboard(this, msgEdit);
            ImageUtils.showConfirmDialog(this, MessageFormat.format(this.getResString(life.dp.app.R.string.temp_chat_has_already_be_friend_confirm), fromNickName), this.getResString(life.dp.app.R.string.temp_chat_has_already_be_friend_confirm_title), new MultiHandler(this, 0), null);
            return true;
        }

        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes not listed here are ignored after the base class has handled them.
        switch (requestCode) {
            case 1001:
            case 1002:
            case 1021:
                this.pluginManager.handleActivityResult(requestCode, resultCode, data);
                break;
            case 1004:
                FileSendHelper.handleFileResult(this, requestCode, resultCode, data, 1, fromUid, fromNickName);
                break;
            case 1006:
                this.sendShortVideo(data);
                break;
            case 1011:
                this.sendContactCard(this, this.adapter, data);
                break;
            case 1012:
                this.forwardMessage(this, data);
                // After a forward, leaves multi-select mode so the checked rows are reset.
                if (this.multiSelectMode) {
                    ChatAdapter chatAdapter = this.getChatAdapter();
                    if (chatAdapter != null) {
                        this.exitMultiSelect(chatAdapter);
                    }
                }
                break;
            case 1015:
                this.sendLocation(this, data);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before the base creation runs; initView hands chatType to the adapter, so it must
        // already be 1 by then.
        this.chatType = 1;
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        // Dismissed rather than hidden, so no dialog window outlives the activity.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }

        if (this.adapter != null) {
            // Frees the voice player's MediaPlayer. Any exception is only logged, so the rest of
            // the teardown still runs.
            ObserverHolder voicePlayHelper = (ObserverHolder) this.adapter.voicePlayHelper.tertiary;
            try {
                ((MediaPlayer) voicePlayHelper.player).release();
            } catch (Exception e) {
                Log.w("sk5", "release()\u65f6\u51fa\u9519\u4e86\uff01", e);
            }
        }

        // Fetches the list again from the cache by uid, so the observer is removed from the same
        // list initView attached it to. The null checks cover a cache that returns null and a
        // listener that initView never created.
        this.chatSession = MyApplication.sInstance.imManager.userCache.getOrLoadMessages(this, this.fromUid);
        if (this.chatSession != null && this.sessionListener != null) {
            this.chatSession.removeObserver(this.sessionListener);
        }

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();

        ChatClient imManager = MyApplication.sInstance.imManager;
        // With these cleared, incoming messages are no longer routed to this screen while it is
        // hidden.
        imManager.currentChatUid = null;
        imManager.threadManager.messageListener = null;
        // Only hidden, so the same instance can still be dismissed in onDestroy.
        if (this.loadingDialog != null) {
            this.loadingDialog.hide();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();

        byte var1;
        // 8 is View.GONE and 0 is View.VISIBLE. When notifications are enabled for this uid, the
        // silent icon is hidden; otherwise it is shown.
        if (LoginInfoStore.isNotifyEnabled(this, this.fromUid)) {
            var1 = 8;
        } else {
            var1 = 0;
        }

        this.silentIconView.setVisibility(var1);

        ChatClient imManager = MyApplication.sInstance.imManager;
        // Re-registered on every resume, undoing what onPause cleared.
        imManager.currentChatUid = this.fromUid;
        imManager.threadManager.messageListener = this.resumeListener;
        imManager.notificationHelper.setReadState(8, 0, this.fromUid);
    }

    @Override
    public final void initData() {
        super.initData();

        Intent intent = this.getIntent();
        // The three extras are collected in a fixed order, and indices 0, 1 and 2 are read back in
        // that order. A missing uid or nickname yields null. A missing flag yields DEFAULT_FLAG,
        // because getIntExtra never returns null.
        ArrayList dataList = new ArrayList<>();
        dataList.add(intent.getSerializableExtra("__fromUserUid__"));
        dataList.add(intent.getSerializableExtra("__fromUserNickName__"));
        dataList.add(intent.getIntExtra("__maxFriend__", DEFAULT_FLAG));
        this.fromUid = (String) dataList.get(0);
        this.fromNickName = (String) dataList.get(1);
        this.maxFriend = (Integer) dataList.get(2);

        // The base class keys the conversation on forId; initView passes it to the adapter.
        this.forId = this.fromUid;
        this.chatName = this.fromNickName;
    }

    @Override
    public final void initListeners() {
        // One listener instance serves the nickname, the title hint and the see-more button. The
        // other controls get their own modes, 1 to 5.
        ChatToolbarClickListener toolbarClickListener = new ChatToolbarClickListener(this, 0);
        nickNameView.setOnClickListener(toolbarClickListener);
        titleHintView.setOnClickListener(toolbarClickListener);
        seeMoreBtn.setOnClickListener(toolbarClickListener);
        this.sendVoiceBtn.setOnClickListener(new ChatToolbarClickListener(this, 1));
        this.sendBtn.setOnClickListener(new ChatToolbarClickListener(this, 2));
        this.backBtn.setOnClickListener(new ChatToolbarClickListener(this, 3));
        ChatToolbarClickListener addFriendListener = new ChatToolbarClickListener(this, 4);
        ((Button) this.findViewById(life.dp.app.R.id.temp_chatting_list_view_hint_addFriendBtn)).setOnClickListener(addFriendListener);
        this.plusBtn.setOnClickListener(new ClickDispatcher(this, 25));

        this.msgEdit.setOnClickListener(new ChatToolbarClickListener(this, 5));
        this.msgEdit.setOnFocusChangeListener(new FocusChangeDispatcher(this, 7));
        this.msgEdit.addTextChangedListener(new TextWatcherDispatcher(this, 13));
        this.listView.setOnTouchListener(new MultiTouchListener(this, 4));

        // Needs the adapter that initView created, so initListeners must run after initView.
        bindListListeners(this, listView, adapter);
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        this.setContentView(life.dp.app.R.layout.chatting_list_view_guest);
        StatusBarUtils.adjustPlaceholder(this.findViewById(life.dp.app.R.id.chatting_status_bar_placeholder));
        // Most views found here are used without null checks, so the layout must contain them.
        // Only titleHintView is guarded.
        this.msgEdit = (EditText) this.findViewById(life.dp.app.R.id.temp_chatting_list_view_msgEdit);
        this.msgEdit.setHint(LocaleStrings.translate(this, "chat_input_hint"));
        this.sendVoiceBtn = (Button) this.findViewById(life.dp.app.R.id.temp_chatting_list_view_sendVoiceBtn);
        this.sendBtn = (Button) this.findViewById(life.dp.app.R.id.temp_chatting_list_view_sendBtn);
        this.plusBtn = (Button) this.findViewById(life.dp.app.R.id.temp_chatting_list_view_plusBtn);
        this.nickNameView = (TextView) this.findViewById(life.dp.app.R.id.temp_chatting_list_view_nickNameView);
        this.backBtn = (Button) this.findViewById(life.dp.app.R.id.temp_chatting_list_view_backBtn);
        this.seeMoreBtn = (Button) this.findViewById(life.dp.app.R.id.temp_chatting_list_view_seeMoreBtn);
        this.titleHintView = (TextView) this.findViewById(life.dp.app.R.id.temp_chatting_list_view_titleHintView);
        if (this.titleHintView != null) {
            this.titleHintView.setText(LocaleStrings.translate(this, "temp_chat_title_hint"));
        }

        this.silentIconView = (ImageView) this.findViewById(life.dp.app.R.id.temp_chatting_list_view_silentIconView);
        this.listView = (ListView) this.findViewById(life.dp.app.R.id.temp_chatting_list_view_listView);

        if (this.chatSession == null) {
            this.chatSession = new ObservableList();
        }

        this.inputHelper = new ChatInputHelper(this, this);
        // chatType and forId must already be set by onCreate and initData at this point.
        this.adapter = new ChattingModeAdapter(this, this, this.listView, this.chatType, this.forId, 2);
        this.listView.setAdapter(this.adapter);

        this.rootLayout = (LinearLayout) this.findViewById(life.dp.app.R.id.chatting_list_view_rootLL);
        this.bottomContentLayout = (FrameLayout) this.findViewById(life.dp.app.R.id.temp_chatting_list_view_bottomContentFL);
        // Takes fromUid, so initData has to have run before this line.
        this.pluginManager = new MediaPickHelper(this, this.rootLayout, this.fromUid, 1);

        this.faceBoardController = new ChatPlusMenuBuilder(this, this, this.bottomContentLayout, 2);

        this.openFaceBtn = (Button) this.findViewById(life.dp.app.R.id.temp_chatting_list_view_openFaceBtn);
        this.faceBoardView = (FaceBoardView) this.findViewById(life.dp.app.R.id.i_faceboard);
        this.faceBoardView.setInputEt(this.msgEdit);
        // The emoji listener writes into msgEdit, the same field setInputEt receives.
        this.faceBoardView.setOnOperationListener(new EmojiLoader(2, this.msgEdit, this));
        this.faceBoardView.setOnToolBoxListener(new ChattingPanelCallback(this));
        View openFaceView = this.openFaceBtn;
        // The open-face button drives the face board through a dispatcher in mode 12.
        openFaceView.setOnClickListener(new ClickDispatcher2(this.faceBoardView, 12));

        this.nickNameView.setText(this.fromNickName);

        // Mode 0 here, unlike the mode-1 resumeListener; this one watches the session list itself.
        this.sessionListener = new TempChatObserver(this, 0);
        // Replaces the placeholder list with the cached one for this uid. The observer is added to
        // that list, and onDestroy removes it again.
        this.chatSession = MyApplication.sInstance.imManager.userCache.getOrLoadMessages(this, this.fromUid);
        this.chatSession.addObserver(this.sessionListener);

        // The adapter reads the same items list that the observer watches, so a refresh shows
        // changes to that list.
        this.adapter.bindItems(this.chatSession.items);
        this.adapter.notifyDataSetChanged();

        // When there is no message to highlight, or highlighting fails, the list scrolls to the
        // bottom to show the latest message.
        if (!super.highlightOnceMessage(this.listView, this.highlightMsgFp)) {
            this.adapter.scrollToBottom();
        }
    }
}
