/*
 * Lets the user edit a friend's remark, mobile number and extra description. The uid comes from
 * the intent extra "__friend_uid__", and the friend's entity is looked up in the local friend list
 * inside initView, which needs initData to have run first. onDataLoaded prefills the three fields
 * and puts focus at the end of the remark. initListeners needs the views from initView: it hooks
 * the save button to ClickDispatcher2 code 15, one TextWatcherDispatcher to all three fields, and
 * a length counter to each field.
 */
package com.selsatec.chat.logic.sns_friend;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.sns_group.GroupMemberActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import life.dp.app.R;
import unnamed.ClickDispatcher2;
import unnamed.ImageUtils;
import unnamed.TextWatcherDispatcher;

/**
 * （针对好友）好友备注信息编辑界面。
 */
public class FriendRemarkEditActivity extends DataLoadableActivity
{
	/** 本类中日志打印用的TAG */
	private final static String TAG = "FriendReqProcessActivity";
	
	public static final int DEFAULT_FLAG;
	
	static
	{
		DEFAULT_FLAG = 0;
	}

	/** 备注编辑文本框 */
	public EditText remarkView = null;
	/** 手机号编辑文本框 */
	public EditText mobileNumView = null;
	/** 更多信息编辑文本框 */
	public EditText moreDescView = null;
	
	/** 备注字数计数显示控件 */
	public TextView remarkLengthCountView = null;
	/** 手机号字数计数显示控件 */
	public TextView mobileNumLengthCountView = null;
	/** 更多信息字数计数显示控件 */
	public TextView moreDescLengthCountView = null;
	
	/** 保存按钮 */
	public Button saveBtn = null;
	
	/** 此次编辑针对的好友UID */
	public String friendUid = null;
	/** 该好友详细信息实体对象 */
	public UserEntity friendInfo = null;

	@Override
	public final void initData()
	{
		{
			Intent intent = getIntent();
			List<Serializable> serializableData = new ArrayList<Serializable>();
			serializableData.add(intent.getSerializableExtra("__friend_uid__"));
			// A missing extra leaves friendUid null, which skips the lookup and leads to the error
			// dialog in initView.
			this.friendUid = (String)serializableData.get(0);	
		}
	}
	
	@Override
	public final void initListeners()
	{
		// Code 15 selects the save action in ClickDispatcher2.
		this.saveBtn.setOnClickListener(new ClickDispatcher2(this, 15));

		// A single watcher with code 2 is shared by all three fields, so a change in any of them
		// reaches the same handler.
		TextWatcherDispatcher tw = new TextWatcherDispatcher(this, 2);
		this.remarkView.addTextChangedListener(tw);		
		this.mobileNumView.addTextChangedListener(tw);		
		this.moreDescView.addTextChangedListener(tw);
		// Each field is paired with its own count view.
		ImageUtils.bindShoutCount(this.remarkView, this.remarkLengthCountView);
		ImageUtils.bindShoutCount(this.mobileNumView, this.mobileNumLengthCountView);
		ImageUtils.bindShoutCount(this.moreDescView, this.moreDescLengthCountView);
	}

	
	/**
	 * 初始化所有UI控件对象。
	 */
	@Override
	public final void initView(Bundle savedInstanceState)
	{
		this.titleBarResId = R.id.sns_friend_remark_edit_form_titleBar;
		
		setContentView(R.layout.sns_friend_remark_edit_form);
		
		//先读取控件
		this.remarkView = (EditText) findViewById(R.id.sns_friend_remark_edit_form_remarkView);
		this.mobileNumView = (EditText) findViewById(R.id.sns_friend_remark_edit_form_mobileNumView);
		this.moreDescView = (EditText) findViewById(R.id.sns_friend_remark_edit_form_moreDescView);
		this.remarkLengthCountView = (TextView) findViewById(R.id.sns_friend_remark_edit_form_remarkLengthCountView);
		this.mobileNumLengthCountView = (TextView) findViewById(R.id.sns_friend_remark_edit_form_mobileNumLengthCountView);
		this.moreDescLengthCountView = (TextView) findViewById(R.id.sns_friend_remark_edit_form_moreDescLengthCountView);
		
		// 标题栏右边的“保存”设置
		this.saveBtn = (Button)titleBar.getRightGeneralButton();
		GroupMemberActivity.setupRightButton(this, this.saveBtn);
		GroupMemberActivity.setButtonStyle(this, this.saveBtn, false);
		this.saveBtn.setText(getResString(R.string.general_save));
		
		// 修改控件内的标题
		this.setTitle(R.string.sns_friend_remark_edit_title);
		
		// 初始时不自动加载该页面的数据
		this.autoLoad = false;
		
		// 从本地好友列表中读取该好友的资料
		if(this.friendUid != null)
			this.friendInfo = MyApplication.sInstance.imManager.heartbeatManager.getFriend(friendUid);
		if(this.friendInfo == null)
		{
			Log.w(TAG, "this.friendInfo == null！");
			ImageUtils.showInfoDialog(this
					, getResString(R.string.general_prompt)
					, getResString(R.string.sns_friend_remark_edit_hint_for_invalide_data));
			// finish() does not end this method, so onDataLoaded still runs with null and shows
			// the warning toast.
			this.finish();
		}
		this.onDataLoaded(this.friendInfo);
	}
 
	@Override
	public final DataFromServer requestData(String... params)
	{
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

			remarkView.setText(dtoToView.getFriendRemark());
			mobileNumView.setText(dtoToView.getFriendMobileNum());
			moreDescView.setText(dtoToView.getFriendMoreDesc());
		}
		else
		{
			Log.w(TAG, "dateToView=" + o);
			ImageUtils.showToast(
					this
					, "dateToView="+o, Toast.LENGTH_SHORT, WidgetUtils.ToastType.WARN);
		}

		// 设置焦点到备注名字段
		ImageUtils.focusAtEnd(remarkView, true);
	}
}
