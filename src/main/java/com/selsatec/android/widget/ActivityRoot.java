/*
 * Base screen that hides the platform title bar and, once BaseActivity's onCreate returns, runs
 * the subclass hooks. Those hooks are empty unless a subclass overrides them. Every setContentView
 * overload re-reads titleBarResId to look up a custom title bar. Both setTitle overloads then copy
 * the text into that bar as well as the window title. With exitToHomeOnBack set, Back sends the
 * user to the home screen and leaves this activity running.
 */
package com.selsatec.android.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base for screens built in order preInit, initData, initView, initListeners, initLiveDataObserver,
 * with an optional custom title bar found after setContentView.
 */
public abstract class ActivityRoot extends BaseActivity
{
    /**
     * When true, Back starts the launcher instead of finishing, so this activity stays in its
     * task.
     */
    public boolean exitToHomeOnBack = false;

    public CustomeTitleBar titleBar = null;

    /**
     * -1 means no custom title bar; set it before calling setContentView, the only place titleBar
     * is looked up.
     */
    public int         titleBarResId = -1;

    @Override
    public void onBackPressed()
    {
        if(this.exitToHomeOnBack)
        {
            // 按下返回键时并不真正关闭界面，而是回到手机桌面
            Intent intent = new Intent(android.content.Intent.ACTION_MAIN);
            // FLAG_ACTIVITY_NEW_TASK with CATEGORY_HOME brings the home screen forward, as if the
            // user had pressed Home.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
        else
        {
            super.onBackPressed();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	// requestWindowFeature 须在 setContentView 之前被调用
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        super.onCreate(savedInstanceState);

        // preInit runs after BaseActivity has registered this screen and styled the bars, but
        // before any view exists.
        this.preInit();
        
        this.init(savedInstanceState);
    }

    // 本类不需要菜单，且子类不能重写
    @Override
	public final boolean onCreateOptionsMenu(Menu menu)
    {
    	return false;
    }

    /**
     * Subclasses may override this but should call super first, as CommonWebActivity2 does before
     * loading its URL.
     */
    public void init(Bundle savedInstanceState) {
        this.initData();
        this.initView(savedInstanceState);
        this.initListeners();
        this.initLiveDataObserver(savedInstanceState);
    }

    /**
     * Runs last, once the views exist: the place to make view models and observe their data.
     */
    public void initLiveDataObserver(Bundle savedInstanceState) {}
    
    public void initData() {}

    public void initListeners() {}

    @Override
	public final void setContentView(final int layoutResID)
    {
    	super.setContentView(layoutResID);
    	
        // local成员的取值需要在super.setContentView()调用完成后其值才能被赋上期望值的
    	if(this.titleBarResId != -1)
    	{
	        // If the id is not in the layout, findViewById returns null and titleBar stays null; a
	        // view of another type fails the cast.
	        this.titleBar = (CustomeTitleBar)super.findViewById(this.titleBarResId);
    	}
    }

    @Override
	public final void setTitle(final CharSequence title)
    {
    	// Without a custom title bar only the window title is set, and FEATURE_NO_TITLE keeps that
    	// title hidden.
    	if (this.titleBar != null)
    		this.titleBar.getTitleView().setText(title);
        super.setTitle(title);
    }

    public void initView(Bundle savedInstanceState) {}

    public void preInit() {
    
    }

    @Override
	public void setContentView(final View view)
    {
    	super.setContentView(view);
    	
        // local成员的取值需要在super.setContentView()调用完成后其值才能被赋上期望值的
    	if(this.titleBarResId != -1)
    	{
	        this.titleBar = (CustomeTitleBar)super.findViewById(this.titleBarResId);
    	}
    }

    // Set the text to display in the title bar.
    @Override
	public final void setTitle(final int titleId)
    {
    	if (this.titleBar != null)
    		this.titleBar.getTitleView().setText(this.getText(titleId));
        super.setTitle(titleId);
    }

    @Override
	public final void setContentView(final View view, final ViewGroup.LayoutParams params)
    {
    	super.setContentView(view, params);
    	
        // local成员的取值需要在super.setContentView()调用完成后其值才能被赋上期望值的
    	if(this.titleBarResId != -1)
    	{
	        this.titleBar = (CustomeTitleBar)super.findViewById(this.titleBarResId);
    	}
    }
}
