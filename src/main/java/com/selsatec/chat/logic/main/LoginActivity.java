/*
 * Native login form built on ActivityRoot's initView, init and initListeners hooks. initView
 * inflates the layout, finds the widgets, shows the version and starts the background animation.
 * init pre-fills the saved login name and password, so it relies on the fields initView sets.
 * initListeners wires buttons to LoginClickListener by action code. Back asks for confirmation
 * before leaving, and a result for request code 3 fills the form.
 */
package com.selsatec.chat.logic.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.selsatec.android.widget.ActivityRoot;
import com.selsatec.chat.logic.main.loginimpl.LoginInfoToSave;

import java.text.MessageFormat;
import java.util.ArrayList;

import life.dp.app.R;

import unnamed.CheckedChangeDispatcher;
import unnamed.ConfirmDialogClickListener;
import unnamed.LoginClickListener;
import unnamed.LoginHelper;
import unnamed.LoginInfoStore;

public class LoginActivity extends ActivityRoot {
	public static final int DEFAULT_VALUE = 0;

	public EditText uidEdit = null;
	public EditText passwordEdit = null;
	public CheckBox showPassCheckBox = null;
	public Button submitButton = null;
	public Button registerButton = null;
	public Button forgotPasswordButton = null;
	public Button emailLoginButton = null;

	public View bgView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Translucent bar flags are set before super.onCreate so they apply when the window
		// content is created.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public final void setTransparentStatusBar() {}
	
	// 覆盖父类的返回键事件去实现 用自定义对话框 提示询问退出程序
	@Override
	public final void onBackPressed() {
		AlertDialog.Builder dialogHolder = new AlertDialog.Builder(this);
		String title = getResources().getString(R.string.general_are_u_sure);
		dialogHolder.setTitle(title);
		dialogHolder.setMessage(getResources().getString(R.string.login_form_exit_app_tip));
		// Code 7 selects the confirm action in ConfirmDialogClickListener; Cancel only closes the
		// dialog.
		dialogHolder.setPositiveButton(getResources().getString(R.string.general_ok), new ConfirmDialogClickListener(this, 7));
		dialogHolder.setNegativeButton(getResources().getString(R.string.general_cancel), null);
		dialogHolder.show();
	}
	
	/**
	 * 初始化组件和参数
	 * @param savedInstanceState
	 */
	@Override
	public final void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);

		// Saved credentials are loaded only when the uid field is empty, so existing text is not
		// overwritten.
		if(this.uidEdit.getText().length() <= 0) {
			// 查看是否保存有登陆用户信息
			final LoginInfoToSave loginInfoToSave = LoginInfoStore.load(this);
			if(loginInfoToSave != null)
			{
				// 设置登陆用户uid空间值
				this.uidEdit.setText(loginInfoToSave.getLoginName());
				// 设置登陆用户登陆密码空间值
				this.passwordEdit.setText(loginInfoToSave.getLoginPsw());
				// 如果登陆密码不为空就让密码框获得焦点
				if(this.passwordEdit.length() > 0)
				{
					// 设置密码框获得焦点
					this.passwordEdit.requestFocus();
					// Moves the cursor to the end of the pre-filled password.
					this.passwordEdit.setSelection(this.passwordEdit.length());
				}
			}
		}
	}
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data); 
		switch(requestCode)
		{
			// Request code 3 carries back a login name or email and a password; other codes are
			// ignored.
			case 3:
				if(resultCode == RESULT_OK) {
					// 处理返回回来的信息
					ArrayList<Object> params = new ArrayList<>();
					// The extras are read as Serializable and cast to String below; if one is
					// missing the field is set to null.
					params.add(data.getSerializableExtra("__loginUidOrEmail__"));
					params.add(data.getSerializableExtra("__loginPassword__"));
					// 获取用户名或邮箱
					this.uidEdit.setText((String)params.get(0));
					// 获取密码
					this.passwordEdit.setText((String)params.get(1));
				}
				break;
			default:
				break;
		}
	}

	@Override
	public final void initView(Bundle savedInstanceState) {
		setContentView(R.layout.login_form_v9);
		
		//取得组件
		this.uidEdit = (EditText)findViewById(R.id.login_form_uidEdit);
		this.passwordEdit = (EditText)findViewById(R.id.login_form_passwordEdit);
		this.showPassCheckBox = (CheckBox)findViewById(R.id.login_form_shoiwPassCheckBox);
		this.submitButton = (Button)findViewById(R.id.login_form_submigBtn);
		this.registerButton = (Button)findViewById(R.id.login_form_registerBtn);
		this.forgotPasswordButton = (Button)findViewById(R.id.login_form_forgotPswBtn);
		// 邮箱快捷登录按钮
		this.emailLoginButton = (Button)findViewById(R.id.login_form_emailLoginBtn);
		this.bgView = findViewById(R.id.login_form_bg);
		// 设置版本号信息
		((TextView) findViewById(R.id.login_form_versionView)).setText(
			MessageFormat.format(getResString(R.string.login_form_version_info)
				,LoginHelper.appVersionName
				,LoginHelper.appVersionCode
		));
		//顯示標題
		setTitle(getText(R.string.app_name2));
		//加載動畫
		Animation anim = AnimationUtils.loadAnimation(this,R.anim.login_bg_translate_anim);
		// The background animation starts as soon as the views exist.
		this.bgView.startAnimation(anim);

	}

	@Override
	public final void initListeners() {
		// 登陆按钮事件
		this.submitButton.setOnClickListener(new LoginClickListener(this, 0));
		// 注册按钮事件
		this.registerButton.setOnClickListener(new LoginClickListener(this, 1));
		// 忘记密码事件
		this.forgotPasswordButton.setOnClickListener(new LoginClickListener(this, 2));
		
		/** 设定密码的显示/隐藏 */
		this.showPassCheckBox.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 3));
			
		// 邮箱快捷登录按钮事件
		if (this.emailLoginButton != null) {
			// Wired only when the layout contains the email login button, since findViewById
			// returns null otherwise.
			this.emailLoginButton.setOnClickListener(new LoginClickListener(this, 3));
		}
	}
}
