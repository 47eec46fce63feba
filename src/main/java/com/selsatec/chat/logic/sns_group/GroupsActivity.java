/*
 * Hosts the group-list fragment under a title bar and wires the create-group button to a helper
 * that shares that fragment. The __goHomeOnBackPressed__ extra, true by default, decides whether
 * back exits to home and whether the back arrow is hidden.
 */
package com.selsatec.chat.logic.sns_group;

import android.content.Intent;
import android.os.Bundle;

import com.selsatec.android.widget.ActivityRoot;

import java.util.ArrayList;

import life.dp.app.R;
import unnamed.ClickDispatcher2;
import unnamed.GroupsActivityHelper;
import unnamed.GroupsFragment;

public class GroupsActivity
	extends ActivityRoot
{
	public boolean goHomeOnBackPressed = true;

	public GroupsFragment groupsFragment = null;

	@Override
	public final void initData()
	{
		final Intent in = this.getIntent();
		ArrayList<Object> data = new ArrayList<>();
		// Defaults to true when the extra is missing. The list always has this one item, so the
		// size check below always passes.
		data.add(in.getBooleanExtra("__goHomeOnBackPressed__", true));

		if (data.size() > 0)
		{
			this.goHomeOnBackPressed = (Boolean) data.get(0);
		}
	}

	@Override
	public final void initView(Bundle savedInstanceState)
	{
		this.titleBarResId = R.id.groupchat_groups_list_view_titleBar;
		this.setContentView(R.layout.groupchat_groups_activity);

		this.setTitle("群聊");

		// The back arrow is shown only when back does not lead home.
		this.exitToHomeOnBack = this.goHomeOnBackPressed;

		if (this.goHomeOnBackPressed)
		{
			this.titleBar.setLeftBackButtonVisible(false);
		} else
		{
			this.titleBar.setLeftBackButtonVisible(true);
		}

		groupsFragment = new GroupsFragment();
		// Show the groups list fragment
		getSupportFragmentManager().beginTransaction()
			.replace(R.id.contentLayout, groupsFragment, null).commit();

		// The helper gets the fragment reference before init is called, and then receives
		// create-group clicks with action code 24.
		GroupsActivityHelper helper = new GroupsActivityHelper(this);
		helper.fragment = this.groupsFragment;
		helper.init();

		// 标题栏上的【创建群聊】按钮
		this.titleBar.addRightImageButton(com.selsatec.chat.R.drawable.groupchat_groups_list_creategroup_btn)
			.setOnClickListener(new ClickDispatcher2(helper, 24));
	}
}
