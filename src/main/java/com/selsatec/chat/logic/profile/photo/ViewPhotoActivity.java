package com.selsatec.chat.logic.profile.photo;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selsatec.android.widget.ImageViewActivity;
import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.UserEntity;

import life.dp.app.R;
import unnamed.DialogClickHandler;
import unnamed.VariantHolder;

/**
 * One photo of a profile album, full screen (opened by PhotoOpenTask through
 * VideoIntentFactory.buildViewIntent: extra 1 "1" when the album is the viewer's own, extra 2 the
 * photo's record id, extra 3 its file name). The owner may delete it (DialogClickHandler ->
 * MultiPurposeTask 12, which closes this screen and has the album loaded again).
 */
public class ViewPhotoActivity extends ImageViewActivity
{
	/** The photo's file name on the server, as the delete request names it. */
	public String photoUrl = null;
	/** The album owner's uid (the current user: only one's own photos are deleted). */
	public String senderUid = null;
	public Button deleteButton = null;

	@Override
	public void initData()
	{
		super.initData();
		photoUrl = extraParam3;
		UserEntity me = ((MyApplication) getApplicationContext()).imManager.currentUser;
		senderUid = me != null ? me.getUser_uid() : null;
	}

	@Override
	public void initViews(Bundle savedInstanceState)
	{
		super.initViews(savedInstanceState);
		if ("1".equals(targetType))
		{
			deleteButton = new Button(this);
			deleteButton.setText(getResString(R.string.main_more_profile_photo_viewall_delete));
			bottomBar.addView(deleteButton, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	public void initListeners()
	{
		super.initListeners();
		if (deleteButton != null)
			deleteButton.setOnClickListener(this::confirmDelete);
	}

	/** Asks before the photo is deleted. */
	public final void confirmDelete(View v)
	{
		VariantHolder builder = new VariantHolder(this);
		builder.setTitleResource(R.string.general_are_u_sure);
		builder.setPositiveButtonResource(R.string.general_ok, new DialogClickHandler(this, 11));
		builder.setNegativeButtonResource(R.string.general_cancel, null);
		builder.showDialog();
	}
}
