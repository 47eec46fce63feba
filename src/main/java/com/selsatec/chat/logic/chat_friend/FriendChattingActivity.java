/*
 * Runs the one-to-one chat screen for a single friend. initData reads the friend id and any
 * incoming real-time voice call from the Intent. initView builds the views, loads the friend's
 * message list from the app-wide user cache into the adapter, and creates the voice-call,
 * media-pick, plus-menu and emoji helpers; initListeners then wires the controls. onResume
 * installs this screen's observers and its notification-suppression uid on the shared IM manager,
 * and onPause clears them. onDestroy removes the session observer, the live-status listener, the
 * call and gift observers and the broadcast receiver. onActivityResult routes returning screens by
 * request code, and the red-packet methods show a claim dialog or rewrite a message's JSON status.
 */
package com.selsatec.chat.logic.chat_friend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.io.File;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;

import life.dp.app.R;

import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;

import unnamed.ActivityCallback;
import unnamed.AlertParams;
import unnamed.AppDialog;
import unnamed.EmojiLoader;
import unnamed.ObserverHolder;
import unnamed.AudioRecorder;
import unnamed.BroadcastHelper;
import unnamed.CancelClickListener;
import unnamed.ChatCallbackListener;
import unnamed.ChatInputHelper;
import unnamed.ChatMessageObserver2;
import unnamed.ChatPlusMenuBuilder;
import unnamed.ChatTouchListener;
import unnamed.ChatAdapter;
import unnamed.ChattingClickListener;
import unnamed.ChattingModeAdapter;
import unnamed.ClickDispatcher;
import unnamed.ClickDispatcher2;
import unnamed.ImLinkState;
import unnamed.DialogClickListener;
import unnamed.DispatchingAsyncTask;
import unnamed.EventBroadcastReceiver;
import unnamed.FileSendHelper;
import unnamed.FocusChangeDispatcher;
import unnamed.GiftPackagePanel;
import unnamed.GiftPopupWindow;
import unnamed.GiftPopupView;
import unnamed.ImageUtils;
import unnamed.LiveStatusListener;
import unnamed.LocaleStrings;
import unnamed.LogUtils;
import unnamed.LoginInfoStore;
import unnamed.ObservableList;
import unnamed.GiftExchangeCallback;
import unnamed.RealTimeVoiceWrapper;
import unnamed.RedPacketDetailClickListener;
import unnamed.RedPacketDetailSheet;
import unnamed.StatusBarHelper;
import unnamed.SwitchRunnable;
import unnamed.MediaPickHelper;
import unnamed.TextWatcherDispatcher;
import unnamed.ToolBoxListener;
import unnamed.VariantHolder;
import unnamed.VoiceChatInviteHandler;
import unnamed.VoiceRecorder;

public class FriendChattingActivity extends AbstractChattingActivity
{
	public static final int defaultFlag = 0;
	public ListView listView;
	public Button backToFriendsBtn = null;
	public Button seeMoreBtn = null;
	public Button voiceRecordBtn = null;// 输入栏-录音模式切换按钮
	public Button holdToTalkBtn = null; // 输入栏-录音模式布局中的按住说话按钮
	public ViewGroup msgEditWrapper = null;
	// 输入模式布局：录音模式和文字模式来回切换
	public boolean isVoiceMode = false;
	/** a typed text being sent, and the number of the latest send (its 10 s timeout checks it) */
	public boolean sending = false;
	public int pendingSendId = 0;
	// 按住说话按钮的状态
	public int state = 0;
	public boolean isTalking = false;
	public AudioRecorder voiceRecorder = null;
	public String recordFilePath = null;
	/**
	 * Set back to 0 by resetVoiceInput, which runs on both pause and destroy.
	 */
	public int recordState = 0;
	public VoiceRecorder voicePlayer = null;// 麦克风播放器
	public ChatInputHelper chatInputHelper = null;
	public MediaPickHelper activityResultHandler = null;
	public LinearLayout rootLayout = null;
	// 好友ID
	public String friendId = null;
	// 对方存为好友后的昵称
	public TextView nickNameView = null;
	// 消息免打扰小图标
	public ImageView silentIconView = null;
	// 好友当前在线状态
	public TextView liveStatusView = null;
	// 是否有实时语音通话请求
	public boolean realTimeVoiceBeCalling = false;
	// 实时语音通话请求的时间
	public long realTimeVoiceCallTime = 0;
	
	public PasteAwareEditText msgEditText;

	// 此聊天界面所有UI数据的数据源
	public ChattingModeAdapter messageAdapter;
	/**
	 * Stays an empty ObservableList when initView finds no such friend; otherwise it is the user
	 * cache's list, whose items back messageAdapter.
	 */
	public ObservableList chatSession = null;
	public ChatMessageObserver2 sessionListener = null;
	
	public Button openFaceBtn;
	public FaceBoardView faceBoard;// 表情和工具箱的容器
	public Button sendBtn;
	public Button plusBtn;
	
	/**
	 * Added to UserEntity's live-status observers in onResume and removed in onDestroy.
	 */
	public final LiveStatusListener liveStatusListener = new LiveStatusListener(this, 0);
	
    // 好友备注变更广播接收器
	public EventBroadcastReceiver remarkReceiver = null;
    
	// 底部内容布局
	public FrameLayout bottomContentLayout = null;
	
    // + 号按钮展开的面板
    public ChatPlusMenuBuilder bottomPanel = null;
    
    // 礼物相关的UI管理
    public GiftPopupWindow giftManager = null;
	
	// 实时语音“呼入”监听器
	public final ActivityCallback messageListener = new ActivityCallback(this, 1);
	
	// 实时语音管理对象
	public RealTimeVoiceWrapper realTimeCallManager = null;
    
	// 实时语音好友状态回调
    public VoiceChatInviteHandler friendStatusCallback = null;

	// 消息回调监听器
	public final ActivityCallback onlineListener = new ActivityCallback(this, 2);
	
	/**
	 * Installed as threadManager.presenceCallback in onResume and cleared again in onPause.
	 */
	public final ChatMessageObserver2 presenceListener = new ChatMessageObserver2(this, 1);

    /**
     * Null until initView creates the adapter, so callers during early setup can get null.
     */
    @Override
    public final ChatAdapter getChatAdapter() {
        return messageAdapter;
    }

    @Override
    public final EditText getInputEditText() {
        return msgEditText;
    }

    @Override
    public final void hideKeyboard() {
        // Besides the keyboard, this also collapses the emoji/toolbox board and the plus panel,
        // each only once it has been created.
        super.hideKeyboard();
        if (faceBoard != null) faceBoard.hideToolbox();
        if (bottomPanel != null) bottomPanel.hidePanel();
    }
    
    @Override
    public final void registerReceivers() {
    	super.registerReceivers();
    	// Kept in a field so onDestroy can unregister the same instance.
    	remarkReceiver = new EventBroadcastReceiver(this, 3);
    	BroadcastHelper.registerReceiver(this, remarkReceiver, "__bc_action_friend_remark_changed__");
    }
    
    /**
     * 刷新聊天消息列表。
     */
    @Override
    public final void refreshMessageList()
    {
    	messageAdapter.notifyDataSetChanged();
    }

	/**
	 * 重置语音输入状态（取消录音并释放播放器）
	 */
	public final void resetVoiceInput()
	{
		// State and button label are reset first, so the control looks idle even if stopping the
		// recorder below fails.
		recordState = 0;
		
		// 恢复按住说话按钮状态
		if(holdToTalkBtn != null)
		{
			holdToTalkBtn.setPressed(false);
			holdToTalkBtn.setText(LocaleStrings.translate(this, "chat_hold_to_talk"));
		}
		
		// When a recording is running, stopVoiceRecording also stops the player, so the player is
		// stopped on either branch.
		if(voiceRecorder != null && voiceRecorder.recording)
			stopVoiceRecording();
		else
		{
			// 释放播放器（如果有开着）
			if(voicePlayer != null)
		    	voicePlayer.stop();
		}
	}
	
	/**
	 * 停止语音录制。
	 */
	public final void stopVoiceRecording()
	{
		// 释放播放器（如果有开着）
		if(voicePlayer != null)
			voicePlayer.stop();
		
		// 释放录音器（如果有开着）
		if(voiceRecorder != null && voiceRecorder.recording)
		{
			// A failed cancel is only logged, and deletion of the temporary file is still tried; a
			// null recordFilePath makes new File throw NullPointerException, which the empty catch
			// swallows.
			try
			{	voiceRecorder.cancel();	}
			catch (Exception e)
			{
				LogUtils.logError(e, new StringBuilder("按住说话-取消录音失败："), "FriendChattingActivity", e);
			}
			// 结束录音后把临时文件删除掉哦
			try
			{	new File(recordFilePath).delete();	}
			catch (Exception e)
			{	/* just do nothing */ }
		}
	}

	/**
	 * 更新好友在线状态UI显示。
	 */
	public final void updateLiveStatus(String uid, boolean online)
	{
		// Updates for any other uid, or a null uid, are ignored; online picks both the translated
		// text and the matching left drawable.
		if (uid != null && uid.equals(friendId))
		{
			if(online)
			{
				liveStatusView.setText(LocaleStrings.translate(this, "chat_live_status_online"));
				ImageUtils.setLeftDrawable(this, com.selsatec.chat.R.drawable.sns_friend_list_form_item_status_online_ico2,
						liveStatusView);
			}
			else
			{
				liveStatusView.setText(LocaleStrings.translate(this, "chat_live_status_offline"));
				ImageUtils.setLeftDrawable(this, com.selsatec.chat.R.drawable.sns_friend_list_form_item_status_offline_ico2,
						liveStatusView);
			}
		}
	}
	
	/**
	 * 会话数据已就绪时，在后台线程中执行针对指定用户的任务。
	 * 
	 * @param uid
	 *            用户ID
	 */
	public final void loadMessagesAsync(String uid)
	{
		// The thread starts only for a non-null, non-empty uid and a session whose item list
		// exists; in every other case the call does nothing.
		if(uid != null && !uid.isEmpty() && this.chatSession != null && this.chatSession.items != null)
		{
			Thread t = new Thread(new SwitchRunnable(0, this, uid));
			t.start();
		}
	}
	
	/**
	 * 设置按钮背景并统一着色。
	 */
	public static void setTintedBackground(Button button, int resId) {
		// mutate() gives this button its own drawable state, so the filter does not tint other
		// views sharing the same resource; SRC_IN with opaque black paints every non-transparent
		// pixel black and keeps the icon's shape.
		button.setBackgroundResource(resId);
		if (button.getBackground() != null) {
			button.getBackground().mutate().setColorFilter(0xFF000000, PorterDuff.Mode.SRC_IN);
		}
	}
	
	/**
	 * 显示红包详情页面
	 * 
	 * @param packetId 红包ID
	 * @param groupId 群ID（如果是群聊）
	 */
	public final void showRedPacketDetail(String packetId, String groupId) {
		// The sheet always gets packet_id and gets group_id only when one is passed;
		// ChatCallbackListener is set as its callback before it is shown under a fixed tag.
		RedPacketDetailSheet sheet = new RedPacketDetailSheet();
		
		// 传递红包参数
		Bundle args = new Bundle();
		args.putString("packet_id", packetId);
		if (groupId != null) {
			args.putString("group_id", groupId);
		}
		sheet.setArguments(args);
		
		// 设置回调
		sheet.callback = new ChatCallbackListener(this);
		
		// 显示底部抽屉
		sheet.show(getSupportFragmentManager(), "RedPacketDetailSheet");
	}
	
	/**
	 * 标记红包为已打开状态（更新消息UI）
	 * 
	 * @param message 消息对象
	 */
	public final void markRedPacketOpened(Message message) {
		// A null message is ignored.
		if (message == null) {
			return;
		}
		
		// The message text is parsed as a JSON object and its status set to 2, the value the claim
		// dialog treats as already claimed by me. If parsing throws or yields null, the exception
		// is logged and the message keeps its old text.
		try {
			// 解析消息内容
			com.alibaba.fastjson.JSONObject messageInfo = com.alibaba.fastjson.JSON.parseObject(message.getText());
			
			// 更新状态为已打开
			messageInfo.put("status", 2);
			
			// 更新消息内容
			message.setText(messageInfo.toJSONString());
			
			// 刷新UI
			if (messageAdapter != null) {
				messageAdapter.notifyDataSetChanged();
			}
			
			android.util.Log.i("FriendChattingActivity", "红包消息状态已更新: packetId=" + messageInfo.getString("packet_id") + ", status=2");
		} catch (Exception e) {
			LogUtils.logError(e, new StringBuilder("更新红包消息状态失败: "), "FriendChattingActivity", e);
		}
	}
	
	/**
	 * 显示红包领取弹窗
	 * 
	 * @param activity 聊天界面
	 * @param packetId 红包ID
	 * @param amount 红包金额
	 * @param currency 币种
	 * @param message 红包祝福语
	 * @param senderId 发送者ID
	 * @param status 红包状态：2-我已领取, 3-已抢完, 4-已过期, 其他-待领取
	 * @param isMine 是否是我发送的
	 * @param groupId 群ID（可选）
	 * @param messageInfo 消息对象，用于领取成功后更新UI
	 */
	public static void showRedPacketClaimDialog(final FriendChattingActivity activity, final String packetId, final String amount, final String currency, final String message, final String senderId, final int status, final boolean isMine, final String groupId, final Message messageInfo) {
		// 创建弹窗视图
		View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_red_packet_claim, null);
		
		// 设置红包祝福语
		TextView messageTextView = (TextView) dialogView.findViewById(R.id.tv_red_packet_message);
		// A null blessing falls back to the translated default text.
		messageTextView.setText(message != null ? message : LocaleStrings.translate(activity, "red_packet_default_message"));
		
		// 设置红包金额
		TextView amountTextView = (TextView) dialogView.findViewById(R.id.tv_red_packet_amount);
		// Missing values get defaults, e.g. amount "5" with null currency shows "5 USDT", and both
		// null shows "0 USDT".
		amountTextView.setText((amount != null ? amount : "0") + " " + (currency != null ? currency : "USDT"));
		
		// 获取其他视图
		TextView statusTextView = (TextView) dialogView.findViewById(R.id.tv_red_packet_status);
		final Button claimButton = (Button) dialogView.findViewById(R.id.btn_claim_red_packet);
		Button detailButton = (Button) dialogView.findViewById(R.id.btn_view_detail);
		
		// 构建弹窗
		VariantHolder builder = new VariantHolder(activity);
		AlertParams alertParams = (AlertParams) builder.value;
		alertParams.customView = dialogView;
		alertParams.cancelable = true;
		// The dialog is built before the branches so each click listener below can be handed it.
		final AppDialog dialog = builder.buildDialog();
		
		// 根据状态设置UI
		if (isMine) {
			// 我发送的红包
			statusTextView.setText(LocaleStrings.translate(activity, "red_packet_sent_by_me"));
			// isMine is tested before status, so the sender sees the detail button whatever the
			// packet's status is.
			claimButton.setVisibility(View.GONE);
			
			// 显示查看详情按钮（带点击事件）
			detailButton.setVisibility(View.VISIBLE);
			detailButton.setText(LocaleStrings.translate(activity, "red_packet_view_detail"));
			detailButton.setOnClickListener(new RedPacketDetailClickListener(activity, dialog, packetId, amount, currency, message, groupId, 0));
		} else if (status == 3) {
			// 已抢完（别人发的）
			statusTextView.setText(LocaleStrings.translate(activity, "red_packet_finished"));
			claimButton.setVisibility(View.GONE);
			
			// 显示查看详情按钮（带点击事件）
			detailButton.setVisibility(View.VISIBLE);
			detailButton.setText(LocaleStrings.translate(activity, "red_packet_view_detail"));
			detailButton.setOnClickListener(new RedPacketDetailClickListener(activity, dialog, packetId, amount, currency, message, groupId, 1));
		} else if (status == 4) {
			// 已过期（别人发的）
			statusTextView.setText(LocaleStrings.translate(activity, "red_packet_expired"));
			claimButton.setVisibility(View.GONE);
			
			// 显示不可点击的“已过期”按钮
			detailButton.setVisibility(View.VISIBLE);
			detailButton.setText(LocaleStrings.translate(activity, "red_packet_expired"));
			// For an expired packet the detail button is reused as a disabled label with no
			// listener.
			detailButton.setEnabled(false);
		} else if (status == 2) {
			// 我已经领过并展开了红包
			statusTextView.setText(LocaleStrings.translate(activity, "red_packet_you_claimed"));
			claimButton.setVisibility(View.GONE);
			
			// 显示查看详情按钮（带点击事件）
			detailButton.setVisibility(View.VISIBLE);
			detailButton.setText(LocaleStrings.translate(activity, "red_packet_view_detail"));
			detailButton.setOnClickListener(new RedPacketDetailClickListener(activity, dialog, packetId, amount, currency, message, groupId, 2));
		} else {
			// 别人发的，未领取
			statusTextView.setText("");
			// Only this branch, reached when the packet is not mine and status is none of 2, 3 or
			// 4, shows the claim button; its listener receives the dialog, packet, sender and
			// message.
			claimButton.setVisibility(View.VISIBLE);
			detailButton.setVisibility(View.GONE);
			
			// 设置领取按钮的文字
			claimButton.setText(LocaleStrings.translate(activity, "red_packet_open_button"));
			
			// 设置领取按钮点击事件
			claimButton.setOnClickListener(new CancelClickListener(activity, dialog, packetId, senderId, messageInfo));
		}
		
		// 显示弹窗
		dialog.show();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Results are routed by request code; any code not listed is handled only by super.
		switch(requestCode)
		{
			case 1001:
			case 1002:
			case 1021: {
				// The media-pick codes depend on activityResultHandler, which initView creates.
				activityResultHandler.handleActivityResult(requestCode, resultCode, data);
				break;
			}
			case 1003:
			{
				if(this.giftManager != null)
				{
					// When a gift manager exists, a DispatchingAsyncTask runs on the popup's host
					// activity with a GiftExchangeCallback in mode 2.
					GiftPopupView popupView = this.giftManager.controller;
					Activity hostActivity = (Activity) popupView.matrix;
					GiftExchangeCallback action = new GiftExchangeCallback(popupView, 2);
					DispatchingAsyncTask task = new DispatchingAsyncTask(1, hostActivity, false);
					task.data = hostActivity;
					task.target = action;
					task.execute();
				}
				break;
			}
			case 1004:
			{
				// File results are sent as friend chat (type 0) to friendId, with no group id.
				FileSendHelper.handleFileResult(this, requestCode, resultCode, data, 0, this.friendId, null);
				break;
			}
            case 1006:
            {
            	sendShortVideo(data);
                break;
            }
            case 1011: {
                sendContactCard(this, messageAdapter, data);
                break;
            }
			case 1012:
			{
				forwardMessage(this, data);
				// After a forward, multi-select mode is left so the selection does not stay
				// active.
				if (multiSelectMode) {
					ChatAdapter adapter = getChatAdapter();
					if (adapter != null) exitMultiSelect(adapter);
				}
				break;
			}
			case 1015: {
				sendLocation(this, data);
				break;
			}
			case 1017: {
				// Only result code 2002 closes this chat screen; other results leave it open.
				if (resultCode == 2002) {
					super.finish();
				}
				break;
			}
			case 1020: {
				// 检查是否是支付成功返回
				if (resultCode == android.app.Activity.RESULT_OK && data != null) {
					// 支付成功，添加红包消息到聊天界面
					try {
						String packetId = data.getStringExtra("packet_id");
						String amount = data.getStringExtra("amount");
						String currency = data.getStringExtra("currency");
						String message = data.getStringExtra("message");
						
						// A message is added only for a non-empty packet_id; otherwise a warning
						// is logged and nothing is shown.
						if (packetId != null && !packetId.isEmpty()) {
							// 创建红包消息内容（JSON 格式）
							com.alibaba.fastjson.JSONObject redPacketInfo = new com.alibaba.fastjson.JSONObject();
							// Missing extras get defaults, and status starts at 1 (unclaimed); the
							// claim dialog falls into its last branch for this value unless the
							// packet is mine.
							redPacketInfo.put("packet_id", packetId);
							redPacketInfo.put("amount", amount != null ? amount : "0");
							redPacketInfo.put("currency", currency != null ? currency : "USDT");
							redPacketInfo.put("message", message != null ? message : "恭喜发财，大吉大利");
							redPacketInfo.put("status", 1);  // 1=待领取
							
				            // The current login user is the sender, and 10 is the message type the
				            // red-packet message is created with.
				            java.lang.String fromUserId = ((PLoginInfo) ImLinkState.getInstance().loginInfo).getLoginUserId();
							Message redPacketMessage = new Message(fromUserId, "我", 
									System.currentTimeMillis(), redPacketInfo.toJSONString(), 10);
							redPacketMessage.setSendStatus(1);
							
							// 添加到聊天界面
							MyApplication.sInstance.imManager.userCache.addMessage(this, friendId, redPacketMessage);
							
							// 刷新 UI
							if (messageAdapter != null) {
								// The adapter is refreshed only if it has been created; the
								// message is already stored in the user cache.
								messageAdapter.notifyDataSetChanged();
							}
							
							android.util.Log.i("FriendChattingActivity", "红包消息已添加到聊天界面: packetId=" + packetId);
						} else {
							android.util.Log.w("FriendChattingActivity", "红包支付成功但 packetId 为空");
						}
					} catch (Exception e) {
						LogUtils.logError(e, new StringBuilder("添加红包消息失败: "), "FriendChattingActivity", e);
					}
				}
				break;
			}
		}
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		// Set before super.onCreate so the base setup sees friend-chat type; initView passes
		// chatType to ChattingModeAdapter.
		this.chatType = 0;
		super.onCreate(savedInstanceState);

		// 注册实时语音“呼入”监听器
		MyApplication.sInstance.imManager.messageSender.videoCallInObserver = messageListener;
		
		// 注册接收礼物时的回调
		if(this.giftManager != null)
		{
			// The gift observer is registered only when a gift manager exists; the application is
			// reached through the popup's host activity.
			GiftPopupView popupView = this.giftManager.controller;
			((MyApplication) ((Activity) popupView.matrix).getApplicationContext()).imManager.messageSender.receivedGiftObserver =
				((GiftPackagePanel) popupView.exchangeView).getReceivedGiftObserverForGiftToolsUI();
		}
	}
	
	@Override
	public final void onDestroy()
	{
		// saveRecordAndStop(true) runs only when a call manager exists and
		// RealTimeVoiceWrapper.active is false. With no manager, nothing happens; with an active
		// call, the call is left running.
		if (this.realTimeCallManager == null || !RealTimeVoiceWrapper.active)
		{
			if(this.realTimeCallManager != null)
				this.realTimeCallManager.saveRecordAndStop(true);
		}

		// 销毁前：停录音、释放播放器、释放录音器对象
		resetVoiceInput();
		
		// 释放MediaPlayer资源
        if(messageAdapter != null)
        {
        	// The adapter's voice playback MediaPlayer is released; any exception is logged so the
        	// remaining teardown still runs.
        	ObserverHolder audioPlayer = (ObserverHolder) messageAdapter.voicePlayHelper.tertiary;
        	try
        	{
        		((MediaPlayer) audioPlayer.player).release();
        	}
        	catch (Exception e)
        	{
        		Log.w("sk5", "release()时出错了！", e);
        	}
        }
        
		// 移除会话变化通知sessionListener，以避免activity销毁后仍被回调
		chatSession = MyApplication.sInstance.imManager.userCache.getOrLoadMessages(this, friendId);
		if (chatSession != null && sessionListener != null)
		{
			chatSession.removeObserver(sessionListener);
		}
		
		// 解除在线状态变更回调
		UserEntity.removeLiveStatusChangeObs(this.liveStatusListener);
		
		// 本界面已销毁时，切记把实时语音“呼入”监听器去掉，以免无用资源的不必要回调
		MyApplication.sInstance.imManager.messageSender.videoCallInObserver = null;
		
		// 移除接收礼物时的回调
		if(this.giftManager != null)
			((MyApplication) ((Activity) this.giftManager.controller.matrix).getApplicationContext()).imManager.messageSender.receivedGiftObserver = null;
		
		// 注销备注变更接收器
		BroadcastHelper.unregisterReceiver(this, remarkReceiver);
		
		// Called last, after this screen's own observers and receiver are gone.
		super.onDestroy();
	}
	
	/** 
     * 当前Activity从前台退到后台时，会调用onPause方法：取消onResume中设置的"拦截消息通知"标识和回调。
     */
	@Override
	public final void onPause()
	{
		super.onPause();

		// 清理"拦截消息通知"标识
		MyApplication.sInstance.imManager.pendingUid = null;

		// 解除消息回调监听（避免不必要的页面被回调哦）
		MyApplication.sInstance.imManager.messageSender.chatObserver = null;
		// The group observer is cleared together with the chat observer, undoing the pair set in
		// onResume.
		MyApplication.sInstance.imManager.messageSender.groupObserver = null;
		// 解除状态发生改变的监听
		MyApplication.sInstance.imManager.threadManager.presenceCallback = null;
		
		// 停录音、释放播放器、释放录音器对象
		resetVoiceInput();
	}
	
	@Override
	public final void onResume()
	{
		super.onResume();
		// 应用状态栏样式
		StatusBarHelper.apply(this);

		// This is checked on every resume, so a notification-setting change made on another screen
		// shows when the user returns.
		if (LoginInfoStore.isNotifyEnabled(this, friendId))
			silentIconView.setVisibility(View.GONE);
		else
			silentIconView.setVisibility(View.VISIBLE);
		
		// 设置"拦截消息通知"标识
		MyApplication.sInstance.imManager.pendingUid = friendId;
		// 设置消息回调监听
		MyApplication.sInstance.imManager.messageSender.chatObserver = onlineListener;
		// friendStatusCallback is the voice-invite handler that initView builds.
		MyApplication.sInstance.imManager.messageSender.groupObserver = friendStatusCallback;

		// 添加好友在线状态变化监听器
		UserEntity.addLiveStatusChangeObs(this.liveStatusListener);

		// 注册实时在线状态事件回调
		MyApplication.sInstance.imManager.threadManager.presenceCallback = presenceListener;
		MyApplication.sInstance.imManager.messageSender.sendCommand(4, 0, friendId);
		
		// A friend missing from the heartbeat manager is shown as offline.
		UserEntity friendWrapper = MyApplication.sInstance.imManager.heartbeatManager.getFriend(friendId);
		if (friendWrapper != null)
		{
			updateLiveStatus(friendId, friendWrapper.isOnline());
		}
		else
		{
			updateLiveStatus(this.friendId, false);
		}
	}
	
	@Override
	public final void initData()
	{
		super.initData();
    	// 传过来的参数
    	Intent intent = getIntent();
		
    	// 读取Activity要传过来的参数
		ArrayList<Object> fromIntent = new ArrayList<Object>();
		
		// The values pass through a list and are cast back below, so the friend extra must be a
		// String; a missing friend extra gives a null friendId, a missing call flag gives false
		// and a missing time gives 0.
		Serializable selectedObj = intent.getSerializableExtra("__selected$friend__");
		fromIntent.add(selectedObj);
		
		boolean beAcallFlag = intent.getBooleanExtra("__startupRealTimeVoiceBeCallingForInit__", false);
		fromIntent.add(beAcallFlag);
		
		long beAcallTime = intent.getLongExtra("__startupRealTimeVoiceBeCallingTimeForInit__", 0);
		fromIntent.add(beAcallTime);
		
		// 获得从上级Activity传过来的参数
		this.friendId = (String)fromIntent.get(0);
		this.realTimeVoiceBeCalling = (Boolean)fromIntent.get(1);
		this.realTimeVoiceCallTime = (Long)fromIntent.get(2);
		
		// forId mirrors friendId, and chatName is cleared here; initView fills it from the
		// friend's remark name.
		this.forId = friendId;
		this.chatName = null;
	}

	@Override
	public final void initListeners()
	{
		// 联系人显示
		ChattingClickListener onClick = new ChattingClickListener(this, 0);
		// One listener in mode 0 is shared by the status text, the nickname and the see-more
		// button.
		this.liveStatusView.setOnClickListener(onClick);
		this.nickNameView.setOnClickListener(onClick);
		this.seeMoreBtn.setOnClickListener(onClick);

		// + 号按钮行为
		this.plusBtn.setOnClickListener(new ClickDispatcher(this, 9));
		
		// 发送按钮行为
		this.sendBtn.setOnClickListener(new ChattingClickListener(this, 2));

		// 返回按钮行为
		this.backToFriendsBtn.setOnClickListener(new ChattingClickListener(this, 3));
		// 选择（切换）录制模式
		this.voiceRecordBtn.setOnClickListener(new ChattingClickListener(this, 4));
		
		// 麦克风 按住说话按钮的行为
		this.holdToTalkBtn.setOnTouchListener(new ChatTouchListener(this, 1));
		
		// 输入框点击行为监听
		this.msgEditText.setOnClickListener(new ChattingClickListener(this, 1));
		// 输入框焦点变化监听
		this.msgEditText.setOnFocusChangeListener(new FocusChangeDispatcher(this, 3));
		// 输入框文本变化监听
		this.msgEditText.addTextChangedListener(new TextWatcherDispatcher(this, 0));
		
		this.listView.setOnTouchListener(new ChatTouchListener(this, 0));
		
		// The base class binds the list-level listeners after the per-control ones above.
		bindListListeners(this, this.listView, this.messageAdapter);
	}

	@Override
	public final void initView(Bundle savedInstanceState)
	{
		super.initView(savedInstanceState);
		
		// The layout must be set before any findViewById below.
		setContentView(R.layout.chatting_list_view_friend);
		// 调整状态栏占位
		StatusBarHelper.adjustPlaceholder(this.findViewById(R.id.chatting_status_bar_placeholder));
		// 应用状态栏样式
        StatusBarHelper.apply(this);

		this.msgEditText = findViewById(R.id.chatting_list_view_msgEdit);
		// 设置输入框提示文字
		this.msgEditText.setHint(LocaleStrings.translate(this, "chat_input_hint"));
		// 添加粘贴图片时的回调
		this.msgEditText.setOnPasteImageListener(new ChatCallbackListener(this));
		
		this.voiceRecordBtn = findViewById(R.id.chatting_list_view_voiceRecordBtn);
		this.holdToTalkBtn = findViewById(R.id.chatting_list_view_holdToTalkBtn);
		// 设置按住说话按钮文字
		this.holdToTalkBtn.setText(LocaleStrings.translate(this, "chat_hold_to_talk"));
		this.msgEditWrapper = findViewById(R.id.chatting_list_view_msgEditWrapper);
		this.sendBtn = findViewById(R.id.chatting_list_view_sendBtn);
		this.plusBtn = findViewById(R.id.chatting_list_view_plusBtn);
		this.nickNameView = findViewById(R.id.chatting_list_view_nickNameView);
		this.silentIconView = findViewById(R.id.chatting_list_view_silentIconView);
		this.liveStatusView = findViewById(R.id.chatting_list_view_liveStatusView);
		this.backToFriendsBtn = findViewById(R.id.chatting_list_view_backToFriendsBtn);
		this.seeMoreBtn = findViewById(R.id.chatting_list_view_seeMoreBtn);
		this.rootLayout = findViewById(R.id.chatting_list_view_rootLL);

		this.bottomContentLayout = findViewById(R.id.chatting_list_view_bottomContentFL);
		
		this.listView = this.findViewById(R.id.chatting_list_view_listView);

		// 会话记录数据初始化
		if (chatSession == null)
			chatSession = new ObservableList();

		// 创建chatInputHelper装饰类
		this.chatInputHelper = new ChatInputHelper(this, this);
		
		// The adapter depends on chatType from onCreate and forId from initData.
		this.messageAdapter =
            new ChattingModeAdapter(this, this, listView, chatType, forId, 0);
		this.listView.setAdapter(messageAdapter);
		
		UserEntity friendWrapper =
            MyApplication.sInstance.imManager.heartbeatManager.getFriend(friendId);
		// For an id not in the friend list, a prompt shows the id formatted into the hint and no
		// history is bound.
		if (friendWrapper == null)
		{
			VariantHolder builder = new VariantHolder(FriendChattingActivity.this);
			((AlertParams)builder.value).title =
                getResString(R.string.general_prompt);
			((AlertParams)builder.value).message =
                MessageFormat.format(getString(R.string.chat_has_been_not_lover_hint),
                                     friendId);
			builder.setPositiveButton(getResString(R.string.general_got_it),
                                      new DialogClickListener(this, 0));
			builder.showDialog();
		}
		else
		{
			// 展示好友名称，并设置联系人在线状态
			chatName = friendWrapper.getNickNameWithRemark();
			this.nickNameView.setText(chatName);
			updateLiveStatus(friendId, friendWrapper.isOnline());

			// 设置当有notifyDataChanged被调用时的被通知处理代码
			sessionListener = new ChatMessageObserver2(this, 0);
			chatSession = MyApplication.sInstance.imManager.userCache.getOrLoadMessages(this, friendWrapper.getUser_uid());
			// 先设置过去的聊天记录，再更新
			chatSession.addObserver(sessionListener);
			messageAdapter.bindItems(chatSession.items);
			messageAdapter.notifyDataSetChanged(); 

            // When no message is highlighted, the list scrolls to the bottom now and again after a
            // posted layout pass, since the first scroll can run before rows are measured.
            if (!highlightOnceMessage(listView, highlightMsgFp)) {
                messageAdapter.scrollToBottom();
                if (messageAdapter.listView != null) messageAdapter.listView.post(() -> messageAdapter.scrollToBottom());
            }
		}
		
		// 实时语音呼叫管理类
		this.realTimeCallManager = new RealTimeVoiceWrapper(this);
		
		// 设置实时语音“好友状态”回调监听器
		VoiceChatInviteHandler inviteHandler = new VoiceChatInviteHandler();
		inviteHandler.chattingActivity = this;
		// The handler gets this activity, the call manager and its operation layout; onResume
		// installs it as the group observer.
		inviteHandler.container = this.realTimeCallManager.operationLayout;
		inviteHandler.voiceChatManager = this.realTimeCallManager;
		this.friendStatusCallback = inviteHandler;
		
		// 如果有实时语音通话请求信号传过来，则直接提示用户是否即时接听哦
		if(this.realTimeVoiceBeCalling)
		{
			// 通话请求已超过26秒，则提示“通话请求已经过期”
			if (System.currentTimeMillis() - realTimeVoiceCallTime > 26 * 1000)
			{
				// A pending call older than 26 s gets an expired-call prompt; otherwise the
				// handler gets a simulated status event via update(null, friendId). For example, a
				// call time 30,000 ms ago shows the prompt, 20,000 ms ago starts the invite flow,
				// and a missing time of 0 always counts as expired.
				final VariantHolder builder = new VariantHolder(FriendChattingActivity.this);
				((AlertParams)builder.value).title =
                    getResString(R.string.general_prompt);
				((AlertParams)builder.value).message =
                    getResString(R.string.real_time_chat_be_request_from_notification_timeout_hint);
				builder.setPositiveButton(getResString(R.string.real_time_chat_be_request_from_notification_timeout_hint_btn),
                                          new DialogClickListener(this, 1));
				builder.setNegativeButton(getResString(R.string.general_cancel), null);
				builder.showDialog();
			}
			else
			{
				// 模拟一个好友状态回调事件
				if(friendStatusCallback != null)
					friendStatusCallback.update(null, this.friendId);
			}
		}
        
        // Activity结果处理类
        this.activityResultHandler =
            new MediaPickHelper(this, this.rootLayout, this.friendId, 0);
        
        // + 号按钮展开的底部面板
		this.bottomPanel = new ChatPlusMenuBuilder(this, this, this.bottomContentLayout, 0);
		
        // 表情按钮和表情面板
		this.openFaceBtn = this.findViewById(R.id.chatting_list_view_openFaceBtn);
		// The face board inserts into msgEditText; emoji taps go to EmojiLoader and tool taps go
		// to ToolBoxListener.
		this.faceBoard = this.findViewById(R.id.i_faceboard);
		// 设置表情面板的目标编辑框
		this.faceBoard.setInputEt(msgEditText);
		// 设置表情点击代理
		this.faceBoard.setOnOperationListener(new EmojiLoader(2, this.msgEditText, this));
		// 设置工具箱点击代理
		this.faceBoard.setOnToolBoxListener(new ToolBoxListener(this));
		// 监听展开表情图标点击
		this.openFaceBtn.setOnClickListener(new ClickDispatcher2(this.faceBoard, 12));
		// 改色
		setTintedBackground(this.voiceRecordBtn, com.selsatec.chat.R.drawable.chat_realvoice_btn);
		// The same black tint is applied to each of the voice, face and plus buttons.
		setTintedBackground(this.openFaceBtn, com.selsatec.chat.R.drawable.chat_face_btn);
		setTintedBackground(this.plusBtn, com.selsatec.chat.R.drawable.chat_plus_btn);
	}

}
