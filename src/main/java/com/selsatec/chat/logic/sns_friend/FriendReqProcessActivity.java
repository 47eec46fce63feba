/*
 * Shows an incoming friend request from the UserEntity in the intent extra "__friendInfo__":
 * nickname, uid, the request note kept in ex1, and the avatar. The code needs initData before
 * initView, which reads friendInfo, and initView before initListeners, which uses the views. The
 * agree, reject and profile-area clicks go to FriendReqClickDispatcher with codes 0, 1 and 2.
 * buildProcessRequest builds the command body that carries the local user's uid and nickname
 * together with the requester's uid.
 */
package com.selsatec.chat.logic.sns_friend;

import com.bumptech.glide.Glide;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.chat.im.dto.CMDBody4ProcessFriendRequest;
import com.selvanor.framework.dto.DataFromServer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import life.dp.app.R;
import unnamed.FriendReqClickDispatcher;
import unnamed.GroupAvatarLoader;
import unnamed.ImageUtils;
import unnamed.StringUtils2;

/**
 * （针对好友）通知消息中的好友添加验证信息处理界面。
 */
public class FriendReqProcessActivity extends DataLoadableActivity
{
	/** 本类中日志打印用的TAG */
	private final static String TAG = "FriendReqProcessActivity";
	
	public static final int DEFAULT_FLAG;
	
	static
	{
		DEFAULT_FLAG = 0;
	}

	/** 发起加好友请求的人员昵称显示控件 */
	public TextView nicknameView = null;
	/** 发起加好友请求的人员UID显示控件 */
	public TextView uidAndMailView = null;
	/** 发起加好友请求的人员附加说明信息显示控件 */
	public TextView bzView = null;
	/** 好友头像显示控件 */
	public ImageView faceView = null;
	/** 同意加好友按钮 */
	public Button agreeBtn = null;
	/** 拒绝加好友按钮 */
	public Button rejectBtn = null;
	/** 头像和昵称部分，用于个人详情跳转 */
	public LinearLayout personInfoLayout = null;
	
	/** 发起加好友请求的用户信息 */
	public UserEntity friendInfo = null;
	
	/**
	 * 建立好友请求处理事务所用的DTO。
	 * 
	 * @param aActivity 当前的好友请求处理界面
	 * @return {@link CMDBody4ProcessFriendRequest}实例
	 */
	public static CMDBody4ProcessFriendRequest buildProcessRequest(FriendReqProcessActivity aActivity)
	{
		int appFlag = MyApplication.launchState;
		// Requires a logged-in current user on the application's IM manager and a non-null
		// friendInfo; either one missing throws a NullPointerException below.
		UserEntity currentUser = ((MyApplication) aActivity.getApplicationContext()).imManager.currentUser;
		
		CMDBody4ProcessFriendRequest rto = new CMDBody4ProcessFriendRequest();
		
		rto.setLocalUserUid(currentUser.getUser_uid());
		// The source uid is the requester, and the local fields describe the user who is answering
		// the request.
		rto.setSrcUserUid(aActivity.friendInfo.getUser_uid());
		rto.setLocalUserNickName(currentUser.getNickname());
		
		return rto;
	}

	@Override
	public final void initData()
	{
		{
			Intent intent = getIntent();
			List<Serializable> serializableData = new ArrayList<Serializable>();
			serializableData.add(intent.getSerializableExtra("__friendInfo__"));
			// A missing extra leaves friendInfo null.
			this.friendInfo = (UserEntity)serializableData.get(0);
		}
	}
	
	@Override
	public final void initListeners()
	{
		// Codes 0, 1 and 2 select the agree, reject and profile actions in the dispatcher.
		this.agreeBtn.setOnClickListener(new FriendReqClickDispatcher(this, 0));
		this.rejectBtn.setOnClickListener(new FriendReqClickDispatcher(this, 1));
		this.personInfoLayout.setOnClickListener(new FriendReqClickDispatcher(this, 2));
	}

	/**
	 * 初始化所有UI控件对象。
	 */
	@Override
	public final void initView(Bundle savedInstanceState)
	{
		this.titleBarResId = R.id.sns_friend_request_process_form_titleBar;
		
		setContentView(R.layout.sns_friend_request_process_form);

		//先读取控件
		this.nicknameView = (TextView) findViewById(R.id.sns_friend_request_process_form_nicknameView);
		this.uidAndMailView = (TextView) findViewById(R.id.sns_friend_request_process_form_uidAndMailView);
		this.bzView = (TextView) findViewById(R.id.sns_friend_request_process_form_bzView);
		this.agreeBtn = (Button) findViewById(R.id.sns_friend_request_process_form_agreeBtn);
		this.rejectBtn = (Button)findViewById(R.id.sns_friend_request_process_form_rejectBtn);
		this.faceView = (ImageView)findViewById(R.id.sns_friend_request_process_form_faceView);
		this.personInfoLayout = (LinearLayout)findViewById(R.id.sns_friend_request_person_info_LL);
		
		// 修改控件内的标题
		this.setTitle(R.string.sns_friend_request_process_form_title);
		
		// 初始时不自动加载该页面的数据
		this.autoLoad = false;
		
		// The text is bound before the avatar load starts.
		this.onDataLoaded(this.friendInfo);
		
		// Reads friendInfo directly, so a null entity throws here even though onDataLoaded only
		// showed a toast.
		GroupAvatarLoader.loadImage(Glide.with(this), friendInfo.getUser_uid(), friendInfo.getUserAvatarFileName(), this.faceView, 30, com.selsatec.chat.R.drawable.default_avatar_yuan_60_3x, true, true);
	}
 
	@Override
	public final DataFromServer requestData(String... params)
	{
		// Returns null; with autoLoad off, the screen is filled straight from the intent's entity.
		DataFromServer resultFromServer = null;
		return resultFromServer;
	}
	 
	@Override
	public final void onDataLoaded(Object o)
	{
		// 显示详细资料
		if (o != null && o instanceof UserEntity)
		{
			UserEntity dtoToView = (UserEntity)o;

			nicknameView.setText(dtoToView.getNickname());
			uidAndMailView.setText(dtoToView.getUser_uid());
			// ex1 is shown as the request note only when it is non-null and its string form is not
			// empty; otherwise bzView keeps its layout text.
			if(this.friendInfo.getEx1() != null && !StringUtils2.isEmpty(String.valueOf(this.friendInfo.getEx1()), false))
				this.bzView.setText(String.valueOf(this.friendInfo.getEx1()));
		}
		else
		{
			Log.w(TAG, "dateToView=" + o);
			ImageUtils.showToast(
					this
					, "dateToView="+o, Toast.LENGTH_SHORT, WidgetUtils.ToastType.WARN);
		}
	}
}
