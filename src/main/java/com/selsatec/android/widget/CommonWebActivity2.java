/*
 * Web page screen that reads a URL, a title and a flag from the launching intent. It inflates a
 * layout whose title bar shows a close icon and a "more" button, then configures the WebView. The
 * page loads only after every init hook has run, because init calls super first. Back steps
 * through the WebView history before leaving the screen. Clicks and page callbacks go to helper
 * listener and client classes, each built with this activity.
 */
package com.selsatec.android.widget;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChoiceDialogView;
import unnamed.CommonWebChromeClient;
import unnamed.CommonWebClickListener;
import unnamed.CommonWebViewClient;

public class CommonWebActivity2 extends ActivityRoot
{
	public static final int DEFAULT_VALUE;

	static
	{
		DEFAULT_VALUE = 0;
	}

	public WebView webView;
	public ProgressBar progressBar;
	public Button rightButton;
	public View errorLayout;
	
	public String url;
	public String title;
	public boolean forSafe;
	
	public ChoiceDialogView pendingLoader = null;
	
	/**
	 * Needs initView to have run, since errorLayout is null before that; showing skips the call
	 * when the layout is already visible, while hiding always sets GONE.
	 */
	public static void setErrorVisible(final CommonWebActivity2 activity, final boolean visible)
	{
		if(visible)
		{
			if(activity.errorLayout.getVisibility() != View.VISIBLE) activity.errorLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			activity.errorLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onBackPressed()
	{
		// webView comes from initView, so this assumes init has finished.
		if (this.webView.canGoBack())
		{
			this.webView.goBack();
		}
		else
		{
			super.onBackPressed();
		}
	}
	
	@Override
	public final void init(final Bundle savedInstanceState)
	{
		super.init(savedInstanceState);

		// By now initData has set url and initView has created webView.
		this.webView.loadUrl(url);
	}

	@Override
	public final void initData()
	{
        final Intent fromIntent = this.getIntent();
        final List<Object> data = new ArrayList<Object>();
        // The extras are read under fixed keys; strings under "__url__" and "__title__" and a
        // Boolean under "__for_safe__" are expected.
        data.add(fromIntent.getSerializableExtra("__url__"));
        data.add(fromIntent.getSerializableExtra("__title__"));
        data.add(fromIntent.getSerializableExtra("__for_safe__"));
        
        url = (String)data.get(0);
        title = (String)data.get(1);
        // A missing "__for_safe__" extra is null and fails on unboxing, so launchers must always
        // supply it.
        forSafe = (Boolean)data.get(2);
	}
    
	@Override
	public final void initListeners()
	{
        // Both views use the same listener class; the integer is all that tells the two instances
        // apart.
        this.rightButton.setOnClickListener(new CommonWebClickListener(this, 0));
        
        this.errorLayout.setOnClickListener(new CommonWebClickListener(this, 1));
	}

	@Override
	@SuppressLint({ "SetJavaScriptEnabled", "InlinedApi" })
	public final void initView(final Bundle savedInstanceState)
	{
	   // titileBar的ID 
        this.titleBarResId = life.dp.app.R.id.common_web_view_activity_titleBar;
        this.setContentView(life.dp.app.R.layout.common_web_view_activity);
        this.setTitle(title);
        
        // Relies on the layout holding a CustomeTitleBar under that id; otherwise titleBar is null
        // here.
        this.rightButton = this.titleBar.getRightGeneralButton();
        this.rightButton.setVisibility(View.VISIBLE);
        //不用按钮的字体
        this.rightButton.setText("");
        this.rightButton.setBackgroundResource(com.selsatec.chat.R.drawable.common_title_btn_more);
        
        final Button leftBackBtnX = this.titleBar.getLeftBackButton();
        leftBackBtnX.setText("");	//不用返回键的字体
        leftBackBtnX.setBackgroundResource(com.selsatec.chat.R.drawable.common_btn_transparent_ripple);
        // A relative start drawable puts the close icon on the leading side, which is the right
        // side in right-to-left layouts.
        leftBackBtnX.setCompoundDrawablesRelativeWithIntrinsicBounds(com.selsatec.chat.R.drawable.ic_nav_close, 0, 0, 0);
        leftBackBtnX.setCompoundDrawablePadding(0);
        leftBackBtnX.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        leftBackBtnX.setContentDescription(this.getResString(life.dp.app.R.string.general_close));
        
        // 默认设置成白色
        this.webView = (WebView)this.findViewById(life.dp.app.R.id.common_web_view2_webview);
        this.webView.setBackgroundColor(android.graphics.Color.WHITE);
        this.progressBar = (ProgressBar)this.findViewById(life.dp.app.R.id.common_web_view_activity_progressbar);
        this.errorLayout = this.findViewById(life.dp.app.R.id.common_web_view_activity_errorLL);

        final WebSettings setting = this.webView.getSettings();
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // JavaScript and DOM storage are enabled so that pages using scripts and web storage can
        // work.
        setting.setJavaScriptEnabled(true);
        setting.setSupportZoom(true);
        setting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        setting.setDomStorageEnabled(true);
        
        this.webView.setWebViewClient(new CommonWebViewClient(this));
        this.webView.setWebChromeClient(new CommonWebChromeClient(this, 0));
	}
}
