/*
 * Sets up a screen that shows the contact list fragment under a title bar. It turns on the
 * fragment's letter index, places the fragment in the content container, then leaves a back button
 * that closes the activity.
 */
package com.selsatec.chat.logic.contact;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selsatec.android.widget.ActivityRoot;

import life.dp.app.R;

import unnamed.BaseDialog;
import unnamed.ContactListFragment;

public class FriendListActivity extends ActivityRoot {
    public static final int DEFAULT_FLAG = 0;

    public ContactListFragment contactListFragment = null;

    @Override
    public final void initView(Bundle savedInstanceState) {
        titleBarResId = R.id.contact_list_activity_titleBar;
        setContentView(R.layout.contact_list_activity);
        setTitle(R.string.portal_activity_partner);
        titleBar.setLeftBackButtonVisible(true);

        contactListFragment = new ContactListFragment();
        // 启用字母索引栏
        contactListFragment.indexBarEnabled = true;
        // The index bar is wired only when the new fragment already exposes one; if it is null,
        // only the enabled flag above is set and the listener and redraw are skipped.
        View indexBar = contactListFragment.letterIndexBar;
        if (indexBar != null) {
            indexBar.setVisibility(View.VISIBLE);
            contactListFragment.letterIndexBar.setOnLetterIndexSelectionListener(contactListFragment);
            contactListFragment.letterIndexBar.invalidate();
        }

        FragmentManager ft = this.getSupportFragmentManager();
        FragmentTransaction beginTransaction = ft.beginTransaction();
        // replace removes whatever fragment already sits in contentLayout, so running this again
        // does not stack a second list.
        beginTransaction.replace(R.id.contentLayout, contactListFragment, null);
        beginTransaction.commit();

        Button backBtn = titleBar.getLeftBackButton();
        Button leftBtn = titleBar.getLeftGeneralButton();
        Button rightBtn = titleBar.getRightGeneralButton();
        setTitle("");
        titleBar.setVisibility(View.VISIBLE);
        // All three buttons are hidden and the title cleared first; the back button is then made
        // visible again below, so it ends up the only button shown.
        BaseDialog.hideView(backBtn);
        BaseDialog.hideView(leftBtn);
        BaseDialog.hideView(rightBtn);

        titleBar.setLeftBackButtonVisible(true);
        titleBar.getLeftBackButton().setOnClickListener((v)->{
            finish();//返回按钮点击后 finish()方法结束当前Activity并且弹出当前Activity到下层Activity。
        });
    }
}
