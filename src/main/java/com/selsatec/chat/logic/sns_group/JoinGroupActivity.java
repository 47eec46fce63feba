/*
 * Joins a group from a scanned string of the form groupId_sharerUid. initData splits the string,
 * and initView validates both parts. If the group is cached, initView shows it at once; otherwise
 * it sets autoLoad so that loadData fetches it. It also decides whether the sharer is the local
 * user, a friend or a stranger, and fetches a stranger in the background. Background work runs as
 * JoinGroupLoadTask on the app executor. Results come back through observable fields of the
 * GroupJoinHelper view model to three JoinGroupResultObserver instances, and per-model counters
 * keep a second load of each kind from being queued.
 */
package com.selsatec.chat.logic.sns_group;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.bumptech.glide.Glide;
import com.selsatec.android.widget.BaseActivity;
import com.selsatec.android.widget.DataLoadableActivity2;
import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import life.dp.app.R;
import unnamed.VariantHolder;
import unnamed.AlertParams;
import unnamed.ClickDispatcher2;
import unnamed.ConfirmDialogClickListener;
import unnamed.GroupAvatarLoader;
import unnamed.GroupJoinHelper;
import unnamed.JoinGroupLoadTask;
import unnamed.JoinGroupResultObserver;
import unnamed.StringUtils2;

/**
 * <p>通过二维码信息（群id及分享者uid）加入群聊的界面。
 * <p>本地已有该群时直接显示群信息，否则从服务器加载群信息；同时确定分享者是
 * 本地用户自己、好友还是陌生人（陌生人则从网络加载其信息）。
 */
public class JoinGroupActivity
	extends DataLoadableActivity2
{

	private static final String TAG = "JoinGroupActivity";

	public static final int DEFAULT_JOIN_BY = 0;

	public String groupId = null;
	public String sharedByUid = null;
	public GroupEntity groupInfo = null;
	public UserEntity sharedByUser = null;
	public ImageView groupAvatarView = null;
	public TextView groupNameView = null;
	public TextView groupDescView = null;
	public Button okButton = null;

	public int joinBy = DEFAULT_JOIN_BY;

	public GroupJoinHelper viewModel;

	@Override
	public final void initData()
	{
		final Intent in = this.getIntent();
		final ArrayList extras = new ArrayList();
		extras.add(in.getStringExtra("__qrv__"));
		// A missing extra gives 0, which equals DEFAULT_JOIN_BY.
		extras.add(in.getIntExtra("__join_by__", 0));

		// 二维码内容格式：群id_分享者uid
		final String qrv = (String) extras.get(0);
		if (qrv != null)
		{
			try
			{
				// Splitting at the last underscore lets the group id contain underscores but not
				// the uid: "g_12_u9" gives gid "g_12" and uid "u9". With no underscore,
				// lastIndexOf returns -1, so substring(0, -1) throws. The exception is logged,
				// both fields stay null, and initView then shows the invalid-code dialog.
				this.groupId = qrv.substring(0, qrv.lastIndexOf("_"));
				this.sharedByUid = qrv.substring(qrv.lastIndexOf("_") + 1);
				Log.v(TAG, "initDataFromIntent中：gid=" + groupId + ", sharedByUid=" + this.sharedByUid);
			} catch (Exception e)
			{
				Log.w(TAG, e);
			}
		}

		this.joinBy = (Integer) extras.get(1);
	}

	@Override
	public final void preInit()
	{
		// initialize ViewModel instance
		final ViewModelStore viewModelStore = this.getViewModelStore();
		final ViewModelProvider.Factory factory = this.getDefaultViewModelProviderFactory();
		final CreationExtras creationExtras = this.getDefaultViewModelCreationExtras();
		final ViewModelProvider provider = new ViewModelProvider(viewModelStore, factory, creationExtras);

		final String qualifiedName = GroupJoinHelper.class.getCanonicalName();
		if (qualifiedName == null)
		{
			throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
		}

		// Uses the same key that ViewModelProvider builds by default for a class, so this yields
		// the same instance as a plain get(GroupJoinHelper.class), and it survives configuration
		// changes.
		this.viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName),
			GroupJoinHelper.class);
	}

	@Override
	public final void loadData()
	{
		// The loading view is shown before the guard, so a repeated call still shows loading but
		// queues no second task.
		this.showLoading(null);
		// load groupInfo first
		final GroupJoinHelper model = this.viewModel;
		final String gid = this.groupId;
		Log.i("s83", "@@@@【s83】loadGroupInfo。。。。");
		// 同一时间只允许一个群信息加载任务
		final AtomicInteger groupLoadingCount = model.groupLoadingCount;
		// A positive count means a group load has already been queued, so no new task is started.
		// Task kind 0 loads by group id.
		if (groupLoadingCount.get() > 0)
		{
			return;
		}
		groupLoadingCount.incrementAndGet();
		((ExecutorService) MyApplication.sInstance.imManager.threadManager.executor).execute(new JoinGroupLoadTask(model, gid, 0));
	}

	@Override
	public final void initListeners()
	{
		okButton.setOnClickListener(new ClickDispatcher2(this, 25));
	}

	@Override
	public final void initView(Bundle savedInstanceState)
	{
		this.titleBarResId = R.id.groupchat_join_group_title_bar;
		this.setContentView(R.layout.groupchat_join_group_activity);

		groupAvatarView = (ImageView) this.findViewById(R.id.groupchat_join_group_imageView);
		groupNameView = (TextView) this.findViewById(R.id.groupchat_join_group_nameView);
		groupDescView = (TextView) this.findViewById(R.id.groupchat_join_group_descView);
		okButton = (Button) this.findViewById(R.id.groupchat_join_group_okBtn);
		this.setTitle(this.getResString(R.string.join_group_activity_title));

		// Cleared first, so an invalid code or a cached group never triggers the automatic load.
		autoLoad = false;
		// sanity check
		if (StringUtils2.isEmpty(groupId, true) || StringUtils2.isEmpty(sharedByUid, true))
		{
			Log.w(TAG, "无效的群id=" + this.groupId + "、sharedByUid=" + this.sharedByUid + "(joinBy=" + this.joinBy + ")！");
			this.showErrorDialog(this.getResString(R.string.join_group_activity_invalid_qrcode));
		} else
		{
			// 加载群头像（无头像时显示默认图）
			GroupAvatarLoader.loadGroupAvatar(Glide.with(this), groupId, groupAvatarView,
				7, false, com.selsatec.chat.R.drawable.groupchat_groups_icon_default_r21px);

			// group exists in local database
			GroupEntity exist = MyApplication.sInstance.imManager.sessionManager.findGroupById(groupId);
			// A cached group gets the first button text with grey styling and its info at once. An
			// unknown group gets the second text with red styling, and its info arrives later
			// through the group observer.
			if (exist != null)
			{
				okButton.setText(this.getResString(R.string.join_group_activity_btn_text1));
				okButton.setBackgroundResource(com.selsatec.chat.R.drawable.common_btn_lightgray_weixin_2019);
				okButton.setTextColor(getResources().getColor(life.dp.app.R.color.common_list_light_red_for_text));
				this.showGroupInfo(exist);
			}
			// group not exists in local database
			else
			{
				okButton.setText(this.getResString(R.string.join_group_activity_btn_text2));
				okButton.setBackgroundResource(com.selsatec.chat.R.drawable.common_btn_lightred_2019);
				okButton.setTextColor(getResources().getColor(life.dp.app.R.color.white));
				autoLoad = true;
			}
			// test if sharedByUser is the local user, a friend or a stranger
			if (this.sharedByUid != null && this.sharedByUid.equals(BaseActivity.getCurrentUser().getUser_uid()))
			{
				this.sharedByUser = BaseActivity.getCurrentUser();
				Log.v("JoinGroupActivity", "分享者正是本地用户自已：sharedByUid=" + this.sharedByUid);
			}
			// sharedByUser is my friend
			else if (((ConcurrentHashMap) MyApplication.sInstance.imManager.heartbeatManager.friendsMap).containsKey(this.sharedByUid))
			{
				sharedByUser = MyApplication.sInstance.imManager.heartbeatManager.getFriend(this.sharedByUid);
				Log.v("JoinGroupActivity", "分享者是好友：sharedByUid=" + this.sharedByUid + "，sharedByUser=" + sharedByUser);
			}
			// sharedByUser is a stranger
			else
			{
				// continue loading remoting...
				Log.v("JoinGroupActivity", "分享者是陌生人，马上开始从网络加载......");
				final GroupJoinHelper model = this.viewModel;
				final String uid = this.sharedByUid;
				Log.i("s83", "@@@@【s83】loadSharedByUserInfo。。。。");
				// 同一时间只允许一个分享者信息加载任务
				final AtomicInteger userLoadingCount = model.sharedByUserLoadingCount;
				// Same one-at-a-time guard as loadData, but using the sharer counter; task kind 1
				// loads by uid.
				if (userLoadingCount.get() <= 0)
				{
					userLoadingCount.incrementAndGet();
					((ExecutorService) MyApplication.sInstance.imManager.threadManager.executor).execute(new JoinGroupLoadTask(model, uid, 1));
				}
			}

			// The observers are tied to this activity's lifecycle and are tagged 0 for group info,
			// 1 for the sharer and 2 for the join result. They are registered only for a valid
			// code.
			viewModel.groupInfoData.observe(this, new JoinGroupResultObserver(this, 0));

			viewModel.sharedByUserData.observe(this, new JoinGroupResultObserver(this, 1));

			viewModel.joinGroupResultData.observe(this, new JoinGroupResultObserver(this, 2));
		}
	}

	public final void showErrorDialog(String errorMsg)
	{
		VariantHolder p = new VariantHolder(this);
		String title = this.getResources().getString(R.string.general_error);
		AlertParams params = (AlertParams) p.value;
		params.title = title;
		params.message = errorMsg;
		p.setPositiveButton(
			this.getResources().getString(R.string.general_ok),
			new ConfirmDialogClickListener(this, 5)
		);
		// Back and outside taps cannot dismiss the dialog, so only the OK button, handled with
		// code 5, closes it.
		params.cancelable = false;
		p.showDialog();
	}

	public final void showGroupInfo(GroupEntity g)
	{
		this.groupNameView.setText(g.getG_name());
		// The member count is a String, so MessageFormat inserts it as is, without number
		// formatting.
		this.groupDescView.setText(MessageFormat.format(this.getString(R.string.join_group_activity_group_member_count), g.getG_member_count()));
	}

}
