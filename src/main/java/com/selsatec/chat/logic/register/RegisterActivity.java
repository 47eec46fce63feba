/*
 * Builds the registration form. initView inflates it, sets its title, sets autoLoad to false and
 * looks up the fields. initListeners attaches one click listener class to both the terms link and
 * the submit button. When a screen started with request code 3 returns RESULT_OK, its data is
 * passed back and the form closes. requestData returns null and onDataLoaded is empty.
 */
package com.selsatec.chat.logic.register;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selvanor.framework.dto.DataFromServer;

import life.dp.app.R;

import unnamed.FormClickDispatcher;

public class RegisterActivity extends DataLoadableActivity
{
	public TextView nicknameEdit = null;

	public TextView emailEdit = null;

	public TextView passwordEdit = null;

	public TextView confirmPasswordEdit = null;

	public RadioButton manRadio = null;

	public CheckBox agreeCheckBox = null;

	public TextView clauseLink = null;

	public Button submitButton = null;

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Both conditions must hold, so a cancelled result on code 3, or any other code, leaves
		// the form open.
		if (requestCode == 3 && resultCode == RESULT_OK)
		{
			// Forwards the returned data unchanged to whoever started this form.
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public final void initListeners()
	{
		// Both views share FormClickDispatcher and are told apart by the integer, 0 for the link
		// and 1 for submit.
		clauseLink.setOnClickListener(new FormClickDispatcher(this, 0));
		submitButton.setOnClickListener(new FormClickDispatcher(this, 1));
	}

	@Override
	public final void initView(Bundle savedInstanceState)
	{
		this.titleBarResId = R.id.register_form_titleBar;
		this.setContentView(R.layout.register_form);
		this.setTitle(R.string.register_form_title);

		this.autoLoad = false;// 手动加载

		// These lookups must run after setContentView, or findViewById returns null.
		nicknameEdit = (TextView) findViewById(R.id.resigter_form_nicknameEdit);
		emailEdit = (TextView) findViewById(R.id.register_form_emailEdit);
		passwordEdit = (TextView) findViewById(R.id.register_form_passwordEdit);
		confirmPasswordEdit = (TextView) findViewById(R.id.register_form_conformPswEdit);
		manRadio = (RadioButton) findViewById(R.id.register_form_manCb);
		RadioButton womanRadio = (RadioButton) findViewById(R.id.register_form_womanCb);
		agreeCheckBox = (CheckBox) findViewById(R.id.register_form_agreeLisenseCb);
		clauseLink = (TextView) findViewById(R.id.register_form_to_clause);
		submitButton = (Button) findViewById(R.id.register_form_submitBtn);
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
