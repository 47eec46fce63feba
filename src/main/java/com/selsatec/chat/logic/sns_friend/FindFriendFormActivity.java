/*
 * Shows the find-friend form with only the strict, uid-based search visible. initView hides the
 * random-search section and its radio row, shows the strict section, and checks the strict radio.
 * It also fills the random-search hint with the current user's maximum friend count. autoLoad is
 * turned off and requestData returns null, so the screen loads no data itself. The two radios and
 * the search button pass their events to listener objects that receive this activity and an index.
 */
package com.selsatec.chat.logic.sns_friend;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

import java.text.MessageFormat;

import life.dp.app.R;

import unnamed.ClickDispatcher2;
import unnamed.FormRadioListener;

public class FindFriendFormActivity extends DataLoadableActivity
{
	public static final int initialValue = 0;
	
	//一些公用变量
	public ViewGroup randomSearchLayout = null;
	/**
	 * Section shown for the strict search; it is the only section visible after initView.
	 */
	public ViewGroup strictSearchLayout = null;

	public RadioButton randomSearchRadio = null;
	public RadioButton strictSearchRadio = null;
	
	public RadioButton onlineAllRadio = null;
	public RadioButton onlineRadio = null;

	public RadioButton genderAllRadio = null;

	public RadioButton maleRadio = null;

	/**
	 * Uid entry for the strict search, read outside this class by whatever handles the search
	 * button.
	 */
	public EditText uidEdit = null;
	public Button searchButton = null;
	
	/**
	 * Sends no request and always returns null; initView also disables autoLoad.
	 */
	@Override
	public final DataFromServer requestData(String... params)
	{
		return null;
	}

	@Override
	public final void initListeners() {
		// Depends on initView having assigned these fields; any that is still null throws here.
		randomSearchRadio.setOnCheckedChangeListener(new FormRadioListener(this,0));
		strictSearchRadio.setOnCheckedChangeListener(new FormRadioListener(this,1));

		searchButton.setOnClickListener(new ClickDispatcher2(this,13));
	}

	@Override
	public final void initView(Bundle savedInstanceState)
	{
		this.titleBarResId = R.id.sns_add_friend_form_random_titleBar;

		setContentView(R.layout.sns_find_friend_form_all_v9);

		this.randomSearchLayout = (ViewGroup)findViewById(R.id.sns_add_friend_form_random_search_LL);
		this.strictSearchLayout = (ViewGroup)findViewById(R.id.sns_add_friend_form_strict_search_LL);
		
		this.randomSearchRadio = (RadioButton)findViewById(R.id.sns_add_friend_form_random_search_radio);
		this.strictSearchRadio = (RadioButton)findViewById(R.id.sns_add_friend_form_strict_search_radio);
		
		this.onlineAllRadio = (RadioButton)findViewById(R.id.sns_add_friend_form_random_search_isonline_all_radio);
		this.onlineRadio = (RadioButton)findViewById(R.id.sns_add_friend_form_random_search_online_radio);
		// The offline and female radios are looked up only as locals. The form keeps fields just
		// for the all/online and all/male choices.
		RadioButton offlineRadio = (RadioButton)findViewById(R.id.sns_add_friend_form_random_search_offline_radio);

		this.genderAllRadio = (RadioButton)findViewById(R.id.sns_add_friend_form_random_search_gender_all_radio);
		this.maleRadio = (RadioButton)findViewById(R.id.sns_add_friend_form_random_search_male_radio);
		RadioButton femaleRadio = (RadioButton)findViewById(R.id.sns_add_friend_form_random_search_female_radio);

		this.uidEdit = (EditText)findViewById(R.id.sns_add_friend_form_strict_uidEdit);
		this.searchButton = (Button)findViewById(R.id.sns_add_friend_form_search_btn);


		setTitle(R.string.sns_find_firend_form_title);
		
		this.autoLoad = false;

		// The friend limit becomes MessageFormat's single argument. With no current user the hint
		// shows "1"; with a limit of 200 it shows 200 in the placeholder.
		UserEntity currentUser = ((MyApplication)getApplicationContext()).imManager.currentUser;
		((TextView)findViewById(R.id.sns_add_friend_form_random_hintView))
				.setText(MessageFormat.format(getResString(R.string.sns_find_firend_form_random_search_hint)
						, (currentUser == null?"1":currentUser.getMaxFriend())));

		// The radios' parent is hidden as well, so the user cannot switch modes. The null check
		// covers a radio that has no parent view.
		View randomSearchParent = (ViewGroup)randomSearchRadio.getParent();
		if(randomSearchParent != null)
		{
			randomSearchParent.setVisibility(View.GONE);
		}
		randomSearchLayout.setVisibility(View.GONE);
		strictSearchLayout.setVisibility(View.VISIBLE);

		// Checked in code so the radio state matches the strict section that is shown.
		strictSearchRadio.setChecked(true);
	}
	
	@Override
	public final void onDataLoaded(Object o)
	{
	}
}
