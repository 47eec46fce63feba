/*
 * Activity base that, if autoLoad is still true after ActivityRoot's hooks, calls loadData; by
 * default this only shows a loading dialog. showLoading creates at most one dialog; later calls
 * just replace its text.
 */
package com.selsatec.android.widget;

import android.os.Bundle;
import android.util.Log;

import unnamed.LoadingDialog;

public abstract class DataLoadableActivity2 extends ActivityRoot
{
	public LoadingDialog loadingDialog = null;
	public boolean autoLoad = true;	// 为 true 时在 onCreate 中自动加载数据
	
	@Override
	public final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// onCreate is final, so subclasses must clear autoLoad in a field initializer or in
		// preInit, which runs inside super.onCreate.
		if(this.autoLoad)
		{
			this.loadData();
		}
	}
	
	/**
	 * 默认实现为显示加载窗
	 */
	public void loadData() {
		this.showLoading(null);
	}
	
	/**
	 * @param message 可指定文本显示在已存在的加载窗上
	 */
	public final void showLoading(final String message)
	{
		if(this.loadingDialog == null)
		{
			LoadingDialog dialogX = null;
			try
			{
				dialogX = new LoadingDialog(this, message == null ? this.getResString(life.dp.app.R.string.general_data_loading) : message);
				dialogX.show();
			}
			catch (Exception e)
			{
				// If building or showing the dialog fails, loadingDialog stays null, so the next
				// call tries again.
				Log.w("DataLoadableActivity2", e.getMessage(), e);
				dialogX = null;
			}
			
			this.loadingDialog = dialogX;
		}
		else
		{
			final String msg = message == null ? this.getResString(life.dp.app.R.string.general_data_loading) : message;
			this.loadingDialog.message = msg;
			this.loadingDialog.messageView.setText(msg);
		}
	}
}
