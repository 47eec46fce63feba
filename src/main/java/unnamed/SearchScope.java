/*
 * One search category for the search screen, where scopeType picks friends, groups or chat-message
 * summaries. Every overridden method switches on that value, so searchItems, createItemViewHolder,
 * bindItemView and onItemClick must agree on the item and holder classes for each type: UserEntity
 * with FriendSearchViewHolder, GroupSearchResult with GroupSearchViewHolder, and
 * MsgSummaryContentDTO with StrangerViewHolder. The inherited keyword field drives highlighting
 * and the extras sent to the full-result pages. A summary click opens the chat directly when
 * exactly one message matched, and otherwise opens a detail list.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.search.SearchFriendsActivity;
import com.selsatec.chat.logic.search.SearchGroupsActivity;
import com.selsatec.chat.logic.search.SearchMsgSummaryActivity;
import com.selsatec.chat.logic.search.SearchMsgsDetailActivity;
import com.selsatec.chat.logic.search.model.MsgSummaryContentDTO;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.TimeToolKit;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import life.dp.app.R;

public final class SearchScope extends AbstractSearchScope {

    // 0：好友，1：群聊，其它：聊天记录摘要
    public final int scopeType;

    /**
     * scopeType is final, so an instance keeps one category for its whole life, and every switch
     * below relies on that.
     */
    public SearchScope(int scopeType) {
        this.scopeType = scopeType;
    }

    // 创建聊天摘要详情页（SearchMsgsDetailActivity）的启动Intent
    public static Intent createDetailIntent(Context ctx, MsgSummaryContentDTO msgSummary, String keyword) {
        // These extras match the ones startSearchActivity sends. The summary travels as
        // msgSummarySS, so the detail page can list its matches without searching again.
        Intent intent = MiscUtils2.createIntentWithExtra(ctx, SearchMsgsDetailActivity.class, "keyword", keyword);
        intent.putExtra("showAllResult", true);
        intent.putExtra("autoFocusSearchInputView", false);
        intent.putExtra("msgSummarySS", msgSummary);
        return intent;
    }

    // 根据摘要的聊天类型跳转到单聊或群聊的聊天页
    public static void openChatDetail(Context ctx, MsgSummaryContentDTO msgSummary, String fp) {
        // Only chatType 0 takes the one-to-one path; every other value, not just 1, opens as a
        // group chat.
        if (msgSummary.getChatType() == 0) {
            // 处理非群聊情况下点击联系人后触发跳转到聊天详情的流程
            String friendUid = msgSummary.getDataId();

            // 获取option——stranger数据
            String strangerUid = null;
            // A uid missing from the friends map is treated as a stranger, and only then is
            // getStrangerUid called; friends pass a null stranger value.
            if (!((ConcurrentHashMap) MyApplication.sInstance.imManager.heartbeatManager.friendsMap).containsKey(friendUid)) {
                strangerUid = StrangerViewHolder.getStrangerUid(friendUid);
            }

            /**
             * 好的，开始执行聊天页开启流程
             */
            AlarmsFragment.openChat(ctx, friendUid, strangerUid, fp, false);
        } else {
            // 处理群聊情况下点击群聊后触发跳转到群聊们的流程
            String gid = msgSummary.getDataId();
            /**
             * 好的，开始执行群聊页开启流程
             */
            AlarmsFragment.openGroupChat(ctx, gid, null, fp);
        }
    }

    /**
     * 摘要只有一条时，直接跳转到对应的聊天页：
     * 有可用的fp且ctx为Activity时，先显示加载框并在后台线程中处理；否则直接打开聊天页。
     */
    public static void openChatHistory(Context ctx, MsgSummaryContentDTO msgSummary, String keyword) {
        // A null context or summary returns silently and opens nothing.
        if (ctx == null || msgSummary == null) return;

        // The keyword is trimmed. For example, "  abc " becomes "abc", while null or "   " becomes
        // "", which takes the direct path below.
        final String fp = keyword != null ? keyword.trim() : "";
        // With no usable keyword, or with no Activity to host a dialog, the chat opens at once on
        // the calling thread, and the untrimmed keyword is passed on.
        if (fp.isEmpty() || !(ctx instanceof Activity)) {
            openChatDetail(ctx, msgSummary, keyword);
            return;
        }

        final Activity activity = (Activity) ctx;
        final MsgSummaryContentDTO detailSummary = msgSummary;
        final boolean isGroupChat = detailSummary.getChatType() == 1;
        final String dataId = detailSummary.getDataId();
        final Context appContext = activity.getApplicationContext();
        final ProgressDialog progress = new ProgressDialog(activity);
        progress.setMessage(LocaleStrings.translate(activity, "search_loading_chat_history"));
        // The dialog cannot be cancelled by the user, so it stays until code holding this
        // reference dismisses it; the task below receives that reference.
        progress.setCancelable(false);
        progress.show();

        // The work runs on a new plain Thread. Android allows view changes only on the UI thread,
        // so any dialog dismissal or navigation the task does has to be posted back there.
        new Thread(new ChatNavigationTask(isGroupChat, appContext, dataId, fp, activity, progress, ctx, detailSummary, keyword)).start();
    }

    @Override
    public final void onItemClick(Fragment fragment, RecyclerView.ViewHolder holder, Object item) {
        switch (scopeType) {
            case 0: {
                // The holder and item casts throw ClassCastException if the adapter gives this
                // scope rows of another type.
                FriendSearchViewHolder viewHolder = (FriendSearchViewHolder) holder;
                UserEntity friend = (UserEntity) item;
                AlarmsFragment.openChat(fragment.getActivity(), friend.getUser_uid(), friend.getNickNameWithRemark(), null, true);
                return;
            }
            case 1: {
                GroupSearchViewHolder viewHolder = (GroupSearchViewHolder) holder;
                GroupSearchResult groupResult = (GroupSearchResult) item;
                GroupEntity group = groupResult.group;
                AlarmsFragment.openGroupChat(fragment.getActivity(), group.getG_id(), group, null);
                return;
            }
            default: {
                // 处理聊天摘要栏目列表项点击
                // 一般来说，如果摘要数量为1，就直接跳转到该聊天视窗，反之才是跳转到聊天摘要详情列表
                StrangerViewHolder viewHolder = (StrangerViewHolder) holder;
                MsgSummaryContentDTO msgSummary = (MsgSummaryContentDTO) item;
                // A null summary item is ignored.
                if (msgSummary == null) return;
                // Exactly one match jumps straight to the chat, using the summary's own fp as the
                // keyword. Zero or several matches open the detail list, carrying this scope's
                // keyword instead.
                if (msgSummary.getResultCount() == 1) {
                    // 仅有1个摘要结果，点击摘要内容跳转到聊天视窗
                    String fp = msgSummary.getFp();
                    SearchScope.openChatHistory(fragment.getActivity(), msgSummary, fp);
                } else {
                    fragment.startActivity(createDetailIntent(fragment.getActivity(), msgSummary, this.keyword));
                }
                return;
            }
        }
    }

    /***********************************************************************************************
     * 检索栏目小结部分
     ***********************************************************************************************/
    @Override
    public final void startSearchActivity(Fragment fragment) {
        // All three branches send the same extras and differ only in the target activity.
        switch (scopeType) {
            case 0: {
                Intent intent = new Intent(fragment.getActivity(), SearchFriendsActivity.class);
                intent.putExtra("keyword", this.keyword);
                intent.putExtra("showAllResult", true);
                intent.putExtra("autoFocusSearchInputView", false);
                fragment.startActivity(intent);
                return;
            }
            case 1: {
                Intent intent = new Intent(fragment.getActivity(), SearchGroupsActivity.class);
                intent.putExtra("keyword", this.keyword);
                intent.putExtra("showAllResult", true);
                intent.putExtra("autoFocusSearchInputView", false);
                fragment.startActivity(intent);
                return;
            }
            default: {
                Intent intent = new Intent(fragment.getActivity(), SearchMsgSummaryActivity.class);
                intent.putExtra("keyword", this.keyword);
                intent.putExtra("showAllResult", true);
                intent.putExtra("autoFocusSearchInputView", false);
                fragment.startActivity(intent);
                return;
            }
        }
    }

    /***********************************************************************************************
     * 检索动作
     ***********************************************************************************************/
    @Override
    public final ArrayList searchItems(String keyword, boolean justCheckExistence) {
        switch (scopeType) {
            case 0: {
                ArrayList result = new ArrayList<>();
                // A null keyword gives an empty list, not null, as do the null checks below, so
                // callers can always iterate the result.
                if (keyword == null) return result;

                ObservableList friendList = MyApplication.sInstance.imManager.heartbeatManager.rosterData;
                if (friendList == null) return result;
                ArrayList<UserEntity> friends = (ArrayList) friendList.items;
                if (friends == null) return result;

                for (UserEntity f : friends) {
                    // Matching is a case-insensitive substring test on the nickname or the
                    // nickname-with-remark, and null entries are skipped. For example, keyword
                    // "AN" matches nickname "Daniel" because "daniel" contains "an".
                    boolean hitNickname = f != null && f.getNickname() != null && f.getNickname().toLowerCase().contains(keyword.toLowerCase());
                    boolean hitNicknameWithRemark = f != null && f.getNickNameWithRemark() != null && f.getNickNameWithRemark().toLowerCase().contains(keyword.toLowerCase());
                    boolean hit = hitNickname || hitNicknameWithRemark;

                    if (hit) result.add(f);
                }

                return result;
            }
            case 1: {
                // 处理群聊的检索
                ArrayList result = new ArrayList<>();

                if (keyword == null) return result;
                // Groups come from the session manager's list, cast to ObservableList; the friends
                // branch reads the roster instead.
                ObservableList groupList = (ObservableList) MyApplication.sInstance.imManager.sessionManager.target;
                if (groupList == null) return result;
                ArrayList<GroupEntity> groups = (ArrayList) groupList.items;
                if (groups == null) return result;

                // 查找逻辑
                for (GroupEntity g : groups) {
                    String gName = g != null ? g.getG_name() : null;
                    if (gName != null && gName.toLowerCase().contains(keyword.toLowerCase())) {
                        // Each hit is wrapped in a GroupSearchResult, because bindItemView and
                        // onItemClick cast scope-1 items to that wrapper.
                        GroupSearchResult r = new GroupSearchResult();
                        r.group = g;
                        result.add(r);
                    }
                }

                return result;
            }
            default: {
                // 处理聊天摘要
                ArrayList result = new ArrayList<>();
                // The database is opened before searching. Any failure is logged under tag bd2 and
                // swallowed, leaving the empty list created above. Unlike the other branches, a
                // null keyword is passed straight to searchMessageSummaries.
                ChatMessageDao dao = null;
                try {
                    dao = ChatMessageDao.getInstance(MyApplication.sInstance);
                    dao.openDatabase();
                    result = dao.searchMessageSummaries(keyword);
                } catch (Exception e) {
                    Log.w("bd2", e);
                } finally {
                    // The dao is closed whether or not the search succeeded, and an error while
                    // closing is ignored so it cannot replace the result.
                    if (dao != null) {
                        try {
                            dao.close();
                        } catch (Exception e) {
                            // 关闭失败时忽略
                        }
                    }
                }

                return result;
            }
        }
    }

    /***********************************************************************************************
     * 检索结果列表
     ***********************************************************************************************/
    @Override
    public final String getTitleKey() {
        // These keys match the category labels that bindItemView translates for each scope.
        switch (scopeType) {
            case 0:
                return "search_scope_friends";
            case 1:
                return "search_scope_groups";
            default:
                return "search_scope_chat_history";
        }
    }

    @Override
    public final int getLayoutRes() {
        // Each layout matches the one createItemViewHolder inflates for the same scope.
        switch (scopeType) {
            case 0:
                return R.layout.search_result_item_friend;
            case 1:
                return R.layout.search_result_item_group;
            default:
                return R.layout.search_result_item_message_summary;
        }
    }

    @Override
    public final void bindItemView(RecyclerView.ViewHolder holder, Object item, boolean showCategory) {
        switch (scopeType) {
            case 0: {
                // 联系人栏目的单项视图数据绑定
                FriendSearchViewHolder viewHolder = (FriendSearchViewHolder) holder;
                UserEntity friend = (UserEntity) item;

                String keyword = this.keyword;
                ImageView avatarView = viewHolder.avatarView;
                TextView nameView = viewHolder.nameView;
                TextView nicknameLabView = viewHolder.moreInfoView;
                Fragment fragment = viewHolder.fragment;

                // 分类LL的显隐处理
                View categoryLL = viewHolder.itemView.findViewById(R.id.search_result_item_categoryLL);
                // RecyclerView reuses holders, so both branches set the visibility and the text;
                // otherwise a header left over from an earlier row could remain.
                categoryLL.setVisibility(showCategory ? View.VISIBLE : View.GONE);
                viewHolder.categoryView.setText(showCategory ? LocaleStrings.translate(fragment.getContext(), "search_scope_friends") : null);

                // 昵称badge初始处理
                nicknameLabView.setVisibility(View.GONE);

                CharSequence label;
                String nickname = friend.getNickname();
                String friendRemark = friend.getFriendRemark();
                boolean emptyRemark = StringUtils2.isEmpty(friendRemark, true);
                boolean remarkHit;
                if (emptyRemark || keyword == null) {
                    remarkHit = false;
                } else {
                    String lowerRemark = friendRemark.toLowerCase();
                    remarkHit = lowerRemark.contains(keyword.toLowerCase());
                }
                // Example with nickname "Anna" and keyword "ann": remark "Boss" shows "Boss", plus
                // a second line with the translated prefix and the highlighted "Anna"; remark
                // "Anna's sister" shows the remark highlighted and no second line; no remark shows
                // "Anna" highlighted.
                if (!emptyRemark) {
                    // 只要有好友备注，肯定是优先显示备注，只是要看备注中是否包含关键词
                    if (remarkHit) {
                        // 好友备注中包含关键词
                        SpannableStringBuilder preProcess = ImageUtils.highlightKeyword(fragment.getContext(), friendRemark, keyword);
                        // 备注中的关键词高亮
                        label = preProcess != null ? preProcess : friendRemark;
                    } else {
                        // 好友备注中不包含关键词，说明用户需要被额外提供昵称做区分信息
                        label = friendRemark;
                        nicknameLabView.setVisibility(View.VISIBLE);
                        // 这里就只是关键词闪
                        SpannableStringBuilder preProcess = ImageUtils.highlightKeyword(fragment.getContext(), nickname, keyword);
                        // If highlighting returns null, the raw nickname is shown without the
                        // translated prefix.
                        nicknameLabView.setText(preProcess != null ? new SpannableStringBuilder(LocaleStrings.translate(fragment.getContext(), "search_nickname_prefix")).append(preProcess) : nickname);
                    }
                } else {
                    // 没有用户备注
                    SpannableStringBuilder preProcess = ImageUtils.highlightKeyword(fragment.getContext(), nickname, keyword);
                    label = preProcess != null ? preProcess : nickname;
                }

                nameView.setText(label);

                // Clearing any pending Glide request for this recycled view stops an earlier row's
                // avatar from landing here after the default is set.
                Glide.with(fragment).clear(avatarView);
                // 初始化为默认头像
                int defaultAvatarResId = com.selsatec.chat.R.drawable.default_avatar_for_contact_40dp_21pxround;
                avatarView.setImageResource(defaultAvatarResId);

                // 加载真正的用户头像（如果获取到了有效的用户头像文件名的话）
                String avatarName = friend.getUserAvatarFileName();
                // The avatar is loaded only when a non-empty file name exists; otherwise the
                // default image set above stays.
                if (!StringUtils2.isEmpty(avatarName, true)) {// 有头像哦
                    GroupAvatarLoader.loadImageWithFragment(viewHolder.fragment,
                            friend.getUser_uid(),
                            avatarName,
                            viewHolder.avatarView,
                            7,
                            defaultAvatarResId,
                            false);
                }
                return;
            }
            case 1: {
                // 处理群聊栏目数据绑定
                GroupSearchViewHolder viewHolder = (GroupSearchViewHolder) holder;
                GroupSearchResult groupSearchResult = (GroupSearchResult) item;
                String keyword = this.keyword;
                ImageView avatarView = viewHolder.avatarView;
                TextView nameLabView = viewHolder.moreInfoView;
                Fragment fragment = viewHolder.fragment;
                Context ctx = fragment.getContext();
                GroupEntity group = groupSearchResult.group;

                // 分类LL的显隐处理
                View categoryLL = viewHolder.itemView.findViewById(R.id.search_result_item_categoryLL);
                categoryLL.setVisibility(showCategory ? View.VISIBLE : View.GONE);
                viewHolder.categoryView.setText(showCategory ? LocaleStrings.translate(fragment.getContext(), "search_scope_groups") : null);

                // This clears and loads through the same context-scoped Glide request manager, so
                // the earlier request is cancelled before the new one starts.
                Glide.with(ctx).clear(avatarView);
                // 初始化为默认头像
                int defaultAvatarResId = com.selsatec.chat.R.drawable.groupchat_groups_icon_default_r21px;
                avatarView.setImageResource(defaultAvatarResId);
                // 有群id的话才去加载群头像
                String groupId = group.getG_id();
                // Without a group id the default group icon stays.
                if (groupId != null) {
                    GroupAvatarLoader.loadGroupAvatar(
                            Glide.with(ctx), group.getG_id(), viewHolder.avatarView, 7, false, defaultAvatarResId);
                }

                // 群聊名显示
                String plainGName = group.getG_name();
                SpannableStringBuilder preProcess = ImageUtils.highlightKeyword(ctx, plainGName, keyword);

                CharSequence styledGName = preProcess != null ? preProcess : plainGName;
                viewHolder.nameView.setText(styledGName);

                // 隐藏附加信息label
                nameLabView.setVisibility(View.GONE);
                nameLabView.setText("");
                return;
            }
            default: {
                // 处理聊天摘要栏目数据绑定
                StrangerViewHolder viewHolder = (StrangerViewHolder) holder;
                MsgSummaryContentDTO msgSummary = (MsgSummaryContentDTO) item;
                String keyword = this.keyword;
                TextView nameView = viewHolder.nameView;
                TextView contentView = viewHolder.contentView;
                ImageView avatarView = viewHolder.avatarView;
                TextView dateView = viewHolder.nameView2;// 用做显示聊天摘要的消息时间
                Fragment fragment = viewHolder.fragment;

                // 分类LL的显隐处理
                View categoryLL = viewHolder.itemView.findViewById(R.id.search_result_item_categoryLL);
                categoryLL.setVisibility(showCategory ? View.VISIBLE : View.GONE);
                viewHolder.categoryView.setText(showCategory ? LocaleStrings.translate(fragment.getContext(), "search_scope_chat_history") : null);

                // 结果项具体文本content设置
                if (msgSummary.getResultCount() == 1) {
                    // 只有一条匹配结果时，显示消息时间和文本内容，并高亮检索关键词
                    dateView.setVisibility(View.VISIBLE);
                    dateView.setText(DateFormatter.formatTime(fragment.getContext(), TimeToolKit.getDateTime(msgSummary.getDate()), false, false));

                    String msgContent = msgSummary.getText();

                    SpannableStringBuilder highlight = ImageUtils.highlightKeyword(fragment.getContext(), msgContent, keyword);
                    CharSequence styledContent = highlight != null ? highlight : msgContent;
                    contentView.setText(styledContent);
                } else {
                    dateView.setVisibility(View.GONE);
                    dateView.setText(null);
                    CharSequence occu = LocaleStrings.formatText(fragment.getContext(), "search_related_chat_records", msgSummary.getResultCount());
                    contentView.setText(occu);
                }

                Glide.with(fragment).clear(avatarView);

                // 用户头像
                if (msgSummary.getChatType() == 0) {
                    // 初始化为默认头像
                    int defaultAvatarResId = com.selsatec.chat.R.drawable.default_avatar_for_contact_40dp_21pxround;
                    avatarView.setImageResource(defaultAvatarResId);
                    // 单聊消息：显示用户名并加载用户头像
                    String dataId = msgSummary.getDataId();
                    if (dataId != null) {
                        UserEntity friend = MyApplication.sInstance.imManager.heartbeatManager.getFriend(dataId);
                        String uName;
                        String uAvatarFileName;
                        boolean showAvatarMask;
                        // A friend shows the name with remark, with the avatar mask only when the
                        // friend has no avatar file name. A stranger takes the avatar file name
                        // from a found alarm record, if any, shows getStrangerUid's value and
                        // always gets the mask.
                        if (friend != null) {
                            // 是好友哦
                            uAvatarFileName = friend.getUserAvatarFileName();
                            uName = friend.getNickNameWithRemark();
                            showAvatarMask = StringUtils2.isEmpty(uAvatarFileName, true);
                        }
                        else {
                            // 在好友列表中找不到，按陌生人处理：尝试从消息记录中取头像文件名
                            AlarmMessage chatFrom = MyApplication.sInstance.imManager.notificationHelper.findAlarm(8, dataId);
                            if (chatFrom != null) {
                                uAvatarFileName = chatFrom.avatarFileName;
                            }
                            else {
                                uAvatarFileName = null;
                            }
                            uName = StrangerViewHolder.getStrangerUid(dataId);
                            showAvatarMask = true;
                        }

                        GroupAvatarLoader.loadImageWithFragment(viewHolder.fragment,
                                dataId,
                                uAvatarFileName,
                                viewHolder.avatarView,
                                7,
                                defaultAvatarResId,
                                showAvatarMask);
                        // dataId is reused to hold the display name; if dataId was null, the name
                        // view is set to null.
                        dataId = uName;
                    }
                    nameView.setText(dataId);
                } else {
                    // 初始化为默认头像
                    int defaultAvatarResId = com.selsatec.chat.R.drawable.groupchat_groups_icon_default_r21px;
                    avatarView.setImageResource(defaultAvatarResId);
                    // 群聊名从群组信息中获取，取不到时显示群id
                    String gId = msgSummary.getDataId();
                    if (gId != null) {
                        GroupEntity group = MyApplication.sInstance.imManager.sessionManager.findGroupById(gId);
                        // If the group is not found locally, its id is shown as the name.
                        String gName = group != null ? group.getG_name() : gId;
                        GroupAvatarLoader.loadGroupAvatar(Glide.with(fragment), gId, viewHolder.avatarView, 7, false, defaultAvatarResId);
                        gId = gName;
                    }
                    nameView.setText(gId);
                }
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(Fragment fragment, ViewGroup parent) {
        switch (scopeType) {
            case 0: {
                // attachToRoot is false because RecyclerView adds the item view to the parent
                // itself.
                View itemView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.search_result_item_friend, parent, false);
                FriendSearchViewHolder holder = new FriendSearchViewHolder(fragment, itemView);
                return holder;
            }
            case 1: {
                View itemView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.search_result_item_group, parent, false);
                GroupSearchViewHolder holder = new GroupSearchViewHolder(fragment, itemView);
                return holder;
            }
            default: {
                View itemView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.search_result_item_message_summary, parent, false);
                StrangerViewHolder holder = new StrangerViewHolder(fragment, itemView);
                // Only summary rows get this date view, stored in nameView2, and bindItemView
                // reads that field as the message time line.
                TextView dateInfoView = (TextView) itemView.findViewById(R.id.search_result_item_dateView);
                holder.nameView2 = dateInfoView;
                return holder;
            }
        }
    }
}
