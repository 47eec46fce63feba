/*
 * Applies one page of group members from the server to a GroupInfoActivityV2. Both branches clear
 * the activity's loading flag and parse the string return value with HttpApi.parseGroupMembers.
 * They then append each member whose user uid is new, hand memberList to membersAdapter and
 * refresh the load-more button. While memberList is shorter than expectedMemberCount, they call
 * activity.loadMoreMembersIfNeeded, so pages keep chaining until the count is reached or a page
 * comes back empty or fails.
 */
package unnamed;

import android.util.Log;

import com.selsatec.chat.logic.sns_group.GroupInfoActivityV2;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.cache.dto.GroupMember4Cache;
import com.selvanor.chat.http.logic.dto.GroupMemberEntity;
import com.selvanor.framework.dto.DataFromServer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * 处理群成员列表的加载结果（mode 0：首次加载；其它：加载更多）
 */
public final class GroupMembersLoader implements Runnable {
    public final int mode;
    public final GroupInfoActivityV2 activity;
    public final DataFromServer response;

    public GroupMembersLoader(GroupInfoActivityV2 activity, DataFromServer response, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                GroupInfoActivityV2 activity = this.activity;
                // memberSet is shared with the activity across all pages and holds the uids
                // already in memberList, so a member repeated on a later page is added only once.
                HashSet<String> uids = activity.memberSet;
                int added = 0;
                // The flag is cleared before the response is checked, so a failed or empty
                // response still lets a new load start.
                activity.isLoadingMembers = false;

                DataFromServer response = this.response;
                // A failed call and a success with a null return value both fall to the else
                // branch, which only logs; the list is left unchanged.
                if (response.isSuccess() && response.getReturnValue() != null) {
                    String jsonReal = (String) response.getReturnValue();
                    Log.d("GroupInfoActivityV2", "【群成员列表】loadGroupMembers: JSON长度=" + (jsonReal != null ? jsonReal.length() : 0));

                    ArrayList<GroupMemberEntity> members = HttpApi.parseGroupMembers(jsonReal);
                    LogUtils.logWithValue(new StringBuilder("【群成员列表】loadGroupMembers: 解析后成员数="), members != null ? members.size() : 0, "GroupInfoActivityV2");
                    if (members == null || members.isEmpty()) {
                        Log.d("GroupInfoActivityV2", "【群成员列表】loadGroupMembers: 解析结果为空或null");
                    } else {
                        // memberList can still be null before the first page arrives, so it is
                        // created here on first use.
                        if (activity.memberList == null) {
                            activity.memberList = new ArrayList();
                        }
                        Iterator<GroupMemberEntity> iterator = members.iterator();
                        while (iterator.hasNext()) {
                            GroupMember4Cache member = iterator.next();
                            // Example: memberSet holds A and B and the page has B, C and D; only C
                            // and D are appended, so added ends at 2.
                            if (!uids.contains(member.getUser_uid())) {
                                activity.memberList.add(member);
                                uids.add(member.getUser_uid());
                                added++;
                            }
                        }

                        LogUtils.logWithValue(new StringBuilder("【群成员列表】首次加载获取: ").append(members.size()).append(", 新增: ").append(added).append(", 总计: ").append(activity.memberList.size()).append("/预期: "), activity.expectedMemberCount, "GroupInfoActivityV2");
                        activity.membersAdapter.setMemberList(activity.memberList);
                        // The list is re-measured only while the adapter is in its expanded state.
                        if (activity.membersAdapter.expanded) {
                            activity.measureMembersList();
                        }
                        activity.updateLoadMoreButton();
                        activity.updateTitle();

                        LogUtils.logWithValue(new StringBuilder("【群成员列表】loadGroupMembers: 判断是否继续加载, 已加载=").append(activity.memberList.size()).append(", 预期="), activity.expectedMemberCount, "GroupInfoActivityV2");
                        // Example: expectedMemberCount 120 with 50 members loaded gives 50 < 120,
                        // so the next page is requested; at 120 or more, loading stops.
                        if (activity.memberList.size() < activity.expectedMemberCount) {
                            Log.d("GroupInfoActivityV2", "【群成员列表】loadGroupMembers: 需要继续加载，调用loadMoreMembersIfNeeded");
                            activity.loadMoreMembersIfNeeded();
                        } else {
                            Log.d("GroupInfoActivityV2", "【群成员列表】loadGroupMembers: 已加载完成");
                        }
                    }
                } else {
                    Log.d("GroupInfoActivityV2", "【群成员列表】loadGroupMembers: API调用失败或返回空");
                }
                return;
            }
            default: {
                GroupInfoActivityV2 activity = this.activity;
                HashSet<String> uids = activity.memberSet;
                int added = 0;
                activity.isLoadingMembers = false;

                DataFromServer response = this.response;
                if (response.isSuccess() && response.getReturnValue() != null) {
                    String jsonReal = (String) response.getReturnValue();
                    // Unlike mode 0, the length is read without a null guard, relying on the
                    // non-null check just above.
                    Log.d("GroupInfoActivityV2", "【群成员列表】loadMoreMembersIfNeeded: JSON长度=" + jsonReal.length());

                    ArrayList<GroupMemberEntity> members = HttpApi.parseGroupMembers(jsonReal);
                    LogUtils.logWithValue(new StringBuilder("【群成员列表】loadMoreMembersIfNeeded: 解析后成员数="), members != null ? members.size() : 0, "GroupInfoActivityV2");
                    if (members == null || members.isEmpty()) {
                        Log.d("GroupInfoActivityV2", "【群成员列表】loadMoreMembersIfNeeded: 解析结果为空，停止加载");
                        // An empty page ends the chain, and the load-more button is refreshed for
                        // the final state.
                        activity.updateLoadMoreButton();
                    } else {
                        if (activity.memberList == null) {
                            activity.memberList = new ArrayList();
                        }
                        Iterator<GroupMemberEntity> iterator = members.iterator();
                        int duplicates = 0;
                        while (iterator.hasNext()) {
                            GroupMember4Cache member = iterator.next();
                            // Each page member counts as either added or duplicate. Example:
                            // memberSet holds 60 uids and the page has 50, of which 10 are known,
                            // so added is 40, duplicates is 10 and memberList grows to 100.
                            if (!uids.contains(member.getUser_uid())) {
                                activity.memberList.add(member);
                                uids.add(member.getUser_uid());
                                added++;
                                continue;
                            }
                            duplicates++;
                        }

                        LogUtils.logWithValue(new StringBuilder("【群成员列表】loadMoreMembersIfNeeded: 本次获取=").append(members.size()).append(", 新增=").append(added).append(", 重复=").append(duplicates).append(", 已加载=").append(activity.memberList.size()).append("/预期="), activity.expectedMemberCount, "GroupInfoActivityV2");
                        activity.membersAdapter.setMemberList(activity.memberList);
                        if (activity.membersAdapter.expanded) {
                            activity.measureMembersList();
                        }
                        activity.updateLoadMoreButton();

                        LogUtils.logWithValue(new StringBuilder("【群成员列表】loadMoreMembersIfNeeded: 判断是否继续, memberList.size=").append(activity.memberList.size()).append(", expected="), activity.expectedMemberCount, "GroupInfoActivityV2");
                        // Each non-empty page can request the next one, so loading goes on page by
                        // page until memberList reaches expectedMemberCount.
                        if (activity.memberList.size() < activity.expectedMemberCount) {
                            Log.d("GroupInfoActivityV2", "【群成员列表】loadMoreMembersIfNeeded: 继续递归加载...");
                            activity.loadMoreMembersIfNeeded();
                        } else {
                            Log.d("GroupInfoActivityV2", "【群成员列表】loadMoreMembersIfNeeded: 加载完成！");
                        }
                    }
                } else {
                    Log.d("GroupInfoActivityV2", "【群成员列表】loadMoreMembersIfNeeded: API调用失败");
                    // A failed request also refreshes the button and requests no further page.
                    activity.updateLoadMoreButton();
                }
                return;
            }
        }
    }
}
