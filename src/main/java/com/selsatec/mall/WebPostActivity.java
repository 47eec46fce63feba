/*
 * Opens a web page by POSTing form data taken from the intent to the given URL, in a WebView with
 * JavaScript and zoom enabled and a chrome client that drives the progress bar. The Back key walks
 * back through the page history. Once the current URL shows st=completed, Back instead ends the
 * activity with RESULT_OK, which tells the caller the payment finished.
 */
package com.selsatec.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.selsatec.android.widget.BaseActivity;

import java.util.ArrayList;

import unnamed.DefaultWebViewClient;
import unnamed.PaymentWebChromeClient;

public class WebPostActivity extends BaseActivity
{
	public WebView webView;
	public String url;
	public byte[] postData;
	public LinearLayout progressBarLayout;
	public ProgressBar progressBar;         
	
	public WebPostActivity()
	{
		// The Handler is created and not kept; nothing here posts to it.
		new Handler();
	}
	 
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(life.dp.app.R.layout.common_payment_web_view);
		// 获得跳转指定
		Intent it = getIntent();
		ArrayList<String> list = new ArrayList<String>();
		list.add(it.getStringExtra("__url__"));
		list.add(it.getStringExtra("__data__"));
		//
		this.url = list.get(0);
		String data = list.get(1);
		// The __data__ extra must be present; the bytes use the platform default charset.
		this.postData = data.getBytes(); // the form as it is (application/x-www-form-urlencoded)
		// 获得控件
		webView = (WebView) findViewById(life.dp.app.R.id.view_web_webview);
		this.progressBar = ((ProgressBar)findViewById(life.dp.app.R.id.web_view_progressBar));
	    this.progressBarLayout = ((LinearLayout)findViewById(life.dp.app.R.id.web_view_progressBarLL));
		
		// 网络参数
	    WebSettings webSettings = this.webView.getSettings();
	    webSettings.setJavaScriptEnabled(true);//启用JavaScript
	    webSettings.setSupportZoom(true);
	    webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
	    webView.setWebViewClient(new DefaultWebViewClient());
	    // 绑定点击完成 (the object the page sees as mBack has no @JavascriptInterface method, so the
	    // page can call nothing on it)
	    webView.addJavascriptInterface(new Object(), "mBack");
	    // The index 2 is passed to the shared chrome-client class, which also gets this activity
	    // so it can reach the progress views.
	    webView.setWebChromeClient(new PaymentWebChromeClient(this, 2));
	    // 打印参数方便调试
	    System.out.println(this.url);
	    System.out.println(this.postData);
		// 打开地址
		webView.postUrl(this.url,this.postData);
	}
	
	/**
	 * 按屏幕返回键
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is only intercepted while the WebView has history; otherwise the default handling
		// closes the screen without setting a result.
		if((keyCode == KeyEvent.KEYCODE_BACK)&&(this.webView.canGoBack()))
		{
			String m_url = webView.getUrl();
			// Matching ignores case, so a URL ending in "?ST=Completed" also counts as a finished
			// payment.
			if(m_url.toLowerCase().contains("st=completed"))
			{
				setResult(RESULT_OK);
				finish();
			}else
			{
				webView.goBack();
			}
			// Returning true marks the key as handled, so the activity is not closed by the
			// default Back handling.
			return true;
		}else
		return super.onKeyDown(keyCode, event);
	}
	
	

}
