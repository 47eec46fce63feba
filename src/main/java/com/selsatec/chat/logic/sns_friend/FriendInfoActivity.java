/*
 * Shows another user's profile from the UserEntity passed in the intent extra "__friendInfo__",
 * switching between a friend layout and a stranger layout. Friend status comes from isFriend,
 * which checks the viewed uid against the heartbeat manager's friendsMap each time it is called
 * rather than caching the answer. The code needs initData before initView, because initView reads
 * friendInfo, and initView before initListeners, because initListeners uses the views and
 * moreButton. initView binds the entity through onDataLoaded, which then starts UserDataGetReader,
 * and initView also starts PhotoPreviewTask. onActivityResult rebinds the nickname and friend-only
 * fields from the live friend list.
 */
package com.selsatec.chat.logic.sns_friend;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selsatec.android.widget.BaseActivity;
import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.TimeToolKit;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import life.dp.app.R;
import unnamed.AlertParams;
import unnamed.FriendInfoClickListener;
import unnamed.GroupAvatarLoader;
import unnamed.ImageUtils;
import unnamed.PopMenuDialog;
import unnamed.StorageUtils2;
import unnamed.StringUtils2;
import unnamed.UserDataGetReader;
import unnamed.ComponentHolder;
import unnamed.LoginInfoStore;
import unnamed.VariantHolder;

public class FriendInfoActivity extends DataLoadableActivity
{
	/** 本类中日志打印用的TAG */
	private static final String TAG = "FriendInfoActivity";
	
	public static final int DEFAULT_FLAG;
	
	static
	{
		DEFAULT_FLAG = 0;
	}
	 
	/**
	 * Created in initView only when the viewed user is a friend; for strangers it stays null,
	 * which is why initListeners guards its listener with isFriend.
	 */
	public Button moreButton = null;
	public PopMenuDialog friendPresenter = null;
	/**
	 * Clickable photo and voice areas; their count views are filled outside the code shown here.
	 */
	public ViewGroup photosLayout = null;
	public ViewGroup voicesLayout = null;
	public TextView photosCountView = null;
	public TextView voicesCountView = null;
	
	/** 用户昵称显示控件 */
	public TextView nickNameView = null;
	/** 该好友的原始昵称显示控件 */
	public TextView originalNickNameView = null;
	/** 用户UID显示控件 */
	public TextView uidView = null;
	/** 用户注册时间显示控件（仅好友或管理员可见） */
	public TextView registerTimeView = null;
	/** 用户性别图标显示控件 */
	public TextView statusView = null ;
	/** 用户最近登录时间显示控件 */
	public TextView latestLoginTimeView = null;
	/** “管理员”或“游客”标签显示控件 */
	public TextView guestFlagView = null;
	/**
	 * Keeps its layout text when the user's whatsUp is empty.
	 */
	public TextView whatsUpView = null;
	/**
	 * Falls back to a fixed "no further description" sentence when the user description is empty.
	 */
	public TextView otherCaptionView = null;
	
	/** 用户头像显示控件 */
	public ImageView avatarView = null;

	/** 加好友按钮（好友时为视频聊天按钮） */
	public Button addFriendBtn = null;
	/** 临时聊天按钮（好友时为聊天按钮） */
	public Button tempChatBtn = null;
	
	/** 陌生人不可见的附加信息。仅在好友情况下可见 —— 开始 － */
	public ViewGroup remarkLayout = null;
	/** 手机号码容器 */
	public ViewGroup mobileNumLayout = null;
	/** 更多描述信息容器 */
	public ViewGroup moreDescLayout = null;
	/** 手机号码分隔线 */
	public View mobileNumSeparator = null;
	/** 更多描述分隔线 */
	public View moreDescSeparator = null;
	
	/**
	 * All three buttons share one FriendInfoClickListener with code 6.
	 */
	public Button setRemarkBtn = null;
	public Button mobileNumBtn = null;
	public Button moreDescBtn = null;
	
	public TextView mobileNumText = null;
	public TextView moreDescText = null;
	/** 陌生人不可见的附加信息。仅在好友情况下可见 —— 结束 ― */
	 
	/** 该用户呈现的详细信息实体对象 */
	public UserEntity friendInfo = null;
	
	/**
	 * 显示好友独有的信息（备注、手机号、更多描述），仅当前显示的是好友时有效。
	 */
	public final void bindFriendDetails(UserEntity dtoToView)
	{
		// The nickname is reset here so that a remark changed in the edit screen shows up when
		// this method is called from onActivityResult.
		this.nickNameView.setText(dtoToView.getNickNameWithRemark());
		
		// For strangers only the nickname is set; the friend-only widgets keep the state initView
		// gave them, with remarkLayout GONE.
		if(isFriend())
		{
			// 设置了备注时才显示原始昵称
			if(!StringUtils2.isEmpty(dtoToView.getFriendRemark(), false))
			{
				this.originalNickNameView.setVisibility(View.VISIBLE);
			}
			else
			{
				this.originalNickNameView.setVisibility(View.GONE);
			}
			
			// 手机号显示控制
			this.mobileNumText.setText(dtoToView.getFriendMobileNum());
			// 更多信息显示控制
			this.moreDescText.setText(dtoToView.getFriendMoreDesc());
			
			// 手机号显示控制
			if(!StringUtils2.isEmpty(dtoToView.getFriendMobileNum(), true))
			{
				// Each layout and its separator are toggled together, so a hidden row leaves no
				// stray divider line.
				this.mobileNumLayout.setVisibility(View.VISIBLE);
				// 分隔线随之显示
				this.mobileNumSeparator.setVisibility(View.VISIBLE);
			}
			else
			{
				this.mobileNumLayout.setVisibility(View.GONE);
				// 分隔线随之隐藏
				this.mobileNumSeparator.setVisibility(View.GONE);
			}
			// 更多信息显示控制
			if(!StringUtils2.isEmpty(dtoToView.getFriendMoreDesc(), true))
			{
				this.moreDescLayout.setVisibility(View.VISIBLE);
				// 分隔线随之显示
				this.moreDescSeparator.setVisibility(View.VISIBLE);
				// Returning here skips the GONE branch below, which works as the else case.
				return;
			}
			this.moreDescLayout.setVisibility(View.GONE);
			// 分隔线随之隐藏
			this.moreDescSeparator.setVisibility(View.GONE);
		}
	}
	 
	/**
	 * 好友备注编辑界面返回时刷新显示。
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cancelled or failed results skip both the refresh and the super call.
		if (resultCode != Activity.RESULT_OK)
		{
			return;
		}
		
		// Only request code 1 triggers a refresh; other successful results go straight to super.
		if (requestCode == 1)
		{
			if(friendInfo!=null)
			{
				// 用好友的UID到好友列表中再查一遍
				UserEntity myFriend = MyApplication.sInstance
	        		.imManager.heartbeatManager.getFriend(friendInfo.getUser_uid());
				if(myFriend!=null)
				{
					// friendInfo itself is not replaced; only the nickname and friend-only widgets
					// are rebound.
					this.bindFriendDetails(myFriend);
				}
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public final void initData()
	{
		{
			Intent intent = getIntent();
			List<Serializable> serializableData = new ArrayList<Serializable>();
			// A missing extra adds null, leaving friendInfo null; an extra of another type throws
			// ClassCastException at the cast below.
			serializableData.add(intent.getSerializableExtra("__friendInfo__"));
			this.friendInfo = (UserEntity)serializableData.get(0);
		}
	}
	
	@Override
	public final void initListeners()
	{
		if(isFriend()){
			// Codes 0 to 6 passed to FriendInfoClickListener select which action runs; the same
			// activity instance is handed to each listener.
			this.moreButton.setOnClickListener(new FriendInfoClickListener(this, 0));
		}
		// For friends this button is labelled as video chat and for strangers as add friend, but
		// it keeps code 1 in both cases.
		this.addFriendBtn.setOnClickListener(new FriendInfoClickListener(this, 1));
		this.tempChatBtn.setOnClickListener(new FriendInfoClickListener(this, 2));
		// The avatar is looked up again by the same id as avatarView.
		findViewById(R.id.sns_friend_info_form_friendAdavarImageView).setOnClickListener(new FriendInfoClickListener(this, 3));
		photosLayout.setOnClickListener(new FriendInfoClickListener(this, 4));
		voicesLayout.setOnClickListener(new FriendInfoClickListener(this, 5));
		

		if(isFriend())
		{
			// One listener instance serves the remark, mobile number and description buttons.
			FriendInfoClickListener openMobileNumClicker = new FriendInfoClickListener(this, 6);
			this.setRemarkBtn.setOnClickListener(openMobileNumClicker);
			this.mobileNumBtn.setOnClickListener(openMobileNumClicker);
			this.moreDescBtn.setOnClickListener(openMobileNumClicker);
		}
	}
	 
	/**
	 * 初始化所有UI控件对象。
	 */
	@Override
	public final void initView(Bundle savedInstanceState)
	{
		this.titleBarResId = R.id.sns_friend_info_form_titleBar;
		
		setContentView(R.layout.sns_friend_info);

		// 先读取控件
		this.nickNameView = (TextView)findViewById(R.id.sns_friend_info_form_nickNameView);
		this.originalNickNameView = (TextView)findViewById(R.id.sns_friend_list_form_item_originalNickNameView);
		this.uidView = (TextView)findViewById(R.id.sns_friend_info_form_uidView);
		this.registerTimeView = (TextView)findViewById(R.id.sns_friend_info_form_registerTimeView);
		this.latestLoginTimeView = (TextView)findViewById(R.id.sns_friend_info_form_latestLoginTimeView);
		this.guestFlagView = (TextView)findViewById(R.id.sns_friend_info_form_guestFlagView);
		this.addFriendBtn = (Button)findViewById(R.id.sns_friend_info_form_addFriendBtn);
		this.tempChatBtn = (Button)findViewById(R.id.sns_friend_info_form_temporay_chat_ex_btn);
		this.avatarView = (ImageView)findViewById(R.id.sns_friend_info_form_friendAdavarImageView);
		this.statusView = (TextView)findViewById(R.id.sns_friend_list_form_item_status);
		this.whatsUpView = (TextView)findViewById(R.id.sns_friend_list_form_item_whatsupView);
		this.otherCaptionView = (TextView)findViewById(R.id.sns_friend_list_form_item_othercaptionView);
		this.photosLayout = (ViewGroup)findViewById(R.id.sns_friend_list_form_item_photos_LL);
		this.voicesLayout = (ViewGroup)findViewById(R.id.sns_friend_list_form_item_profilevoices_LL);
		this.photosCountView = (TextView)findViewById(R.id.sns_friend_list_form_item_photos_count);
		this.voicesCountView = (TextView)findViewById(R.id.sns_friend_list_form_item_pvoices_count);

		// 好友独有的信息（非好友无法看到）
		this.remarkLayout = (ViewGroup)findViewById(R.id.sns_friend_list_form_layout_remark);
		this.mobileNumLayout = (ViewGroup)findViewById(R.id.sns_friend_list_form_item_mobileNumLayout);
		this.moreDescLayout = (ViewGroup)findViewById(R.id.sns_friend_list_form_item_moreDescLayout);
		this.mobileNumSeparator = (View)findViewById(R.id.sns_friend_list_form_item_mobileNumHSeperator);
		this.moreDescSeparator = (View)findViewById(R.id.sns_friend_list_form_item_moreDescHSeperator);
		this.setRemarkBtn = (Button)findViewById(R.id.sns_friend_list_form_item_setRemarkBtn);
		this.mobileNumBtn = (Button)findViewById(R.id.sns_friend_list_form_item_mobileNumBtn);
		this.moreDescBtn = (Button)findViewById(R.id.sns_friend_list_form_item_moreDescBtn);
		this.mobileNumText = (TextView)findViewById(R.id.sns_friend_list_form_item_mobileNum_text);
		this.moreDescText = (TextView)findViewById(R.id.sns_friend_list_form_item_update_moreDesc_text);
		
		// 聊天按钮上显示的信息不同
		if(isFriend())
		{
			// For friends, the add button becomes a video chat button with a video icon, and the
			// temporary chat button becomes a normal chat button.
			this.addFriendBtn.setText(getResString(R.string.sns_friend_info_form_info_friend_video_chat));
			this.addFriendBtn.setTextColor(this.getResources().getColor(R.color.common_list_light_blue_for_text));
			ImageUtils.setLeftDrawable(this, com.selsatec.chat.R.drawable.sns_friend_info_form_video_ico
					, addFriendBtn);
			this.tempChatBtn.setText(getResString(R.string.sns_friend_info_form_info_friend_chat));
			this.guestFlagView.setVisibility(View.GONE);
			// 好友才显示备注信息区域
			this.remarkLayout.setVisibility(View.VISIBLE);
			
			// The more button exists only in the friend layout.
			this.moreButton = this.titleBar.addRightImageButton(com.selsatec.chat.R.drawable.common_title_btn_more);
		}
		else
		{
			this.addFriendBtn.setText(getResString(R.string.sns_friend_info_form_info_add_friend));
			ImageUtils.setLeftDrawable(this, com.selsatec.chat.R.drawable.sns_friend_info_form_add_ico
					, addFriendBtn);
			this.tempChatBtn.setText(getResString(R.string.sns_friend_info_form_info_temporay_chat_ex));
			// 陌生人不能看到此项目
			this.remarkLayout.setVisibility(View.GONE);
			
			// 显示“管理员”标签还是“游客”标签
			guestFlagView.setText(StorageUtils2.isAdmin(
					friendInfo.getUser_uid())?"管理员":getResString(R.string.sns_friend_info_form_info_guest_flag));
		}
		this.setTitle(R.string.sns_friend_info_form_title);
		
		// 初始时不自动加载该页面的数据
		this.autoLoad = false;
		
		// This also starts UserDataGetReader at the end of onDataLoaded when friendInfo is set.
		this.onDataLoaded(this.friendInfo);
		
		new PhotoPreviewTask(this, this).execute();
	}
	 
	@Override
	public final DataFromServer requestData(String... params)
	{
		// Returns null, so nothing is fetched through this path.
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
			
			this.nickNameView.setText(dtoToView.getNickNameWithRemark());
			originalNickNameView.setText("昵称："+dtoToView.getNickname());
			this.uidView.setText(dtoToView.getUser_uid());
			// The register time is shown only when the viewed user is a friend or the current user
			// is an admin; a non-admin viewing a stranger sees the "visible to friends"
			// placeholder.
			this.registerTimeView.setText((!this.isFriend() && !(StorageUtils2.isAdmin(LoginInfoStore.getCurrentUserId())))?"好友可见":dtoToView.getRegister_time());
			// The same visibility rule applies; when it is visible, an empty login time shows
			// "never logged in", and anything else is converted to the default time zone and
			// formatted as yyyy-MM-dd HH:mm.
			this.latestLoginTimeView.setText((this.isFriend() || StorageUtils2.isAdmin(LoginInfoStore.getCurrentUserId()))
					?(StringUtils2.isEmpty(dtoToView.getLatest_login_time(), false)?"从未登陆":
					TimeToolKit.convertTimstampToDefaultTimeZone(dtoToView.getLatest_login_time(), "yyyy-MM-dd HH:mm"))
						:"好友可见");
			
			if(!StringUtils2.isEmpty(dtoToView.getWhatsUp(),true))
			{
				whatsUpView.setText(dtoToView.getWhatsUp());
			}
			if(!StringUtils2.isEmpty(dtoToView.getUserDesc(), true))
			{
				otherCaptionView.setText(dtoToView.getUserDesc());
			}
			else
			{
				otherCaptionView.setText("此人没有留下更多说明。");
			}
			
			// isMan picks the male or female icon, shown to the right of the status text.
			int res =  dtoToView.isMan()?com.selsatec.chat.R.drawable.sns_friend_list_form_item_male_img:com.selsatec.chat.R.drawable.sns_friend_list_form_item_female_img;
			Drawable drawable = getResources().getDrawable(res);   
			// setCompoundDrawables uses the drawable's own bounds, so without setBounds the icon
			// would have empty bounds and not show.
			drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
			statusView.setCompoundDrawables(null,null, drawable, null);
			
			// The avatar is read from the friendInfo field, not from o; when the file name is
			// empty, no load is started and the layout's default image stays.
			if(!StringUtils2.isEmpty(this.friendInfo.getUserAvatarFileName(),false))
			{
				GroupAvatarLoader.loadImage(Glide.with(this), friendInfo.getUser_uid(), friendInfo.getUserAvatarFileName(), avatarView, 35, com.selsatec.chat.R.drawable.default_avatar_yuan_70_3x, true, true);
			}
			
			// 如果当前显示的就是好友，则显示这些好友独有的信息
			this.bindFriendDetails(dtoToView);
		}
		else
		{
			// Any non-UserEntity value, including null, is logged and shown as a warning toast.
			Log.w(TAG, "dateToView=" + o);
			ImageUtils.showToast(
					this
					, "dateToView="+o, Toast.LENGTH_SHORT, WidgetUtils.ToastType.WARN);
		}

		// The check uses the field, not o, so a bad o with a valid field still reaches the reader
		// below.
		if (this.friendInfo == null)
		{
			// 没有用户数据时无法正常显示，提示用户重启应用
			VariantHolder alertBuilder = new VariantHolder(this);
			// The holder's value is cast to AlertParams to set the title and message before the
			// dialog is shown.
			AlertParams alertParams = (AlertParams) alertBuilder.value;
			alertParams.title = "提示";
			alertParams.message = "APP出现了未知异常，请退出后再重新启动应用！";
			alertBuilder.setPositiveButton(getResString(R.string.general_ok)
							,null
							);
			alertBuilder.showDialog();
			return;
		}

		// The reader is started with the viewed uid and 0 each time onDataLoaded gets past the
		// null check.
		new UserDataGetReader(this, this.friendInfo.getUser_uid(), 0).start();
	}
	 
	/**
	 * 判断要与之聊天的用户是否就是自己（自己和自己聊天应被禁止）。
	 * 
	 * @return true表示可以继续、false表示不允许继续（已经显示了Toast提示）
	 */
	public final boolean checkNotSelf()
	{
		// When there is no current user, the right side is null and equals returns false, so the
		// method returns true; it returns false only when both uids match.
		if(friendInfo.getUser_uid().equals(BaseActivity.getCurrentUser() != null ? BaseActivity.getCurrentUser().getUser_uid() : null))
		{
			ImageUtils.showToast(this
					, getResString(R.string.sns_friend_info_form_tempchat_self_tip)
					, Toast.LENGTH_LONG, WidgetUtils.ToastType.WARN);
			return false;
		}
		
		return true;
	}
	
	public final boolean isFriend()
	{
		boolean result = false;
		// When the heartbeat manager is null, isFriend returns false and the stranger layout is
		// used.
		ComponentHolder myFriends = MyApplication.sInstance
			.imManager.heartbeatManager;
		
		if(this.friendInfo != null && myFriends != null)
		{
			// friendsMap is cast to ConcurrentHashMap and keyed by user uid; a missing uid means
			// not a friend.
			if(((ConcurrentHashMap) myFriends.friendsMap).containsKey(this.friendInfo.getUser_uid()))
				result = true;
		}
		
		return result;
	}
}
