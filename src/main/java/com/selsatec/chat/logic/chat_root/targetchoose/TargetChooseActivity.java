/*
 * Screen for choosing chat targets from recent chats, friends, groups or the members of one group,
 * with the allowed sources given as a bit mask in the launching intent. initData reads the mask,
 * the optional per-source filters and the group id; initView reads the flags that initData sets,
 * so it must run after it, then builds the views, picks the first enabled source and starts a
 * load. requestData turns that source's items into TargetEntity rows, onDataLoaded caches them in
 * allEntities, and filterByKeyword copies the rows whose name matches the search text into
 * filteredEntities, which the adapter shows. initListeners needs the views created in initView.
 */
package com.selsatec.chat.logic.chat_root.targetchoose;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.sns_group.GroupMemberActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.GroupMemberEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

import java.io.Serializable;
import java.util.ArrayList;

import life.dp.app.R;
import unnamed.AlarmMessage;
import unnamed.GroupChatHelper;
import unnamed.ImageUtils;
import unnamed.ObservableList;
import unnamed.StringUtils2;
import unnamed.TextWatcherDispatcher;
import unnamed.TargetChooseAdapter;
import unnamed.TargetChooseCheckedListener;
import unnamed.TargetChooseClickListener;

public class TargetChooseActivity extends DataLoadableActivity
{
    public static final int DEFAULT_SOURCE_TYPE = 0;

    /**
     * Holds the four source radio buttons; initView hides it when the mask names a single source.
     */
    public ViewGroup radioButtonsContainer;
    public RadioButton latestChattingRadio;
    public RadioButton friendsRadio;
    public RadioButton groupsRadio;
    public RadioButton groupMembersRadio;

    // add group layout
    public ViewGroup addGroupLayout = null;

    public RecyclerView listView;
    /**
     * The adapter's entities list is replaced by filterByKeyword after each load and each search.
     */
    public TargetChooseAdapter adapter;

    // OK button
    public Button okButton = null;

    // ── 搜索相关控件 ───────────────────────────────────────────────────────────
    public EditText searchEditText;
    /**
     * Both search views are optional in the layout, so initListeners and onDataLoaded check them
     * for null before use.
     */
    public ImageView searchClearButton;

    /** 当前搜索过滤后展示的实体列表 */
    public ArrayList<TargetEntity> filteredEntities = new ArrayList<>();
    /** 全量数据缓存，用于关键字过滤 */
    public ArrayList<TargetEntity> allEntities = new ArrayList<>();
    // ───────────────────────────────────────────────────────────────────────────

    // the configured values fields:
    public int supportedTargetSource = -1;
    /**
     * Optional filters taken from the intent; a null filter keeps every item of its source in
     * requestData.
     */
    public TargetSourceFilter4LatestChatting latestChattingFilter = null;
    public TargetSourceFilter4Friend friendFilter = null;
    public TargetSourceFilter4Group groupFilter = null;
    public TargetSourceFilter4GroupMember groupMemberFilter = null;
    public Serializable extraObject = null;
    /**
     * Group id used by source 8, both for the member query and for the owner check that adds the
     * at-all row.
     */
    public String gid = null;

    // the controled values fields:
    public boolean latestChattingEnabled = false;
    public boolean friendsEnabled = false;
    public boolean groupsEnabled = false;
    public boolean groupMembersEnabled = false;

    // 是否需要显示界面上的okButton
    public boolean showOkButton = true;

    // 是否处于多选模式
    public boolean multiSelectMode = false;

    /**
     * Redraws the list from the adapter's current entities each time the screen comes back to the
     * front.
     */
    @Override
    public final void onResume()
    {
        super.onResume();

        adapter.refresh();
    }

    /**
     * Reads the mask, the four filters, the extra object and the group id from the intent. A
     * missing mask gives -1, whose bits are all set, so all four sources end up enabled.
     */
    @Override
    public final void initData()
    {
        Intent intent = this.getIntent();
        // The extras are stored in a fixed order; the indexes 0 to 6 used below depend on that
        // order.
        ArrayList<Object> extras = new ArrayList<Object>();
        extras.add((intent.getIntExtra("__supportedTargetSource__", -1)));
        extras.add(intent.getSerializableExtra("__targetSourceFilterLatestChatting__"));
        extras.add(intent.getSerializableExtra("__targetSourceFilterFriend__"));
        extras.add(intent.getSerializableExtra("__targetSourceFilterGroup__"));
        extras.add(intent.getSerializableExtra("__targetSourceFilterGroupMembers__"));
        extras.add(intent.getSerializableExtra("__extraObj__"));
        extras.add(intent.getSerializableExtra("__gid__"));

        // ok, we got the filters...

        supportedTargetSource = (Integer)extras.get(0);
        // define which source types are supported according to the bit flags.
        latestChattingEnabled = ((supportedTargetSource & 1) == 1);
        // Each flag tests one bit of the mask: for example, mask 6 (binary 110) enables friends
        // and groups and leaves recent chats and group members off.
        friendsEnabled = ((supportedTargetSource & 2) == 2);
        groupsEnabled = ((supportedTargetSource & 4) == 4);
        groupMembersEnabled = ((supportedTargetSource & 8) == 8);

        // A filter is cast only when it is present, so an extra of another type throws
        // ClassCastException here instead of being ignored.
        Object objectTmp = extras.get(1);
        if (objectTmp != null)
            latestChattingFilter = (TargetSourceFilter4LatestChatting)objectTmp;

        objectTmp = extras.get(2);
        if (objectTmp != null)
            friendFilter = (TargetSourceFilter4Friend)objectTmp;

        objectTmp = extras.get(3);
        if (objectTmp != null)
            groupFilter = (TargetSourceFilter4Group)objectTmp;

        objectTmp = extras.get(4);
        if (objectTmp != null)
            groupMemberFilter = (TargetSourceFilter4GroupMember)objectTmp;

        objectTmp = extras.get(5);
        if (objectTmp != null)
            extraObject = (Serializable)extras.get(5);

        // The group id stays null when absent; source 8 then queries with a null id.
        objectTmp = extras.get(6);
        if (objectTmp != null)
            gid = (String)extras.get(6);
    }

    /**
     * Connects the four radio buttons (codes 0 to 3), the OK button (code 0), the search field
     * (code 12) and the clear button (code 1) to shared listener classes that tell actions apart
     * by these codes. The search field and clear button are wired only when the layout has them.
     */
    @Override
    public final void initListeners()
    {
        latestChattingRadio.setOnCheckedChangeListener(new TargetChooseCheckedListener(this, 0));
        friendsRadio.setOnCheckedChangeListener(new TargetChooseCheckedListener(this, 1));
        groupsRadio.setOnCheckedChangeListener(new TargetChooseCheckedListener(this, 2));
        groupMembersRadio.setOnCheckedChangeListener(new TargetChooseCheckedListener(this, 3));

        okButton.setOnClickListener(new TargetChooseClickListener(this, 0));

        // 搜索框监听
        if (this.searchEditText != null)
        {
            this.searchEditText.addTextChangedListener(new TextWatcherDispatcher(this, 12));
        }
        // 清除按钮监听
        if (this.searchClearButton != null)
        {
            this.searchClearButton.setOnClickListener(new TargetChooseClickListener(this, 1));
        }
    }


    /**
     * Builds the screen, styles the OK button, sets up the list and the title for the mask, then
     * checks the first enabled source and loads it.
     */
    @Override
    public final void initView(Bundle savedInstanceState)
    {
        this.titleBarResId = R.id.target_choose_list_view_titleBar;

        this.setContentView(R.layout.target_choose_list);

        radioButtonsContainer = (ViewGroup)this.findViewById(R.id.target_choose_list_view_radioButonsContainer);
        latestChattingRadio = (RadioButton)this.findViewById(R.id.target_choose_list_view_latestChattingRb);
        friendsRadio = (RadioButton)this.findViewById(R.id.target_choose_list_view_friendsRb);
        groupsRadio = (RadioButton)this.findViewById(R.id.target_choose_list_view_groupsRb);
        groupMembersRadio = (RadioButton)this.findViewById(R.id.target_choose_list_view_groupMemberRb);

        addGroupLayout = (ViewGroup)this.findViewById(R.id.target_choose_list_view_addGroupLL);

        // 搜索控件
        searchEditText = (EditText)this.findViewById(R.id.target_choose_search_et);
        searchClearButton = (ImageView)this.findViewById(R.id.target_choose_search_clear_btn);

        // okButton设置
        okButton = titleBar.getRightGeneralButton();
        GroupMemberActivity.setupRightButton(this, okButton);
        // The OK button starts in the unselected style with the plain OK text.
        this.updateOkButton(false);

        listView = (RecyclerView)this.findViewById(R.id.target_choose_list_listView);
        // The list size does not depend on its contents, so the RecyclerView can skip relayout
        // when the items change.
        listView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(mLayoutManager);

        adapter = new TargetChooseAdapter(this, this);
        listView.setAdapter(adapter);

        // Draws the list once before any data has been loaded.
        adapter.refresh();

        // 没有供选数据源
        if (!latestChattingEnabled && !friendsEnabled && !groupsEnabled && !groupMembersEnabled)
        {
            // A mask with no known bit set, such as 0 or 16, shows a dialog that quotes the mask
            // and then finishes the screen. Execution still continues below, but no radio is
            // checked and no load is started because every flag is false.
            ImageUtils.showInfoDialog(this, this.getResString(R.string.general_prompt),
                    this.getFormattedString(R.string.target_choose_activity_no_surpported_source_type, supportedTargetSource));
            this.finish();
        }

        // 根据供选数据源类型生成指定界面显示，比如：如果仅有但数据源，则无需显示此类数据源对应的RadioButton
        if (supportedTargetSource == 1)
        {
            // A mask with exactly one bit set (1, 2, 4 or 8) hides the radio row and puts that
            // source's radio label in the title. Every branch, this one included, shows the OK
            // button and turns on multi-select.
            this.setTitle(this.getFormattedString(R.string.target_choose_activity_selecte_some, latestChattingRadio.getText()));
            this.okButton.setVisibility(View.VISIBLE);
            showOkButton = true;
            multiSelectMode = true;
            radioButtonsContainer.setVisibility(View.GONE);
        }
        else if (supportedTargetSource == 2)
        {
            this.setTitle(this.getFormattedString(R.string.target_choose_activity_selecte_some, friendsRadio.getText()));
            this.okButton.setVisibility(View.VISIBLE);
            showOkButton = true;
            multiSelectMode = true;
            radioButtonsContainer.setVisibility(View.GONE);
        }
        else if (supportedTargetSource == 4)
        {
            this.setTitle(this.getFormattedString(R.string.target_choose_activity_selecte_some, groupsRadio.getText()));
            this.okButton.setVisibility(View.VISIBLE);
            showOkButton = true;
            multiSelectMode = true;
            radioButtonsContainer.setVisibility(View.GONE);
        }
        else if (supportedTargetSource == 8)
        {
            this.setTitle(this.getFormattedString(R.string.target_choose_activity_selecte_some, groupMembersRadio.getText()));
            this.okButton.setVisibility(View.VISIBLE);
            showOkButton = true;
            multiSelectMode = true;
            radioButtonsContainer.setVisibility(View.GONE);
        }
        else
        {
            // Combined masks, for example 3 (recent chats and friends), keep the radio row visible
            // and use the generic title.
            this.setTitle(this.getResString(R.string.target_choose_activity_selecte_target));
            this.okButton.setVisibility(View.VISIBLE);
            showOkButton = true;
            multiSelectMode = true;
            radioButtonsContainer.setVisibility(View.VISIBLE);
        }

        this.autoLoad = false;
        // 默认显示哪个数据源
        if (latestChattingEnabled)
        {
            // The default source is the first one enabled, in the order recent chats, friends,
            // groups, members. Its bit value is passed as a string and parsed back in requestData:
            // for example, mask 12 checks the groups radio and loads "4".
            latestChattingRadio.setChecked(true);
            this.loadData(true, String.valueOf(1));
        }
        else if (friendsEnabled)
        {
            friendsRadio.setChecked(true);
            this.loadData(true, String.valueOf(2));
        }
        else if (groupsEnabled)
        {
            groupsRadio.setChecked(true);
            this.loadData(true, String.valueOf(4));
        }
        else if (groupMembersEnabled)
        {
            groupMembersRadio.setChecked(true);
            this.loadData(true, String.valueOf(8));
        }
    }

    /**
     * Builds the row list for the source code in para[0]. Codes 1, 2 and 4 read lists already held
     * in memory by the application's IM manager, and code 8 asks the server. For -1 nothing is
     * filled in and a fresh DataFromServer with nothing set is returned. The time taken is logged
     * at the end.
     */
    @Override
    public final DataFromServer requestData(String... para)
    {
        long startTime = System.currentTimeMillis();
        int targetSource = StringUtils2.toInt(-1, para[0]);

        DataFromServer dfs = new DataFromServer();

        if (targetSource != -1)
        {
            // Collects the converted rows of the chosen source; it stays empty when the source
            // list is null or has no items.
            ArrayList<TargetEntity> tmpValues = new ArrayList<TargetEntity>();
            if (targetSource == 1)
            {
                // Recent chats come from an ObservableList kept by the notification helper; its
                // items are alarm messages.
                ObservableList lcList = (ObservableList)MyApplication.sInstance.imManager.notificationHelper.tertiary;
                if (lcList != null)
                {
                    ArrayList<AlarmMessage> lcListData = lcList.items;
                    if (lcListData.size() > 0)
                    {
                        TargetEntity convertedData = null;
                        for (AlarmMessage originalData : lcListData)
                        {
                            // When a filter is set, the items it rejects are skipped; converters
                            // return null only for null items, and those items are dropped as
                            // well.
                            if (latestChattingFilter != null)
                            {
                                // add filter
                                if (latestChattingFilter.allow(originalData))
                                {
                                }
                                else
                                    // not in list
                                    continue;
                            }

                            convertedData = convertMessageEntity2TargetEntity(originalData);
                            if (convertedData != null)
                                tmpValues.add(convertedData);
                        }
                    }
                }

                // Success is set even when no rows were produced, so an empty source gives an
                // empty list.
                dfs.setReturnValue(tmpValues);
                dfs.setSuccess(true);
            }
            else if (targetSource == 2)
            {
            	// Friends are taken from the roster list kept by the heartbeat manager and are
            	// filtered and converted the same way.
            	ObservableList fList = MyApplication.sInstance.imManager.heartbeatManager.rosterData;
                if (fList != null)
                {
                	ArrayList<UserEntity> fmListData = fList.items;
                    if (fmListData.size() > 0)
                    {
                        TargetEntity convertedData = null;
                        for (UserEntity originalData : fmListData)
                        {
                            if (friendFilter != null)
                            {
                                // add filter
                                if (friendFilter.allow(originalData))
                                {
                                }
                                else
                                    // not in list
                                    continue;
                            }
                            convertedData = convertUserEntity2TargetEntity(originalData);
                            if (convertedData != null)
                                tmpValues.add(convertedData);
                        }
                    }
                }

                dfs.setReturnValue(tmpValues);
                dfs.setSuccess(true);
            }
            else if (targetSource == 4)
            {
            	// Groups come from the session manager's list and go through the same
            	// filter-and-convert loop.
            	ObservableList gList = (ObservableList) MyApplication.sInstance.imManager.sessionManager.target;
                if (gList != null)
                {
                	ArrayList<GroupEntity> gListData = gList.items;
                    if (gListData.size() > 0)
                    {
                        TargetEntity convertedData = null;
                        for (GroupEntity originalData : gListData)
                        {
                            if (groupFilter != null)
                            {
                                // add filter
                                if (groupFilter.allow(originalData))
                                {
                                }
                                else
                                    // not in list
                                    continue;
                            }
                            convertedData = convertGroupEntity2TargetEntity(originalData);
                            if (convertedData != null)
                                tmpValues.add(convertedData);
                        }
                    }
                }

                dfs.setReturnValue(tmpValues);
                dfs.setSuccess(true);
            }
            // 群成员需要联网从服务器上获取
            else if (targetSource == 8)
            {
                // The member query replaces dfs with the server's result. On failure that result
                // is returned as it is; on success its return value is read as a String and parsed
                // into members.
                dfs = HttpApi.queryGroupMembers(gid);
                if (dfs.isSuccess())
                {
                    String returnValue = (String)dfs.getReturnValue();
                    ArrayList<GroupMemberEntity> gmListData = HttpApi.parseGroupMembers(returnValue);

                    if (gmListData != null && gmListData.size() > 0)
                    {
                        TargetEntity convertedData = null;
                        for (GroupMemberEntity originalData : gmListData)
                        {
                            if (groupMemberFilter != null)
                            {
                                // add filter
                                if (groupMemberFilter.allow(originalData))
                                {
                                }
                                else
                                    // not in list
                                    continue;
                            }

                            convertedData = convertGroupMemberEntity2TargetEntity(originalData);
                            if (convertedData != null)
                            {
                                tmpValues.add(convertedData);
                            }
                        }
                    }

                    // Only for the group owner, an at-all row with chat type 991 and id "0" is
                    // inserted at index 0 so that it heads the list. It is added even when the
                    // member list is empty.
                    if(GroupChatHelper.isGroupOwner(gid))
                    {
                        TargetEntity atAllEntity = new TargetEntity();
                        atAllEntity.setTargetChatType(991);
                        atAllEntity.setTargetId("0");
                        atAllEntity.setTargetName(this.getResString(R.string.target_choose_activity_at_all));
                        atAllEntity.setTargetOtherInfo(this.getResString(R.string.target_choose_activity_group_owner_permision));
                        atAllEntity.setSelected(false);
                        tmpValues.add(0, atAllEntity);
                    }

                    // Replaces the raw server string with the row list; the success flag stays as
                    // the server reported it.
                    dfs.setReturnValue(tmpValues);
                }
            }
        }

        Log.i("TargetChooseActivity", "数据加载完成，本次耗时："
                + (System.currentTimeMillis() - startTime) + "毫秒。");

        return dfs;
    }

    /**
     * Takes the loaded value as the full row list (null becomes an empty list), then reapplies the
     * current search text so a reload keeps the filter the user typed.
     */
    @Override
    public final void onDataLoaded(Object dataFromServer)
    {
        // ── 加载全量数据缓存 ──────────────────────────────────────────────────
        if (dataFromServer == null)
        {
            allEntities = new ArrayList<>();
        }
        else
        {
            //noinspection unchecked
            allEntities = (ArrayList<TargetEntity>)dataFromServer;
        }
        // ── allEntities 已更新，按当前搜索词重新过滤 ─────────────────────────
        String searchText = "";
        if (this.searchEditText != null)
            searchText = this.searchEditText.getText().toString();
        filterByKeyword(searchText);
    }

    // ── 搜索相关方法 ───────────────────────────────────────────────────────────

    /**
     * 根据给定的关键字对 allEntities 进行实时过滤（不区分大小写，匹配联系人名字）。
     *
     * @param keyword 搜索关键字（trim 后判断）
     */
    public final void filterByKeyword(String keyword)
    {
        // A null, empty or whitespace-only keyword shows a copy of all rows, so later changes to
        // filteredEntities leave the cache alone.
        if (keyword == null || keyword.trim().isEmpty())
        {
            filteredEntities = new ArrayList<>(allEntities);
        }
        else
        {
            // Matching is a case-insensitive substring test on the target name, and rows with a
            // null name never match. For example, "  Al " becomes "al" and matches both "Alice"
            // and "Sally".
            String lower = keyword.trim().toLowerCase();
            filteredEntities = new ArrayList<>();
            for (TargetEntity item : allEntities)
            {
                if (item.getTargetName() != null
                        && item.getTargetName().toLowerCase().contains(lower))
                {
                    filteredEntities.add(item);
                }
            }
        }
        // The adapter holds the same list object as filteredEntities, not a copy.
        adapter.entities = filteredEntities;
        adapter.refresh();
        adapter.refresh();
    }

    // ───────────────────────────────────────────────────────────────────────────

    private TargetEntity convertMessageEntity2TargetEntity(AlarmMessage originalData)
    {
        // Maps a recent-chat message to a row: message type 4 becomes chat type 0, 8 becomes 1, 9
        // becomes 2, and any other type keeps -1. The id, title, content and avatar name are
        // copied across.
        if (originalData != null)
        {
            TargetEntity target = new TargetEntity();

            // 数值转换
            int newTargetChatType = -1;
            switch (originalData.type)
            {
                case 4:
                {
                    newTargetChatType = 0;
                    break;
                }
                case 8:
                {
                    newTargetChatType = 1;
                    break;
                }
                case 9:
                {
                    newTargetChatType = 2;
                    break;
                }
            }
            target.setTargetChatType(newTargetChatType);
            target.setTargetId(originalData.dataId);
            target.setTargetName(originalData.title);
            target.setTargetOtherInfo(originalData.content);
            target.setUserAvatarFileName(originalData.avatarFileName);

            // default to be false
            target.setSelected(false);

            return target;
        }
        return null;
    }

    /**
     * Friends always get chat type 0 and have no other info; the row takes its id, nickname and
     * avatar from the user.
     */
    private TargetEntity convertUserEntity2TargetEntity(UserEntity originalData)
    {
        if (originalData != null)
        {
            TargetEntity target = new TargetEntity();

            // 数值转换
            int newTargetChatType = 0;

            target.setTargetChatType(newTargetChatType);
            target.setTargetId(originalData.getUser_uid());
            target.setTargetName(originalData.getNickname());
            target.setUserAvatarFileName(originalData.getUserAvatarFileName());

            // default to be false
            target.setSelected(false);

            return target;
        }
        return null;
    }

    /**
     * Groups always get chat type 2, and their other info is the formatted creation time.
     */
    private TargetEntity convertGroupEntity2TargetEntity(GroupEntity originalData)
    {
        if (originalData != null)
        {
            TargetEntity target = new TargetEntity();

            // 数值转换
            int newTargetChatType = 2;

            target.setTargetChatType(newTargetChatType);
            target.setTargetId(originalData.getG_id());
            target.setTargetName(originalData.getG_name());
            target.setTargetOtherInfo(
                    this.getFormattedString(R.string.target_choose_activity_group_create_time, originalData.getCreate_time()));

            // default to be false
            target.setSelected(false);

            return target;
        }
        return null;
    }

    /**
     * A member gets chat type 0 when their uid is a key in the friends map and 1 otherwise. The
     * row takes its id and avatar from the member.
     */
    private TargetEntity convertGroupMemberEntity2TargetEntity(GroupMemberEntity originalData)
    {
        if (originalData != null)
        {
            TargetEntity target = new TargetEntity();

            // 非好友的群成员为1，好友为0
            int newTargetChatType = !MyApplication.sInstance.imManager.heartbeatManager.friendsMap
                    .containsKey(originalData.getUser_uid()) ? 1 : 0;

            target.setTargetChatType(newTargetChatType);
            target.setTargetId(originalData.getUser_uid());
            // The name comes from GroupChatHelper.chooseName over the nickname and then the
            // in-group nickname, in that order.
            target.setTargetName(GroupChatHelper.chooseName(originalData.getNickname_ingroup(), originalData.getNickname()));
            target.setUserAvatarFileName(originalData.getUserAvatarFileName());

            // default to be false
            target.setSelected(false);

            return target;
        }
        return null;
    }

    /**
     * Selected only switches the button to its selected style and leaves the text as it is;
     * unselected also resets the text to the general OK string.
     */
    public final void updateOkButton(boolean selected)
    {
        if (selected)
        {
            GroupMemberActivity.setButtonStyle(this, this.okButton, true);
        }
        else
        {
            GroupMemberActivity.setButtonStyle(this, this.okButton, false);
            this.okButton.setText(this.getResString(R.string.general_ok));
        }
    }
}
