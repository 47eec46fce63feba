/*
 * Shows a group's settings and info, with different button sections for the owner and for members.
 * initData takes the GroupEntity from the intent, initView binds the views, sets the owner or
 * member sections through updateOwnerViews, and fills the fields by calling onDataLoaded directly,
 * since automatic loading is off. Each button and switch gets a GroupInfoClickListener or
 * GroupInfoCheckedListener with a number that selects its action. onActivityResult refreshes the
 * member count after request codes 1008 or 1009 and swaps in edited group data after 1010, then
 * redraws the screen.
 */
package com.selsatec.chat.logic.sns_group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.framework.dto.DataFromServer;

import java.util.ArrayList;

import life.dp.app.R;

import unnamed.AlarmMessage;
import unnamed.AlertParams;
import unnamed.DebugLogger;
import unnamed.GroupChatHelper;
import unnamed.GroupInfoCheckedListener;
import unnamed.GroupInfoClickListener;
import unnamed.LoginInfoStore;
import unnamed.StringUtils2;
import unnamed.VariantHolder;

/**
 * 群聊天信息界面。
 */
public class GroupInfoActivity extends DataLoadableActivity
{
    public static final int DEFAULT_CODE = 0;

    /**
     * Set from the intent in initData and replaced after a 1010 result; isOwner reads it, so it
     * must be set before updateOwnerViews is called.
     */
    public GroupEntity groupInfo = null;

    public Button groupNameButton = null;
    public TextView groupNameText = null;
    public Button qrcodeButton = null;
    public Button ownerButton = null;
    public TextView ownerNameText = null;
    public Button nickNameButton = null;
    public TextView nickNameText = null;
    public Button msgNoPromptButton = null;
    public CheckBox msgNoPromptSwitch = null;
    public Button topButton = null;
    public CheckBox topSwitch = null;
    public Button showNickButton = null;
    public CheckBox showNickSwitch = null;
    public Button noAddFriendButton = null;
    public CheckBox noAddFriendSwitch = null;
    public ViewGroup noAddFriendLayout = null;
    public ViewGroup noticeLayout = null;
    public TextView noticeText = null;
    public Button membersButton = null;
    public TextView membersCountText = null;
    public Button inviteButton = null;
    public ViewGroup ownerButtons = null;
    public ViewGroup memberButtons = null;
    public Button transferButton = null;
    public Button dismissButton = null;
    public Button exitGroupButton = null;
    public Button searchHistoryButton = null;
    public Button clearHistoryButton = null;

    @Override
    public final void initData()
    {
        Intent it = getIntent();
        ArrayList<Object> reqParams = new ArrayList<>();
        // getSerializableExtra gives null when the extra is absent; the cast below then leaves
        // groupInfo null, and a value of another type throws ClassCastException.
        reqParams.add(it.getSerializableExtra("__groupInfo__"));
        this.groupInfo = (GroupEntity) reqParams.get(0);
    }

    @Override
    public final void initView(Bundle savedInstanceState)
    {
        titleBarResId = R.id.groupchat_groupinfo_title_bar;
        setContentView(R.layout.groupchat_groupinfo);

        groupNameButton = findViewById(R.id.groupchat_groupinfo_groupNameBtn);
        groupNameText = findViewById(R.id.groupchat_groupinfo_groupName_text);
        qrcodeButton = findViewById(R.id.groupchat_groupinfo_qrcodeBtn);
        ownerButton = findViewById(R.id.groupchat_groupinfo_ownerBtn);
        ownerNameText = findViewById(R.id.groupchat_groupinfo_ownerName_text);
        nickNameButton = findViewById(R.id.groupchat_groupinfo_nickNameInGroupBtn);
        nickNameText = findViewById(R.id.groupchat_groupinfo_nickNameInGroup_text);
        msgNoPromptButton = findViewById(R.id.groupchat_groupinfo_msgNoPromtBtn);
        msgNoPromptSwitch = findViewById(R.id.groupchat_groupinfo_msgNoPromt_switch);
        topButton = findViewById(R.id.groupchat_groupinfo_topBtn);
        topSwitch = findViewById(R.id.groupchat_groupinfo_top_switch);
        showNickButton = findViewById(R.id.groupchat_groupinfo_showNickBtn);
        showNickSwitch = findViewById(R.id.groupchat_groupinfo_showNick_switch);
        noAddFriendLayout = findViewById(R.id.groupchat_groupinfo_noAddFriend_ll);
        noAddFriendButton = findViewById(R.id.groupchat_groupinfo_noAddFriendBtn);
        noAddFriendSwitch = findViewById(R.id.groupchat_groupinfo_noAddFriend_switch);
        noticeLayout = findViewById(R.id.groupchat_groupinfo_notice_LL);
        noticeText = findViewById(R.id.groupchat_groupinfo_noticeView);
        membersButton = findViewById(R.id.groupchat_groupinfo_membersBtn);
        membersCountText = findViewById(R.id.groupchat_groupinfo_members_count);
        inviteButton = findViewById(R.id.groupchat_groupinfo_inviteBtn);
        ownerButtons = findViewById(R.id.groupchat_groupinfo_ownerBtns_ll);
        memberButtons = findViewById(R.id.groupchat_groupinfo_memberBtns_ll);
        transferButton = findViewById(R.id.groupchat_groupinfo_invite_transferBtn);
        dismissButton = findViewById(R.id.groupchat_groupinfo_invite_dismissBtn);
        exitGroupButton = findViewById(R.id.groupchat_groupinfo_invite_exitGroupBtn);
        searchHistoryButton = findViewById(R.id.groupchat_groupinfo_searhHistoryBtn);
        clearHistoryButton = findViewById(R.id.groupchat_groupinfo_clearhHistoryBtn);

        // Run before the fields are filled so that isOwner is already settled when onDataLoaded
        // picks the members button label.
        updateOwnerViews();

        setTitle("群聊信息");
        // requestData returns null, so the screen's data comes only from the intent and from
        // results of child screens.
        this.autoLoad = false;

        onDataLoaded(this.groupInfo);
    }

    @Override
    public final DataFromServer requestData(String... arg0)
    {
        return null;
    }

    @Override
    public final void onDataLoaded(Object dataObject)
    {
        // Anything other than a GroupEntity, null included, shows an error dialog and closes the
        // screen.
        if(dataObject != null && dataObject instanceof GroupEntity)
        {
            GroupEntity groupInfo = (GroupEntity)dataObject;

            this.groupNameText.setText(groupInfo.getG_name());

            ownerNameText.setText(groupInfo.getG_owner_name());

            this.nickNameText.setText(GroupChatHelper.getDisplayNickname(GroupInfoActivity.this
                    , groupInfo.getNickname_ingroup()));

            // The switch shows "no prompt", so it is the inverse of the notify flag: notifications
            // on means the switch is unchecked.
            msgNoPromptSwitch.setChecked(!LoginInfoStore.isNotifyEnabled(this, groupInfo.getG_id()));

            // Pinning state comes from the alarm found by type 9 and the group id; when there is
            // no such alarm, the switch is unchecked.
            AlarmMessage groupAlarm = MyApplication.sInstance.imManager
                    .notificationHelper.findAlarm(9, groupInfo.getG_id());
            topSwitch.setChecked(groupAlarm != null ? groupAlarm.alwaysTop : false);

            showNickSwitch.setChecked(LoginInfoStore.isNickShown(this, groupInfo.getG_id()));

            // The no-add-friend views may not exist in the layout, and findViewById then returns
            // null, so every use of them is guarded.
            if(this.noAddFriendSwitch != null)
                noAddFriendSwitch.setChecked(groupInfo.isNoAddFriend());

            // When StringUtils2.isEmpty reports the notice empty, a fixed prompt inviting the
            // owner to set one is shown instead.
            this.noticeText.setText(StringUtils2.isEmpty(groupInfo.getG_notice(), true) ?
                    "还没有设置公告，群主可点击进行设置！" : groupInfo.getG_notice());

            // The count is stored as text, so "12" is shown as "12人".
            this.membersCountText.setText(groupInfo.getG_member_count() + "人");
            this.membersButton.setText(this.isOwner()? "管理群员"
                    : "查看群员");
        }
        else
        {
            // The dialog is shown and finish is called right away, so the screen closes while the
            // error is on display.
            VariantHolder dialog = new VariantHolder(this);
            ((AlertParams)dialog.value).title = getResString(R.string.general_error);
            ((AlertParams)dialog.value).message = getResString(R.string.general_invalid_data);
            dialog.setPositiveButton(getResString(R.string.general_ok), null);
            dialog.showDialog();
            this.finish();
        }
    }

    @Override
    public final void initListeners()
    {
        // The second argument selects the action inside the listener; codes run 0 to 15, with
        // searchHistoryButton taking 1.
        ownerButton.setOnClickListener(new GroupInfoClickListener(this, 0));
        qrcodeButton.setOnClickListener(new GroupInfoClickListener(this, 2));
        msgNoPromptButton.setOnClickListener(new GroupInfoClickListener(this, 3));
        // When a later onDataLoaded call changes a switch with setChecked, these checked listeners
        // fire as if the user had toggled it.
        msgNoPromptSwitch.setOnCheckedChangeListener(new GroupInfoCheckedListener(this, 0));
        topButton.setOnClickListener(new GroupInfoClickListener(this, 4));
        topSwitch.setOnCheckedChangeListener(new GroupInfoCheckedListener(this, 1));
        showNickButton.setOnClickListener(new GroupInfoClickListener(this, 5));
        showNickSwitch.setOnCheckedChangeListener(new GroupInfoCheckedListener(this, 2));
        if(this.noAddFriendButton != null)
            this.noAddFriendButton.setOnClickListener(new GroupInfoClickListener(this, 6));
        if(this.noAddFriendSwitch != null)
            this.noAddFriendSwitch.setOnCheckedChangeListener(new GroupInfoCheckedListener(this, 3));
        this.groupNameButton.setOnClickListener(new GroupInfoClickListener(this, 7));
        this.nickNameButton.setOnClickListener(new GroupInfoClickListener(this, 8));
        this.noticeLayout.setOnClickListener(new GroupInfoClickListener(this, 9));
        this.membersButton.setOnClickListener(new GroupInfoClickListener(this, 10));
        this.inviteButton.setOnClickListener(new GroupInfoClickListener(this, 11));
        this.exitGroupButton.setOnClickListener(new GroupInfoClickListener(this, 12));
        this.dismissButton.setOnClickListener(new GroupInfoClickListener(this, 13));
        this.transferButton.setOnClickListener(new GroupInfoClickListener(this, 14));
        this.clearHistoryButton.setOnClickListener(new GroupInfoClickListener(this, 15));
        this.searchHistoryButton.setOnClickListener(new GroupInfoClickListener(this, 1));

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode)
        {
            // Both request codes get the same handling: the member count comes back as a string
            // extra, and data is read without a null check.
            case 1008:
            case 1009:
                if(resultCode == Activity.RESULT_OK)
                {
                    String currentGroupMemberCount = data.getStringExtra("__currentGroupMemberCount__");
                    groupInfo.setG_member_count(currentGroupMemberCount);

                    // Owner and member sections are evaluated again before the fields are refilled
                    // from the updated groupInfo.
                    updateOwnerViews();
                    onDataLoaded(this.groupInfo);
                }
                break;
            //群资料已被修改
            case 1010:
                if(resultCode == Activity.RESULT_OK)
                {
                    GroupEntity updatedGroupInfo = (GroupEntity)data.getSerializableExtra("__updatedGroupInfo__");
                    // A RESULT_OK without the updated extra leaves the screen and groupInfo
                    // unchanged.
                    if(updatedGroupInfo != null)
                    {
                        this.groupInfo = updatedGroupInfo;
                        updateOwnerViews();
                        onDataLoaded(this.groupInfo);
                    }
                }
                break;

            default:
                // Any other request code is only logged; the super call above has already run for
                // it.
                DebugLogger.logUnexpectedRequest(requestCode, "!!! onActivityResult-> requestCode=", "GroupInfoActivity");
        }
    }

    public final boolean isOwner()
    {
        // Ownership is decided by comparing the group's owner uid with the current user through
        // GroupChatHelper.isCurrentUser.
        return GroupChatHelper.isCurrentUser(this.groupInfo.getG_owner_user_uid());
    }

    public final void updateOwnerViews()
    {
        // The owner and member sections always take opposite visibility, and the no-add-friend row
        // follows the owner section when it exists.
        if(this.isOwner())
        {
            this.ownerButtons.setVisibility(View.VISIBLE);
            this.memberButtons.setVisibility(View.GONE);
            if(this.noAddFriendLayout != null)
                this.noAddFriendLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            this.ownerButtons.setVisibility(View.GONE);
            this.memberButtons.setVisibility(View.VISIBLE);
            if(this.noAddFriendLayout != null)
                this.noAddFriendLayout.setVisibility(View.GONE);
        }
    }
}
