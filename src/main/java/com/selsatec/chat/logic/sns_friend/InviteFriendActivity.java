/*
 * Shows a form for sending an invitation to a mail address, with the click on the send button
 * handled by ClickDispatcher with code 12. initData reads an optional address from the intent, and
 * initView copies it into the edit box, so initData has to run first. Nothing is loaded from a
 * server: requestData returns null and onDataLoaded does nothing.
 */
package com.selsatec.chat.logic.sns_friend;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selvanor.framework.dto.DataFromServer;

import life.dp.app.R;

import unnamed.ClickDispatcher;

/**
 * 邀请好友的表单界面。
 * <p>注意：本表单是直接发送邀请邮件的表单方式。</p>
 */
public class InviteFriendActivity extends DataLoadableActivity
{
    public EditText mailEdit = null;
    public TextView sendButton = null;

    /** 要邀请的邮件地址——通过intent参数传入 */
    public String mailToSend = null;


    @Override
    public final void initView(Bundle savedInstanceState)
    {
        titleBarResId = R.id.sns_invite_friend_form_titleBar;

        setContentView(R.layout.sns_invite_friend_withmail_form);

        mailEdit = this.findViewById(R.id.invite_friend_form_sendToMailEdit);
        sendButton = this.findViewById(R.id.invite_friend_form_sendBtn);

        this.setTitle(R.string.sns_invite_friend_form_title);

        // Turns off the base class's automatic load, since requestData has nothing to fetch.
        this.autoLoad = false;

        // mailToSend is filled only by initData, so this prefill works only when initData has
        // already run; a missing extra leaves the box as the layout defines it.
        if(this.mailToSend != null)
            this.mailEdit.setText(this.mailToSend);
    }

    @Override
    public final DataFromServer requestData(String... loadArgs)
    {
        return null;
    }

    @Override
    public final void onDataLoaded(Object dataObj)
    {
    }

    @Override
    public final void initListeners()
    {
        sendButton.setOnClickListener(
                new ClickDispatcher(InviteFriendActivity.this, 12));
    }

    @Override
    public final void initData()
    {
        this.mailToSend = this.getIntent().getStringExtra("__sendToMail__");
    }
}
