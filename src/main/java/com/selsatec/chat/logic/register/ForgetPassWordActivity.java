/*
 * Shows the first forgot-password step, an account field and a next button. initView lays them out
 * and sets the title, and initListeners wires the button. requestData returns null and
 * onDataLoaded is empty, so loading brings no data into this screen.
 */
package com.selsatec.chat.logic.register;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selvanor.framework.dto.DataFromServer;

import life.dp.app.R;

import unnamed.ClickDispatcher;

/**
 * 忘记密码第一步，输入账号
 */
public class ForgetPassWordActivity extends DataLoadableActivity
{
	public EditText accountEdit = null;

	public Button nextButton = null;

	@Override
	public final void initListeners()
	{
		// Relies on initView having assigned nextButton first, since the field is null until then.
		nextButton.setOnClickListener(new ClickDispatcher(this, 8));
	}

	@Override
	public final void initView(Bundle savedInstanceState)
	{
		this.titleBarResId = R.id.forget_password_title_bar;

		this.setContentView(R.layout.forget_password);

		this.accountEdit = (EditText) findViewById(R.id.forget_password_edit_text);
		this.nextButton = (Button) findViewById(R.id.forget_password_next_btn);

		this.setTitle(R.string.forget_password_title);
	}

	@Override
	public final DataFromServer requestData(String... extras)
	{
		return null;
	}

	@Override
	public final void onDataLoaded(Object rto)
	{
	}
}
