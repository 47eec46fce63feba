/*
 * Shows a screen with a content text and a send button whose clicks go to ClickDispatcher with
 * code 23; unlike the DataLoadableActivity screens, it loads no data of its own.
 */
package com.selsatec.chat.logic.sns_friend;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.selsatec.android.widget.ActivityRoot;

import life.dp.app.R;

import unnamed.ClickDispatcher;

/**
 * 邮件发送界面。
 *
 */
public class SendMailActivity extends ActivityRoot
{
    public TextView contentText = null;
    public Button sendButton = null;

    @Override
    public final void initView(Bundle savedInstanceState)
    {
        titleBarResId = R.id.main_about_send_mail_titleBar;

        setContentView(R.layout.main_about_send_mail);

        contentText = this.findViewById(R.id.main_about_send_mail_content);
        sendButton = this.findViewById(R.id.main_about_send_mail_sendBtn);

        this.setTitle(R.string.main_about_send_mail_title);
    }

    @Override
    public final void initListeners()
    {
        sendButton.setOnClickListener(
                new ClickDispatcher(SendMailActivity.this, 23));
    }
}
