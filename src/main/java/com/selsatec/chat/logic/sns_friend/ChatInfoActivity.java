/*
 * Shows the chat settings for one user identified by the uid and nickname extras. initData reads
 * those extras, initView binds the view fields, and initListeners attaches click and checked
 * listeners. Each onResume reads the view fields and repaints them: the name and avatar come from
 * the friend cache when the uid is a friend, or from an alarm entry when it is not. The
 * do-not-disturb switch follows the stored notify setting, and the top switch follows two alarm
 * lookups. Each listener object receives this activity and an index that tells the controls apart.
 */
package com.selsatec.chat.logic.sns_friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selsatec.android.widget.ActivityRoot;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.search.model.MsgSummaryContentDTO;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import life.dp.app.R;

import unnamed.AlarmMessage;
import unnamed.AlarmsProvider;
import unnamed.ChatInfoCheckedListener;
import unnamed.ChatInfoClickListener;
import unnamed.DebugLogger;
import unnamed.GroupAvatarLoader;
import unnamed.ImageUtils;
import unnamed.LoginInfoStore;
import unnamed.ChatHistoryClearTask;
import unnamed.SearchScope;
import unnamed.StorageUtils2;
import unnamed.StringUtils2;

public class ChatInfoActivity extends ActivityRoot
{
	public static final int initialValue = 0;

	public TextView nickNameView = null;
	public ImageView avatarImageView = null;
	public TextView guestFlagView = null;
	// **************************查询聊天记录相关
	public Button searchMsgHistoryBtn = null;
	/** 清空聊天记录 */
	public Button clearMsgHistoryBtn = null;
	// **************************新建群聊相关
	public ImageView createGroupImageView = null;
	// **************************消息免打扰
	public Button msgNoPromptBtn;
	public CheckBox msgNoPromptSwitch;
	// **************************聊天置顶
	public Button topBtn;
	public CheckBox topSwitch;

	/** 用户要显示聊天信息的uid */
	public String uid = null;
	/**
	 * Nickname from the intent. onResume shows it when the uid is not a cached friend, and closes
	 * the screen when it is null.
	 */
	public String nickname = null;
	
	/**
	 * Passes the context as both of the first two arguments of a ChatHistoryClearTask, together
	 * with the chat type and data id, then runs it with execute(). This method does not start an
	 * activity itself.
	 */
	public static void openChatInfo(Context context, int chatType, String dataId) {
		new ChatHistoryClearTask(context, context, chatType, dataId).execute();
	}

	/**
	 * Wraps the chat type and data id in a summary DTO, leaving its other fields at their
	 * defaults. SearchScope builds an intent from that DTO, and the intent is started from the
	 * given context.
	 */
	public static void startChatInfoActivity(Context context, int chatType, String dataId) {
		MsgSummaryContentDTO dto = new MsgSummaryContentDTO();
		dto.setChatType(chatType);
		dto.setDataId(dataId);

		Intent intent = SearchScope.createDetailIntent(context, dto, null);
		context.startActivity(intent);
	}
	
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);

		// Only request code 1016 is acted on. When it returns RESULT_OK, this screen passes result
		// 2002 to its own caller and closes. Any other result leaves the screen open, and any
		// other request code is only logged.
		switch(requestCode)
		{
			case 1016:
				if(resultCode == RESULT_OK)
				{
					setResult(2002);
					finish();
				}
				break;
			default:
				DebugLogger.logRequest(requestCode, "!!! onActivityResult-> requestCode=", "ChatInfoActivity");
				break;
		}
	}
	
	@Override
	public final void onResume()
	{
		super.onResume();

		// Both values come from initData. Without either one there is nothing to show, so the
		// screen closes after the dialog, and the return skips every view update below.
		if(this.uid == null
				|| this.nickname == null)
		{
			ImageUtils.showInfoDialog(this, getResString(R.string.general_error), getResString(R.string.general_invalid_data));
			Log.w("ChatInfoActivity", "无效的数据：uidFromIntent=" + this.uid+", nicknameFromIntent="+nickname);
			finish();
			return;
		}
		
		//------- 刷新UI相关
		UserEntity finded;
		// Any exception during the friend lookup is logged and treated as "not a friend", so the
		// screen still renders with the intent's nickname.
		try
		{
			finded = MyApplication.sInstance.imManager.heartbeatManager.getFriend(this.uid);
		}
		catch(Exception e)
		{
			Log.w("ChatInfoActivity",e);
			finded = null;
		}
		// This local copy shadows the field. A friend's remarked name can then replace it for
		// display while the field keeps the intent value for the next resume.
		String nickname = this.nickname;
		String avatarUrl = null;
		boolean isFriend = finded != null;

		if(isFriend)
		{
			// 从本地加载
			avatarUrl = finded.getUserAvatarFileName();
			nickname = finded.getNickNameWithRemark();//若有remark优先

			guestFlagView.setVisibility(View.GONE);
		}else{
			// For a non-friend, the avatar comes from the alarm entry found with 8 and this uid.
			// If there is no such entry, avatarUrl stays null.
			AlarmMessage alarmResult = MyApplication.sInstance.imManager.notificationHelper.findAlarm(8, this.uid);
			if(alarmResult != null) {
				avatarUrl = alarmResult.avatarFileName;
			}

			// The guest flag is shown for a non-friend unless StringUtils2.isEmpty reports the uid
			// as empty.
			guestFlagView.setVisibility(StringUtils2.isEmpty(this.uid, true)?View.GONE:View.VISIBLE);
		}

		nickNameView.setText(nickname);

		//免打扰
		boolean bNotPrompt = !LoginInfoStore.isNotifyEnabled(this, uid);
		msgNoPromptSwitch.setChecked(bNotPrompt);

		//置顶：任一会话置顶即视为置顶
		boolean gpTopTag;
		// The lookup with 8 runs only when the entry found with 4 is missing or not marked
		// alwaysTop. A missing entry counts as not on top.
		AlarmsProvider alarmsProvider = MyApplication.sInstance.imManager.notificationHelper;
		AlarmMessage alarmMessageSngList = alarmsProvider.findAlarm(4, uid);
		gpTopTag = alarmMessageSngList != null && alarmMessageSngList.alwaysTop;
		if(!gpTopTag)
		{
			AlarmMessage alarmMessageStgList = alarmsProvider.findAlarm(8, uid);
			gpTopTag = alarmMessageStgList != null && alarmMessageStgList.alwaysTop;
		}
		topSwitch.setChecked(gpTopTag);

		// The loader runs for every non-friend and for a friend with an avatar URL; a friend
		// without one keeps the layout's avatar.
		if (!StringUtils2.isEmpty(avatarUrl, false) || !isFriend){
			GroupAvatarLoader.loadImage(Glide.with(this), this.uid, avatarUrl, avatarImageView, 30,
					com.selsatec.chat.R.drawable.default_avatar_yuan_60_3x, true, false);
		}

	}
	
	@Override
	public final void initData()
	{
		// Both extras pass through a list and are cast back to String. A missing extra stays null,
		// and onResume catches that case.
		Intent intent = getIntent();

		// ***************************** 传递过来参数
		String uidFromIntent = null;		//被查看的人
		String nicknameFromIntent = null;	//被查看人的昵称

		ArrayList<Object> params = new ArrayList<Object>();

		params.add(intent.getStringExtra("__uid__"));
		params.add(intent.getStringExtra("__nickname__"));

		uidFromIntent = (String)params.get(0);
		nicknameFromIntent = (String)params.get(1);
		
		//------------------------------------------------- 初始参数处理
		this.uid = uidFromIntent;
		this.nickname = nicknameFromIntent;
	}

	@Override
	public final void initListeners() {
		// Each control gets its own listener instance. The index is the only constructor argument
		// that differs between them: click indexes run 0 to 5 and checked indexes run 0 to 1.
		avatarImageView.setOnClickListener(new ChatInfoClickListener(this,0));

		msgNoPromptBtn.setOnClickListener(new ChatInfoClickListener(this,1));
		msgNoPromptSwitch.setOnCheckedChangeListener(new ChatInfoCheckedListener(this,0) );//0-免打扰

		topBtn.setOnClickListener(new ChatInfoClickListener(this,2));
		topSwitch.setOnCheckedChangeListener(new ChatInfoCheckedListener(this,1));//1-置顶

		createGroupImageView.setOnClickListener(new ChatInfoClickListener(this,3));

		clearMsgHistoryBtn.setOnClickListener(new ChatInfoClickListener(this,4));

		searchMsgHistoryBtn.setOnClickListener(new ChatInfoClickListener(this,5));
	}

	@Override
	public final void initView(Bundle savedInstanceState)
	{
		// Binds every view field that onResume and initListeners use. If a layout lacks one of
		// these ids, findViewById returns null and the later use of that field throws.
		this.titleBarResId = R.id.sns_chat_info_activity_titleBar;
		
		setContentView(R.layout.sns_chat_info_activity);

		this.nickNameView = (TextView)findViewById(R.id.sns_chat_info_activity_nickNameView);
		this.avatarImageView = (ImageView) findViewById(R.id.sns_chat_info_activity_adavarImageView);
		this.guestFlagView = (TextView)findViewById(R.id.sns_chat_info_activity_guestFlagView);
		this.searchMsgHistoryBtn = (Button)findViewById(R.id.sns_chat_info_activity_searhMsgHistoryBtn);
		this.clearMsgHistoryBtn = (Button)findViewById(R.id.sns_chat_info_activity_clearMsgHistoryBtn);

		this.createGroupImageView = (ImageView) findViewById(R.id.sns_chat_info_activity_createGroupImageView);

		this.msgNoPromptBtn = (Button)findViewById(R.id.sns_chat_info_activity_msgNoPromtBtn);
		this.msgNoPromptSwitch = (CheckBox)findViewById(R.id.sns_chat_info_activity_msgNoPromt_switch);

		this.topBtn = (Button)findViewById(R.id.sns_chat_info_activity_topBtn);
		this.topSwitch = (CheckBox)findViewById(R.id.sns_chat_info_activity_top_switch);

		setTitle("聊天信息");
	}

	/**
	 * 检查当前界面的用户id是否在本地好友缓存中存在。
	 * 
	 * @return true表示相应的用户id在本地存在，否则表示不存在（可能是陌生人聊天场景，即两者还不是好友）
	 */
	public final boolean containsUid()
	{
		// Casts the friend map to ConcurrentHashMap and checks it for the uid. Any exception,
		// including a failed cast or a null uid (which ConcurrentHashMap.containsKey rejects), is
		// logged and yields false.
		boolean b = false;
		
		try
		{
			b = ((ConcurrentHashMap) MyApplication.sInstance.imManager.heartbeatManager.friendsMap).containsKey(this.uid);
		}
		catch(Exception e)
		{
			Log.w("ChatInfoActivity", e);
		}
		
		return b;
	}
}
