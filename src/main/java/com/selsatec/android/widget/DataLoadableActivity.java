package com.selsatec.android.widget;

import android.os.Bundle;

import com.selvanor.framework.dto.DataFromServer;

import unnamed.MultiPurposeTask;

public abstract class DataLoadableActivity extends ActivityRoot
{
	// 为 true 时在 onCreate 中自动加载数据
	public boolean autoLoad = true;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Runs after super.onCreate has built the views. To skip it, set autoLoad to false in
		// preInit or init.
		if(this.autoLoad) this.loadData(true);
	}
	
	/**
	 * 请求后台数据
	 * @param params 传给后台任务的字符串参数
	 */
	public final void loadData(final boolean showDialog, final String... params)
	{
		// Each call starts a new task. Calling with no params passes an empty array.
		new MultiPurposeTask(this, showDialog).execute(params);
	}

	/**
	 * 请求后台数据
	 * @param params 同 loadData() 方法中的 params！
	 * @return
	 */
	public abstract DataFromServer requestData(final String... params);
	
	/**
	 * 数据从服务器端装回后做数据显示
	 */
	public abstract void onDataLoaded(final Object data);

}
