/*
 * Shows a group chat's information screen: initView binds the layout, sets up a seven-column
 * member grid adapter from the group that initData takes from the launching intent, renders the
 * group fields through onDataLoaded and starts a background member load. The loaded count in
 * memberList is compared with expectedMemberCount, parsed from the group's member-count string, to
 * decide whether loadMoreMembersIfNeeded fetches again and what the load-more button says. Both
 * load methods check and set isLoadingMembers, so neither starts a loader thread while the flag is
 * set. Returning from the screen started with request code 1010 replaces groupInfo and repeats the
 * render and member reload.
 */
package com.selsatec.chat.logic.sns_group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.framework.dto.DataFromServer;

import java.util.ArrayList;
import java.util.HashSet;

import life.dp.app.R;

import unnamed.GroupChatHelper;
import unnamed.LoginInfoStore;
import unnamed.RecyclableHolder;
import unnamed.GroupInfoClickListener2;
import unnamed.GroupCheckListener;
import unnamed.MemberLoadRunnable;
import unnamed.MeasureOnPreDrawListener;
import unnamed.GroupMemberGridAdapter;
import unnamed.AlarmMessage;

/**
 * 群聊信息页面（优化版本）
 * 包含：群成员展示、群名称、二维码、群主、群内名称、显示群昵称、消息免打扰、置顶聊天
 * 以及 删除并退出、解散该群（仅群主），清空聊天记录
 * 
 */
public class GroupInfoActivityV2 extends DataLoadableActivity {

    // UI控件
    public FrameLayout groupNameBtn, qrcodeBtn, ownerBtn, nickNameInGroupBtn, showNickBtn, msgNoPromptBtn, topBtn;
    public TextView groupNameText, ownerNameText, nickNameInGroupText, noticeView;
    public TextView loadMoreBtn; // 加载更多按钮
    public CheckBox showNickSwitch, msgNoPromptSwitch, topSwitch;
    public FrameLayout noAddFriendBtn; // 禁止加好友按钮
    public CheckBox noAddFriendSwitch; // 禁止加好友开关
    public ViewGroup noAddFriendLayout, noticeLayout, ownerBtnsLayout, memberBtnsLayout; // 禁止加好友布局、群公告布局，根据角色切换的按钮布局
    public FrameLayout searchHistoryBtn, clearHistoryBtn;
    public FrameLayout inviteTransferBtn, inviteDismissBtn, inviteExitGroupBtn;
    
    // 群成员宫格
    public RecyclerView membersRecycler;
    /**
     * Its fields are written directly by this screen, and updateLoadMoreButton reads members,
     * collapsedCount and expanded from it to pick the button text.
     */
    public GroupMemberGridAdapter membersAdapter;

    // 数据
    public GroupEntity groupInfo = null;
    /**
     * Stays null until a load fills it; updateTitle and the load checks treat null as nothing
     * loaded yet.
     */
    public ArrayList memberList = null; // 群成员列表
    public final java.util.HashSet memberSet = new java.util.HashSet(); // 用于去重，避免重复添加成员
    
    // 加载状态控制
    public boolean isLoadingMembers = false; // 是否正在加载成员列表
    /**
     * Stays 0 when the group's member-count string is null or not a number, and loadGroupMembers
     * then tries the parse again.
     */
    public int expectedMemberCount = 0; // 预期的成员数量（从群信息获取）
    
    public static final int DEFAULT_VALUE = 0;

    /**
     * 加载更多成员（如果需要）
     */
    public final void loadMoreMembersIfNeeded() {
        // A null memberList is logged as size 0.
        Log.d("GroupInfoActivityV2", "【群成员列表】loadMoreMembersIfNeeded: 开始, isLoadingMembers=" + isLoadingMembers + ", memberList.size=" + (memberList != null ? memberList.size() : 0) + ", expectedMemberCount=" + expectedMemberCount);
        
        if (isLoadingMembers) {
            Log.d("GroupInfoActivityV2", "【群成员列表】loadMoreMembersIfNeeded: 已在加载中，跳过");
            return; // 正在加载中，跳过
        }
        
        // When memberList is still null this check is skipped and a load starts; with an empty
        // list and expectedMemberCount 0, 0 >= 0 returns here.
        if (memberList != null && memberList.size() >= expectedMemberCount) {
            Log.d("GroupInfoActivityV2", "【群成员列表】loadMoreMembersIfNeeded: 已达预期数量，跳过");
            return; // 已经加载完所有成员
        }
        
        // 开始加载
        isLoadingMembers = true;
        // The flag is set before the loader thread starts and stays true until something clears
        // it, so repeated taps stop at the first check; the loader gets code 1 where
        // loadGroupMembers passes 0.
        loadMoreBtn.setText("加载中...");
        Log.d("GroupInfoActivityV2", "【群成员列表】loadMoreMembersIfNeeded: 开始新一轮加载...");
        
        // 开始加载数据
        new Thread(new MemberLoadRunnable(this, 1)).start();
    }

    /**
     * 判断当前用户是否是群主
     */
    public final boolean isOwner() {
        // groupInfo must be non-null here; initView calls this through the adapter setup before
        // any null check on groupInfo.
        String ownerUid = groupInfo.getG_owner_user_uid();
        return GroupChatHelper.isCurrentUser(ownerUid);
    }
    
    /**
     * 更新群主按钮显示
     */
    public final void updateOwnerButtons() {
        boolean isOwner = isOwner();
        // The owner gets the owner button row and the no-add-friend row, others the member button
        // row; noAddFriendLayout is null-checked because findViewById returns null when the id is
        // absent from the inflated layout.
        if (isOwner) {
            ownerBtnsLayout.setVisibility(View.VISIBLE);
            memberBtnsLayout.setVisibility(View.GONE);
            // 群主显示禁止加好友布局
            if (noAddFriendLayout != null) {
                noAddFriendLayout.setVisibility(View.VISIBLE);
            }
        } else {
            ownerBtnsLayout.setVisibility(View.GONE);
            memberBtnsLayout.setVisibility(View.VISIBLE);
            // 非群主不显示禁止加好友布局
            if (noAddFriendLayout != null) {
                noAddFriendLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新加载更多按钮状态
     */
    public final void updateLoadMoreButton(){

        int loadedCount = memberList != null ? memberList.size() : 0;
        boolean hasMore = loadedCount < expectedMemberCount;
        // True only when the adapter holds more members than the 14 shown while collapsed.
        boolean canExpand = membersAdapter.members.size() > membersAdapter.collapsedCount;
        boolean isExpanded = membersAdapter.expanded;
        
        Log.d("GroupInfoActivityV2", "【群成员列表】updateLoadMoreButton: loadedCount=" + loadedCount + ", expectedMemberCount=" + expectedMemberCount + ", hasMore=" + hasMore + ", canExpand=" + canExpand + ", isExpanded=" + isExpanded);
        
        // 只要有更多成员或者可以收起，就显示按钮
        if (hasMore || canExpand) {
            // With 20 of 50 loaded and the grid collapsed, the text is "更多群成员 ▼"; expanded, it
            // becomes "加载更多 (20/50) ▼"; with 50 of 50 expanded, "收起 ▲"; a 10-member group fully
            // loaded has no more and 10 <= 14, so the button hides.
            loadMoreBtn.setVisibility(View.VISIBLE);
            if (!isExpanded) {
                // 未展开状态，显示"更多群成员"
                loadMoreBtn.setText("更多群成员 ▼");
            } else if (hasMore) {
                // 已展开但还有更多，显示"加载更多 (已加载/总数)"
                loadMoreBtn.setText("加载更多 (" + loadedCount + "/" + expectedMemberCount + ") ▼");
            } else {
                // 已展开且加载完成，显示"收起 ▲"
                loadMoreBtn.setText("收起 ▲");
            }
        } else {
            // 完全加载且无需展开/收起，隐藏按钮
            loadMoreBtn.setVisibility(View.GONE);
        }
    }
    
    /**
     * 更新标题栏文字，显示群成员数量
     */
    public final void updateTitle() {
        int memberCount = 0;
        // The loaded list size wins over the server count; before loading, a count string of "37"
        // gives "群聊信息(37)", and an unparseable string gives 0.
        if (memberList != null) {
            memberCount = memberList.size();
        } else if (groupInfo != null && groupInfo.getG_member_count() != null) {
            try {
                memberCount = Integer.parseInt(groupInfo.getG_member_count());
            } catch (NumberFormatException e) {
                memberCount = 0;
            }
        }
        setTitle("群聊信息(" + memberCount + ")");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code, or a result without the updated group extra, leaves the screen
        // unchanged.
        if (requestCode == 1010) {
            if (resultCode == Activity.RESULT_OK) {
                // 接收更新后的群聊信息
                GroupEntity updatedGroupInfo = (GroupEntity) data.getSerializableExtra("__updatedGroupInfo__");
                if (updatedGroupInfo != null) {
                    // 更新群聊信息
                    groupInfo = updatedGroupInfo;
                    // currentUserUid gets the owner uid, the same value initView assigns.
                    membersAdapter.currentUserUid = groupInfo.getG_owner_user_uid();
                    // Owner rights are recomputed from the new group, since ownership may differ
                    // from what initView saw.
                    membersAdapter.canManageMembers = isOwner();
                    membersAdapter.showInvite = groupInfo.isNoAddFriend();
                    membersAdapter.notifyDataSetChanged();
                    
                    // 更新UI显示
                    updateOwnerButtons();
                    // Re-renders the text fields and switches; loadGroupMembers below returns
                    // early if a load is already running.
                    onDataLoaded(groupInfo);
                    
                    // 重新加载群成员数据
                    loadGroupMembers();
                }
            }
        }
    }

    @Override
    public final DataFromServer requestData(String...p) {
        // No request goes through this hook; initView turns autoLoad off and starts member loading
        // itself.
        return null;
    }

    @Override
    public final void onDataLoaded(Object dataObj) {
        // 在这里渲染界面（在主线程中调用）
        if (dataObj != null && dataObj instanceof GroupEntity) {
            // Objects of any other type, and null, are ignored.
            GroupEntity groupEntity = (GroupEntity) dataObj;
            groupNameText.setText(groupEntity.getG_name());
            ownerNameText.setText(groupEntity.getG_owner_name());

            String showName = groupEntity.getNickname_ingroup();
            // The raw in-group nickname is passed through GroupChatHelper before display.
            String nickNameInGroup = GroupChatHelper.getDisplayNickname(this, showName);
            nickNameInGroupText.setText(nickNameInGroup);
            
            // 获取免打扰设置
            boolean isMsgNoPromptOpen = !LoginInfoStore.isNotifyEnabled(this, groupEntity.getG_id());
            // The mute switch is the inverse of the stored notify setting; if the listeners from
            // initListeners are already attached, setChecked invokes them whenever the checked
            // state actually changes.
            msgNoPromptSwitch.setChecked(isMsgNoPromptOpen);
            
            // 从IM数据库获取置顶设置
            boolean isTopChatOpen = false;
            // The pin state comes from an alarm record keyed by type 9 and the group id; with no
            // record the switch stays unchecked.
            AlarmMessage alarm = MyApplication.sInstance.imManager.notificationHelper.findAlarm(9, groupEntity.getG_id());
            if (alarm != null) {
                isTopChatOpen = alarm.alwaysTop;
            }
            topSwitch.setChecked(isTopChatOpen);
            
            // 显示群昵称开关
            boolean isShowNickOpen = LoginInfoStore.isNickShown(this, groupEntity.getG_id());
            showNickSwitch.setChecked(isShowNickOpen);
            
            // 禁止加好友开关
            if (noAddFriendSwitch != null) {
                // The switch is null-checked like its layout, since the layout may not contain it.
                noAddFriendSwitch.setChecked(groupEntity.isNoAddFriend());
            }
            
            // 加载群公告
            String notice = groupEntity.getG_notice();
            // Both null and empty notices fall back to the placeholder text.
            if (notice == null || notice.isEmpty()) {
                notice = "暂无群公告";
            }
            noticeView.setText(notice);
        }
    }

    @Override
    public final void initData() {
        // 初始化一些数据
        Intent intent = getIntent();
        ArrayList list = new ArrayList();
        // The extra is read through a one-item list; a missing extra leaves null in the list, and
        // groupInfo becomes null.
        list.add(intent.getSerializableExtra("__groupInfo__"));

        // The cast throws ClassCastException if the extra holds another type; initView
        // dereferences groupInfo, so it must be set before initView runs.
        this.groupInfo = (GroupEntity) list.get(0);
    }

    @Override
    public final void initListeners() {
        // 为控件注册事件（如点击监听器等）
        groupNameBtn.setOnClickListener(new GroupInfoClickListener2(this, 0));
        // 二维码按钮监听器
        if (qrcodeBtn != null) {
            // Only bound when the layout contains the QR code button.
            qrcodeBtn.setOnClickListener(new GroupInfoClickListener2(this, 14));
        }
        // Each button gets its own GroupInfoClickListener2 built with a distinct integer code, and
        // each switch a GroupCheckListener with codes 0 to 3.
        ownerBtn.setOnClickListener(new GroupInfoClickListener2(this, 1));
        nickNameInGroupBtn.setOnClickListener(new GroupInfoClickListener2(this, 2));
        showNickBtn.setOnClickListener(new GroupInfoClickListener2(this, 3));
        showNickSwitch.setOnCheckedChangeListener(new GroupCheckListener(this, 0));
        msgNoPromptBtn.setOnClickListener(new GroupInfoClickListener2(this, 4));
        msgNoPromptSwitch.setOnCheckedChangeListener(new GroupCheckListener(this, 1));
        topBtn.setOnClickListener(new GroupInfoClickListener2(this, 5));
        topSwitch.setOnCheckedChangeListener(new GroupCheckListener(this, 2));
        if (noAddFriendBtn != null) {
            noAddFriendBtn.setOnClickListener(new GroupInfoClickListener2(this, 7));
        }
        if (noAddFriendSwitch != null) {
            noAddFriendSwitch.setOnCheckedChangeListener(new GroupCheckListener(this, 3));
        }
        noticeLayout.setOnClickListener(new GroupInfoClickListener2(this, 8));
        searchHistoryBtn.setOnClickListener(new GroupInfoClickListener2(this, 9));
        clearHistoryBtn.setOnClickListener(new GroupInfoClickListener2(this, 10));
        inviteTransferBtn.setOnClickListener(new GroupInfoClickListener2(this, 11));
        inviteDismissBtn.setOnClickListener(new GroupInfoClickListener2(this, 12));
        inviteExitGroupBtn.setOnClickListener(new GroupInfoClickListener2(this, 13));
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        // Set before setContentView so the base class can find the title bar in this layout.
        this.titleBarResId = R.id.groupchat_groupinfo_title_bar;

        // 加载布局
        setContentView(R.layout.groupchat_groupinfo_v2);

        // 获取控件引用
        membersRecycler = (RecyclerView) findViewById(R.id.groupchat_groupinfo_members_recycler);
        // These lookups must run before any update method, because every one of them dereferences
        // these fields.
        loadMoreBtn = (TextView) findViewById(R.id.groupchat_groupinfo_load_more_btn);
        groupNameBtn = (FrameLayout) findViewById(R.id.groupchat_groupinfo_groupNameBtn);
        groupNameText = (TextView) findViewById(R.id.groupchat_groupinfo_groupName_text);
        qrcodeBtn = (FrameLayout) findViewById(R.id.groupchat_groupinfo_qrcodeBtn);
        ownerBtn = (FrameLayout) findViewById(R.id.groupchat_groupinfo_ownerBtn);
        ownerNameText = (TextView) findViewById(R.id.groupchat_groupinfo_ownerName_text);
        nickNameInGroupBtn = (FrameLayout) findViewById(R.id.groupchat_groupinfo_nickNameInGroupBtn);
        nickNameInGroupText = (TextView) findViewById(R.id.groupchat_groupinfo_nickNameInGroup_text);
        showNickBtn = (FrameLayout) findViewById(R.id.groupchat_groupinfo_showNickBtn);
        showNickSwitch = (CheckBox) findViewById(R.id.groupchat_groupinfo_showNick_switch);
        msgNoPromptBtn = (FrameLayout) findViewById(R.id.groupchat_groupinfo_msgNoPromtBtn);
        msgNoPromptSwitch = (CheckBox) findViewById(R.id.groupchat_groupinfo_msgNoPromt_switch);
        topBtn = (FrameLayout) findViewById(R.id.groupchat_groupinfo_topBtn);
        topSwitch = (CheckBox) findViewById(R.id.groupchat_groupinfo_top_switch);
        // 禁止加好友布局
        noAddFriendLayout = (ViewGroup) findViewById(R.id.groupchat_groupinfo_noAddFriend_ll);
        noAddFriendBtn = (FrameLayout) findViewById(R.id.groupchat_groupinfo_noAddFriendBtn);
        noAddFriendSwitch = (CheckBox) findViewById(R.id.groupchat_groupinfo_noAddFriend_switch);
        noticeLayout = (ViewGroup) findViewById(R.id.groupchat_groupinfo_notice_LL);
        noticeView = (TextView) findViewById(R.id.groupchat_groupinfo_noticeView);
        searchHistoryBtn = (FrameLayout) findViewById(R.id.groupchat_groupinfo_searhHistoryBtn);
        clearHistoryBtn = (FrameLayout) findViewById(R.id.groupchat_groupinfo_clearhHistoryBtn);
        ownerBtnsLayout = (ViewGroup) findViewById(R.id.groupchat_groupinfo_ownerBtns_ll);
        memberBtnsLayout = (ViewGroup) findViewById(R.id.groupchat_groupinfo_memberBtns_ll);
        inviteTransferBtn = (FrameLayout) findViewById(R.id.groupchat_groupinfo_invite_transferBtn);
        inviteDismissBtn = (FrameLayout) findViewById(R.id.groupchat_groupinfo_invite_dismissBtn);
        inviteExitGroupBtn = (FrameLayout) findViewById(R.id.groupchat_groupinfo_invite_exitGroupBtn);

        // 初始化群成员适配器
        membersAdapter = new GroupMemberGridAdapter();
        // 设置为非编辑状态（仅显示）
        membersAdapter.membersEditable = false;
        // Overwritten below from groupInfo once the group is known.
        membersAdapter.showInvite = false;
        // 设置收起功能：收起时最多显示14项
        membersAdapter.collapsedCount = 14;
        // With the seven-column grid set below, 14 collapsed items are exactly two rows.
        membersAdapter.expanded = false;
        membersAdapter.activity = this;

        // 设置成员列表
        membersAdapter.members = new ArrayList();
        // Reads groupInfo without a null check, so initData must have supplied a group.
        membersAdapter.currentUserUid = groupInfo.getG_owner_user_uid();
        membersAdapter.canManageMembers = isOwner();
        // 禁止加好友设置
        membersAdapter.showInvite = groupInfo.isNoAddFriend();
        // 设置RecyclerView
        GridLayoutManager layoutManager = new GridLayoutManager(this, 7);
        // Seven columns per row, matching the collapsed count of 14.
        membersRecycler.setLayoutManager(layoutManager);
        // 禁止嵌套滚动（由ScrollView处理滚动）
        membersRecycler.setNestedScrollingEnabled(false);
        // Nested scrolling is off, so the enclosing scroll container scrolls the grid with the
        // rest of the page.
        membersRecycler.setAdapter(membersAdapter);
        // 设置成员项点击监听
        membersAdapter.pager = new RecyclableHolder(this, 23);
        
        // 注册加载更多按钮监听器
        loadMoreBtn.setOnClickListener(new GroupInfoClickListener2(this, 6));
        
        // 初始化标题栏（显示群成员数量）
        updateTitle();
        
        // 设置autoLoad为false，手动管理数据加载
        this.autoLoad = false;
        
        // 设置群主按钮显示
        updateOwnerButtons();
        
        // 显示群名称、群主等群聊信息
        onDataLoaded(groupInfo);
        
        // 获取预期的成员数量
        if (groupInfo != null && groupInfo.getG_member_count() != null) {
            // Parsed after onDataLoaded and before loadGroupMembers, so the first load already
            // knows the target count.
            try {
                // A count of "25" gives 25; an empty or non-numeric string throws, is logged, and
                // leaves the value at 0.
                expectedMemberCount = Integer.parseInt(groupInfo.getG_member_count());
                Log.d("GroupInfoActivityV2", "【群成员列表】预期成员数量: " + expectedMemberCount);
            } catch (NumberFormatException e) {
                // On failure expectedMemberCount keeps its earlier value, which loadGroupMembers
                // treats as unset when it is 0.
                Log.e("GroupInfoActivityV2", "【群成员列表】解析预期成员数量失败: " + groupInfo.getG_member_count());
            }
        }
        
        // 开始加载群成员数据
        loadGroupMembers();
        
    }
    
    /**
     * 计算RecyclerView（宫格列表）的大小
     */
    public final void measureMembersList() {
        // Safe to call before initView has created the grid; it does nothing then.
        if (membersRecycler == null || membersAdapter == null) {
            return;
        }
        
        // 设置一个很小的初始高度，触发重新测量
        ViewGroup.LayoutParams params = membersRecycler.getLayoutParams();
        // A 1-pixel height forces the RecyclerView to be measured again instead of keeping its old
        // size.
        params.height = 1;
        membersRecycler.setLayoutParams(params);
        
        // 触发adapter刷新，让RecyclerView重新测量
        membersAdapter.notifyDataSetChanged();
        
        // 使用 OnPreDrawListener 在布局完成后测量
        ViewTreeObserver measureObserver = membersRecycler.getViewTreeObserver();
        // The listener created with code 3 is registered after the adapter refresh, so it runs on
        // the next pre-draw pass with the new item count.
        measureObserver.addOnPreDrawListener(new MeasureOnPreDrawListener(this, 3));
    }
    
    /**
     * 加载群成员数据
     */
    public final void loadGroupMembers() {
        // Shares the flag with loadMoreMembersIfNeeded, so a reload requested while a page is
        // loading returns without starting another thread.
        if (isLoadingMembers) {
            Log.d("GroupInfoActivityV2", "【群成员列表】loadGroupMembers: 已在加载中，跳过");
            return;
        }
        
        isLoadingMembers = true;
        
        // 确保预期成员数量已设置
        if (expectedMemberCount == 0 && groupInfo.getG_member_count() != null) {
            // Only retried while the count is still 0; an unparseable string leaves it at 0 and
            // the loader starts anyway.
            try {
                expectedMemberCount = Integer.parseInt(groupInfo.getG_member_count());
            } catch (NumberFormatException e) {
                // 忽略
            }
        }
        
        // The loader thread started after this log gets code 0, where loadMoreMembersIfNeeded
        // passes 1.
        Log.d("GroupInfoActivityV2", "【群成员列表】loadGroupMembers: 开始加载, 预期数量=" + expectedMemberCount);
        
        // 开始加载数据
        new Thread(new MemberLoadRunnable(this, 0)).start();
    }
}
