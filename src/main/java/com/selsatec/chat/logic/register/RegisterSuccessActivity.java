/*
 * Shows the result of a successful registration. initData reads a UserRegisterDTO from the
 * "__UserRegisterDTO__" extra, initView fills the uid and mail labels from it, and initListeners
 * attaches the go button listener. The labels are filled only if initData has set registerDto
 * before initView runs.
 */
package com.selsatec.chat.logic.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selsatec.android.widget.ActivityRoot;
import com.selvanor.chat.http.logic.dto.UserRegisterDTO;

import life.dp.app.R;

import unnamed.DispatchClickListener;

/**
 * <注册成功显示的Activity>
 */
public class RegisterSuccessActivity extends ActivityRoot
{
	public TextView uidText;

	public TextView emailText;

	public Button goButton;

	public UserRegisterDTO registerDto;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		// Set ahead of super.onCreate, so the window flag is already on when the base setup runs.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		super.onCreate(savedInstanceState);
	}

	@Override
	public final void initData()
	{
		Intent intent = getIntent();
		registerDto = (UserRegisterDTO) intent
				.getSerializableExtra("__UserRegisterDTO__");
	}

	@Override
	public final void initListeners()
	{
		goButton.setOnClickListener(new DispatchClickListener(this, 10));
	}

	@Override
	public final void initView(Bundle savedInstanceState)
	{
		this.setContentView(R.layout.register_success);

		uidText = (TextView) findViewById(R.id.register_sucess_uid_text);
		emailText = (TextView) findViewById(R.id.register_sucess_email_text);
		// A missing extra leaves both labels with their layout text instead of failing.
		if (registerDto != null)
		{
			uidText.setText(registerDto.getUser_uid());
			emailText.setText(registerDto.getUser_mail());
		}

		// goButton is assigned here, so initListeners must run after initView.
		goButton = (Button) findViewById(R.id.register_success_go_btn);
	}
}
