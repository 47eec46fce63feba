/*
 * Shows a list of friends or group members, and both what the list holds and how it is filled
 * depend on a mode read from the launching Intent. In mode 0, requestData builds the list locally
 * from the friend roster. In modes 1 to 3, it fetches the group's members from the server, and
 * onDataLoaded parses and filters them. Whatever list onDataLoaded ends with becomes the adapter's
 * items. Selection lives in each GroupMemberEntity, so the three selection getters read that same
 * list. The title-bar right button starts disabled and is restyled through updateOkButton and
 * setButtonStyle.
 */
package com.selsatec.chat.logic.sns_group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.GroupMemberEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

import java.util.ArrayList;
import java.util.Iterator;

import life.dp.app.R;
import unnamed.ClickDispatcher2;
import unnamed.GroupMemberAdapter;
import unnamed.ImageUtils;
import unnamed.ObservableList;
import unnamed.StringUtils2;

/**
 * 群聊里的成员列表界面。本界面支持选择联系人哦。
 */
public class GroupMemberActivity
	extends DataLoadableActivity
{
	// 本Activity多用（由usedFor决定）：
	// 0）新建群聊时选择要邀请的联系人；
	// 1）群成员的【查看】（群主时为【管理】）；
	// 2）邀请好友入群；
	// 3）选择新群主。
	public static final int DEFAULT_USED_FOR = 0;
	/**
	 * Stays -1 when the Intent has no __usedFor__ extra; then no mode branch matches anywhere, and
	 * the adapter ends up showing the empty list created in initView.
	 */
	public int usedFor = -1;
	public String groupId = null;
	public boolean isGroupOwner = false;

	public ViewGroup addGroupLayout = null;
	public Button rightButton = null;
	public String defaultSelectedUid = null;
	public boolean noAddFriend = false;

	/**
	 * Replaced as a whole in onDataLoaded. In mode 1 with a null result, and in mode 3 with no
	 * current user or no members, it keeps its earlier value.
	 */
	public ArrayList members = null;

	public ListView memberListView;
	public GroupMemberAdapter memberAdapter;

	/**
	 * Only modes 0 and 1 assign this; modes 2 and 3 keep the default true.
	 */
	public boolean canEdit = true;
	public boolean isSelectingOwner = false;

	@Override
	public final void initData()
	{
		final Intent in = this.getIntent();
		// The extras are packed into a list and cast back by index below, so the order of these
		// adds must match the indexes read afterwards.
		ArrayList<Object> retVal = new ArrayList<>();
		retVal.add(in.getIntExtra("__usedFor__", -1));
		retVal.add(in.getStringExtra("__gid__"));
		retVal.add(in.getBooleanExtra("__isGroupOwner__", false));
		retVal.add(in.getStringExtra("__defaultSelectedUid__"));
		retVal.add(in.getBooleanExtra("__noAddFriend__", false));

		usedFor = (Integer) retVal.get(0);
		this.groupId = (String) retVal.get(1);
		this.isGroupOwner = (Boolean) retVal.get(2);
		this.defaultSelectedUid = (String) retVal.get(3);
		// Five items are always added above, so the size check always passes here.
		this.noAddFriend = retVal.size() > 4 ? (Boolean) retVal.get(4) : false;

		Log.w("GroupMemberActivity", "【群成员查看】Intent传进来的参数：usedForForInit=" + this.usedFor + ", gidForInit=" + this.groupId + ", isGroupOwnerForInit=" + this.isGroupOwner + ", noAddFriend=" + noAddFriend);
	}

	@Override
	public final void initView(Bundle savedInstanceState)
	{
		this.titleBarResId = R.id.groupchat_groupmember_list_view_titleBar;
		this.setContentView(R.layout.groupchat_groupmember_list);

		addGroupLayout = (ViewGroup) findViewById(R.id.groupchat_groupmember_list_view_addGroupLL);
		rightButton = this.titleBar.getRightGeneralButton();
		rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

		// This forces the button visible. Of the branches below, only mode 1 for a non-owner hides
		// it again, so modes 2 and 3 keep it visible.
		setupRightButton(this, rightButton);
		// 默认按钮是"不可用"的
		this.updateOkButton(false);

		memberListView = (ListView) findViewById(R.id.groupchat_groupmember_list_listView);
		// Guarantees a non-null list, so that onDataLoaded paths which never assign members still
		// hand the adapter a list.
		if (members == null)
			members = new ArrayList();
		memberAdapter = new GroupMemberAdapter(this, this);
		memberListView.setAdapter(memberAdapter);

		if (usedFor == DEFAULT_USED_FOR)
		{
			this.setTitle("创建群聊");
			this.rightButton.setVisibility(View.VISIBLE);

			this.canEdit = true;
		} else if (usedFor == 1)
		{
			if (!this.isGroupOwner)
			{
				this.setTitle("查看群员");
				this.rightButton.setVisibility(View.GONE);

				this.canEdit = false;
			} else
			{
				this.setTitle("管理群员");
				this.rightButton.setVisibility(View.VISIBLE);

				this.canEdit = true;
			}
		} else if (usedFor == 2)
		{
			this.setTitle("邀请入群");
		} else if (usedFor == 3)
		{
			this.setTitle("选择新群主");
			this.isSelectingOwner = true;
		}
	}

	/**
	 * Does nothing for a null button. The 15dp right margin is applied only when the layout params
	 * support margins, and the 32dp height only when layout params exist.
	 */
	public static void setupRightButton(final DataLoadableActivity ui, final Button b)
	{
		if (b != null)
		{
			// 右上角按钮的显示
			b.setVisibility(View.VISIBLE);
			// 右边距设置
			final int rightPaddingPX = ImageUtils.dpToPx(ui, 15);
			if (b.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
			{
				((ViewGroup.MarginLayoutParams) b.getLayoutParams()).setMargins(0, 0, rightPaddingPX, 0);
				b.requestLayout();
			}
			// 设置按钮高度
			final int heightPX = ImageUtils.dpToPx(ui, 32);
			if (b.getLayoutParams() != null)
			{
				b.getLayoutParams().height = heightPX;
			}
		}
	}

	@Override
	public final void initListeners()
	{
		this.rightButton.setOnClickListener(new ClickDispatcher2(this, 21));
	}



	@Override
	public final void onResume()
	{
		super.onResume();

		// Redraws rows from the adapter's current items each time the screen returns to the
		// foreground.
		memberAdapter.notifyDataSetChanged();
	}

	@Override
	public final DataFromServer requestData(String... params)
	{
		// For a mode outside 0 to 3, an empty DataFromServer is returned unchanged.
		DataFromServer dfs = new DataFromServer();
		if (this.usedFor == DEFAULT_USED_FOR)
		{
			dfs.setSuccess(true);

			ArrayList fl = new ArrayList();
			ObservableList friendList = (ObservableList) MyApplication.sInstance.imManager.heartbeatManager.rosterData;
			// A null or empty roster still reports success, with an empty list.
			if (friendList != null && friendList.items.size() > 0)
			{
				for (Object o : friendList.items)
				{
					GroupMemberEntity gm = this.toGroupMember((UserEntity) o);
					if (gm != null)
					{
						// The friend passed as __defaultSelectedUid__ starts selected and is
						// marked not editable.
						if (defaultSelectedUid != null && defaultSelectedUid.equals(gm.getUser_uid()))
						{
							gm.setSelected(true);
							gm.setEditable(false);
						}

						fl.add(gm);
					}
				}
			}

			dfs.setReturnValue(fl);
		} else if (this.usedFor == 1)
		{
			// Modes 1, 2 and 3 make the same server call; they differ only in how onDataLoaded
			// treats the result.
			dfs = HttpApi.queryGroupMembers(this.groupId);
		} else if (this.usedFor == 2)//如果是【拉人入群】操作，先取群成员，再在onDataLoaded中显示不是群成员的好友
		{
			dfs = HttpApi.queryGroupMembers(this.groupId);
		} else if (this.usedFor == 3)//【选新群主】操作时的群成员列表，不包括当前用户
		{
			dfs = HttpApi.queryGroupMembers(this.groupId);
		}

		return dfs;
	}

	@Override
	public final void onDataLoaded(Object nullableResult)
	{
		if (this.usedFor == DEFAULT_USED_FOR)
		{
			// In mode 0 the result is the ready-made list from requestData. In the other modes it
			// is a String that has to be parsed.
			members = (ArrayList) nullableResult;
		} else if (this.usedFor == 1)
		{
			if (nullableResult != null)
			{
				members = HttpApi.parseGroupMembers((String) nullableResult);
			}
		}
		//拉人加入本群时显示所有好友，但排除该好友已经存在于
		//目标群聊的情况
		else if (this.usedFor == 2)
		{
			ArrayList lm = new ArrayList();
			if (nullableResult != null)
			{
				ArrayList<GroupMemberEntity> serverMemberList = HttpApi.parseGroupMembers((String) nullableResult);

				int chatType = MyApplication.launchState;
				ArrayList<UserEntity> friendList = (ArrayList) ((ObservableList) ((MyApplication) getApplicationContext()).imManager.heartbeatManager.rosterData).items;
				// Each friend is kept only if no server member has the same uid; the friend is
				// added when the scan reaches the last index without a match. Example: members [A,
				// B] and friend C give no match at i=0 and none at i=1 == size-1, so C is added.
				// Friend B matches at i=1 and breaks, so B is skipped. If the server list is empty
				// the inner loop never runs, so no friend is added.
				for (UserEntity friend : friendList)
				{
					for (int i = 0; i < serverMemberList.size(); i++)
					{
						GroupMemberEntity member = serverMemberList.get(i);

						boolean matched = friend.getUser_uid().equals(member.getUser_uid());

						if (matched)
						{
							Log.i("GroupMemberActivity", "[i=" + i + "]A正在匹配friend.getUser_uid()=" + friend.getUser_uid() + "，member.getUser_uid()=" + member.getUser_uid() + "， 匹配了吗？" + matched);
							break;
						}

						Log.i("GroupMemberActivity", "[i=" + i + "]B正在匹配friend.getUser_uid()=" + friend.getUser_uid() + "，member.getUser_uid()=" + member.getUser_uid() + "， 匹配了吗？" + matched);

						//全部匹配后都没有本好友，就显示给前端
						if (i == serverMemberList.size() - 1)
						{
							GroupMemberEntity gm = this.toGroupMember(friend);
							if (gm != null)
							{
								lm.add(gm);
							}
						}
					}
				}
			}

			members = lm;
		} else if (this.usedFor == 3)
		{
			int chatType = MyApplication.launchState;
			UserEntity currentUser = ((MyApplication) getApplicationContext()).imManager.currentUser;
			if (currentUser != null)
			{
				ArrayList<GroupMemberEntity> serverMemberList = HttpApi.parseGroupMembers((String) nullableResult);
				if (serverMemberList.size() > 0)
				{
					// Takes the current user out of the candidate list; only the first matching
					// entry is removed.
					int index = -1;
					for (int i = 0; i < serverMemberList.size(); i++)
					{
						if (currentUser.getUser_uid().equals(serverMemberList.get(i).getUser_uid()))
						{
							index = i;
							break;
						}
					}
					if (index != -1)
					{
						serverMemberList.remove(index);
					}

					members = serverMemberList;
				}
			}
		}

		// The adapter gets the same list object as members, so the selection getters read exactly
		// what is on screen.
		memberAdapter.items = members;
		memberAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns null for a null user. The group id copied in is this screen's groupId, which may be
	 * null in mode 0 if the Intent carried no __gid__.
	 */
	public final GroupMemberEntity toGroupMember(UserEntity u)
	{
		if (u != null)
		{
			GroupMemberEntity gm = new GroupMemberEntity();
			gm.setG_id(groupId);
			gm.setUser_uid(u.getUser_uid());
			gm.setNickname(u.getNickname());
			gm.setSelected(false);
			gm.setUserAvatarFileName(u.getUserAvatarFileName());

			return gm;
		} else
		{
			return null;
		}
	}

	/**
	 * Returns the selected entity objects themselves, in adapter order.
	 */
	public final ArrayList getSelectedMembers()
	{
		ArrayList selectedMemberList = new ArrayList();
		ArrayList<GroupMemberEntity> memberList = memberAdapter.items;
		for (GroupMemberEntity member : memberList)
		{
			if (member.isSelected())
			{
				selectedMemberList.add(member);
			}
		}

		return selectedMemberList;
	}

	/**
	 * 获取已选中成员的信息列表（每项依次为群id、uid、昵称）
	 *
	 * @return 已选中成员的信息列表
	 */
	public final ArrayList getSelectedMemberInfos()
	{
		ArrayList selected = new ArrayList();
		ArrayList<GroupMemberEntity> list = memberAdapter.items;
		for (GroupMemberEntity gm : list)
		{
			if (gm.isSelected())
			{
				ArrayList info = new ArrayList();
				info.add(gm.getG_id());
				info.add(gm.getUser_uid());
				info.add(gm.getNickname());
				selected.add(info);
			}
		}

		return selected;
	}

	/**
	 * Returns the first selected entry in list order, or null when nothing is selected.
	 */
	public static GroupMemberEntity getSelectedMember(final GroupMemberActivity ga)
	{
		GroupMemberEntity member;

		for (Iterator<GroupMemberEntity> iter = ga.memberAdapter.items.iterator(); iter.hasNext(); )
		{
			member = iter.next();
			if (member.isSelected())
			{
				return member;
			}
		}

		return null;
	}

	/**
	 * 更新右上角按钮的可用状态及文字
	 */
	public final void updateOkButton(boolean enabled)
	{
		// Enabling changes only the style and keeps the current text. Disabling also resets the
		// text: "删除" for a group owner in mode 1, and "确定" otherwise.
		if (enabled)
		{
			setButtonStyle(this, rightButton, true);
			return;
		}

		setButtonStyle(this, rightButton, false);

		if (usedFor == 1 && isGroupOwner)
			rightButton.setText("删除");
		else
			rightButton.setText("确定");
	}

	/**
	 * Background, text colour and enabled flag are switched together; a null button is ignored.
	 */
	public static void setButtonStyle(final DataLoadableActivity ui, Button okBtn, boolean enabled)
	{
		if (okBtn == null)
			return;

		if (enabled)
		{
			okBtn.setBackgroundResource(com.selsatec.chat.R.drawable.common_btn_red_2018);
			okBtn.setTextColor(ui.getResources().getColor(life.dp.app.R.color.white));
			okBtn.setEnabled(true);
		} else
		{
			okBtn.setBackgroundResource(com.selsatec.chat.R.drawable.common_btn_red_2018_transparent);
			okBtn.setTextColor(ui.getResources().getColor(life.dp.app.R.color.white_50transparent));
			okBtn.setEnabled(false);
		}
	}


	/**
	 * Does nothing, and sets no result, when the group is not in the session cache.
	 */
	public static void updateGroupMemberCount(final Activity a, final String gid, final int delta)
	{
		final GroupEntity g = MyApplication.sInstance.imManager.sessionManager.findGroupById(gid);
		if (g != null)
		{
			int finalCount = StringUtils2.toInt(1, g.getG_member_count()) + delta;
			// The count is clamped to at least 1. Example: stored "3" with delta -5 gives -2,
			// which is saved as "1"; stored "3" with delta 2 gives "5".
			String finalCountStr = finalCount < 1 ? "1" : "" + finalCount;

			// The new count is written to the cached group and also returned to the caller as the
			// __currentGroupMemberCount__ extra with RESULT_OK.
			g.setG_member_count(finalCountStr);

			Intent in = new Intent();
			in.putExtra("__currentGroupMemberCount__", finalCountStr);
			a.setResult(Activity.RESULT_OK, in);
		}
	} // end of updateGroupMemberCount
}
