/*
 * Shows one user's voice clips in a grid and, when the caller allows management, shows an add
 * button in the title bar. initData reads the owner uid and the manage flag from the launching
 * intent. initView builds an empty grid and picks the title and button state from that flag, so
 * initData has to run first. requestData fetches the list from the server, and onDataLoaded turns
 * the JSON rows into grid items. On finish, the current item count is handed back to the caller as
 * the activity result.
 */
package com.selsatec.chat.logic.profile.voice;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.chat.logic.profile.photo.PhotosViewActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Vector;

import life.dp.app.R;
import unnamed.ClickDispatcher;
import unnamed.GridItemData;
import unnamed.GridItem;
import unnamed.LoadingDialog;
import unnamed.MediaGridView;
import unnamed.ObserverHolder;
import unnamed.VoiceGridAdapter;
import unnamed.VoiceItem;

/**
 * 个人声音列表的查看/管理界面。
 * <p>
 * 使用gridview显示用户的所有声音。
 */
public class PVoiceViewActivity extends DataLoadableActivity
{
	public static final int defaultIndex = 0;
	public String photoOfUid = null;
	public boolean canManage = false;
	
	public LinearLayout noAlarmsLayout = null;
	public MediaGridView gridView = null;
	
	// ## 进度对话框相关的变量
	public LoadingDialog dialog = null;
	public LoadingDialog uploadingDialog = null;
	
	/**
	 * Only hides the loading dialog so it can be shown again later; onDestroy dismisses it for
	 * good.
	 */
	@Override
	public final void onPause()
	{
		super.onPause();
		
		if(dialog != null)
			dialog.hide();
	}

	@Override
	public final void onDestroy()
	{
		if(gridView.getGridViewAdapter() != null)
		{
			// 释放语音播放器
			ObserverHolder player = (ObserverHolder)((VoiceGridAdapter)gridView.getGridViewAdapter()).playingHolder.player;
			// A release failure is logged and caught, so the dialog dismissal and
			// super.onDestroy() below still run.
			try
			{
				((MediaPlayer)player.player).release();
			}
			catch (Exception e)
			{
				Log.w("sk5", "release()时出错了！", e);
			}
		}
		
		if(dialog != null)
			dialog.dismiss();
		
		super.onDestroy();
	}
	
	/**
	 * 在本activity执行finish()前，通过设置activityResult来返回父activity所需的信息。
	 */
	@Override
	public final void finish()
	{
		Bundle params = new Bundle();
		// The caller reads "__current_count_" as the number of voice items now in the grid; for
		// example, three loaded clips return 3 and an empty list returns 0.
		params.putInt("__current_count_", gridView.getGridViewAdapter().items.size());
		
		Intent result = new Intent();
		result.putExtras(params);
		super.setResult(RESULT_OK, result);
		
		super.finish();
	}
	
	@Override
	public final void initData()
	{
		Intent intent = getIntent();
		
		ArrayList<Object> intentList = new ArrayList<Object>();
		// 0
		intentList.add(intent.getStringExtra("__photoOfUid__"));
		// 1
		intentList.add(intent.getBooleanExtra("__canMgr__", false));

		// Index 0 is the owner uid, which is null if the extra is absent. Index 1 is the manage
		// flag, which defaults to false, so a caller that omits it gets read-only mode.
		photoOfUid = (String)intentList.get(0);
		canManage = (Boolean)intentList.get(1);
	}

	@Override
	public final void initListeners()
	{
		titleBar.getRightGeneralButton().setOnClickListener(new ClickDispatcher(this, 19));
	}

	@Override
	public final void initView(Bundle savedInstanceState)
	{
		this.titleBarResId = R.id.main_more_profile_pvoice_gridview_list_titleBar;
		setContentView(R.layout.main_more_profile_pvoice_gridview_list);
		
		this.noAlarmsLayout = (LinearLayout)this
				.findViewById(R.id.main_more_profile_pvoice_gridview_list_noAlarmsLL);
		
		// gridview初始化
		ArrayList<GridItem> items = new ArrayList<>();

		// The grid starts with an empty list; items only appear once onDataLoaded replaces them.
		gridView = new MediaGridView(this, this, items);
		((ViewGroup)this.findViewById(R.id.main_more_profile_pvoice_gridview_list_contentLL)).addView(gridView);
		
		// 初始化uploadingDialog
		this.uploadingDialog = new LoadingDialog(this, getResString(R.string.main_more_profile_pvoice_viewall_uploading));
	
		// Depends on canManage already holding the intent value; otherwise the add button would
		// stay hidden.
		if(canManage)
		{
			titleBar.getRightGeneralButton().setVisibility(View.VISIBLE);
			titleBar.getRightGeneralButton().setBackgroundResource(com.selsatec.chat.R.drawable.main_more_profile_voice_add_btn);
			this.setTitle(getResString(R.string.main_more_profile_pvoice_viewall_forme_title));
		}
		else
		{
			titleBar.getRightGeneralButton().setVisibility(View.GONE);
			this.setTitle(getResString(R.string.main_more_profile_pvoice_viewall_forother_title));
		}
	
		// 通知adapter更新
		this.gridView.getGridViewAdapter().notifyDataSetChanged();
	}

	/**
	 * 通过http ajax api请求声音列表数据的实现方法.
	 */
	@Override
	public final DataFromServer requestData(String... extra)
	{
		// Asks for the media list of photoOfUid with the constant 1, the same value onDataLoaded
		// passes to parseMediaItem for each row.
		return HttpApi.queryProfileMediaList(1, this.photoOfUid);
	}

	/**
	 * 将服务器响应的json数据展示到gridview中.
	 */
	@Override
	public final void onDataLoaded(Object o)
	{
		if(o != null)
		{
			String dataJson = (String) o;

			// The payload is a JSON array of arrays, and each inner array is one clip's row that
			// becomes one GridItem with an empty label. For example, [[...],[...]] yields two
			// items and [] clears the grid.
			Vector<Vector> changeDatas = new Gson().fromJson(dataJson, new TypeToken<Vector<Vector>>(){}.getType());

			ArrayList<GridItem> urls = new ArrayList<>();
			for (Vector changeData : changeDatas) {
				VoiceItem voiceItem = PhotosViewActivity.parseMediaItem(changeData, 1);
				urls.add(new GridItem(new GridItemData(voiceItem,5),""));
			}
			this.gridView.getGridViewAdapter().setItems(urls);

			// 通知adapter更新
			this.gridView.getGridViewAdapter().notifyDataSetChanged();
		}
		else
		{
			// A null result leaves the grid as it was and only logs a warning.
			Log.w("PVoiceViewActivity", "result==null!!");
		}

	}

	
}
