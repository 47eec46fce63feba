/*
 * One Runnable class does the red packet detail sheet's loading and follow-up work, with taskType
 * choosing the job. Type 0 requests the packet detail and records, then posts both results to the
 * sheet's handler. Type 1 fetches the group's members and writes names and avatars into the
 * sheet's existing records. It then posts a new loader with code 2 to 5 through the same handler.
 * Codes 2 to 5 only refresh the list adapter, so each network path ends with a refresh on the
 * handler's thread. Type 1 only enriches records already held in sheet.records.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.cache.dto.GroupMember4Cache;
import com.selvanor.chat.http.logic.dto.GroupMemberEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class GroupMemberLoader implements Runnable {
    /**
     * 0 loads detail and records, 1 loads members and enriches records, and any other value only
     * refreshes the list.
     */
    public final int taskType;
    public final RedPacketDetailSheet sheet;

    public GroupMemberLoader(RedPacketDetailSheet sheet, int taskType) {
        this.taskType = taskType;
        this.sheet = sheet;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                RedPacketDetailSheet sheet = this.sheet;
                String userUid = LoginInfoStore.getCurrentUserId();
                // Both requests run one after the other on the calling thread. Both results are
                // posted with code 2 whether or not they succeeded.
                final DataFromServer detailResult = HttpApi.queryRedPacketDetail(sheet.redPacketId, userUid);
                final DataFromServer recordsResult = HttpApi.queryRedPacketRecords(sheet.redPacketId);
                sheet.handler.post(new MultiTaskRunnable2(sheet, 2, detailResult, recordsResult));
                break;
            case 1:
                sheet = this.sheet;
                try {
                    DataFromServer membersResult = HttpApi.queryGroupMembers(sheet.groupId);
                    // A failed response or a null return value posts code 2, so the list refreshes
                    // without any names being filled in.
                    if(membersResult.isSuccess() && membersResult.getReturnValue() != null) {
                        ArrayList<GroupMemberEntity> memberEntities4Hr = HttpApi.parseGroupMembers(membersResult.getReturnValue().toString());
                        // A null parse result posts code 3, which again is only a refresh.
                        if(memberEntities4Hr == null) {
                            sheet.handler.post(new GroupMemberLoader(sheet, 3));
                        } else {
                            // Members are indexed by uid so that each record is a single map
                            // lookup. Members with no uid are skipped, and for a duplicate uid the
                            // later member replaces the earlier one.
                            HashMap<String, GroupMemberEntity> membersByUid = new HashMap<>();
                            Iterator<GroupMemberEntity> memberIterator = memberEntities4Hr.iterator();
                            while(true) {
                                if (!memberIterator.hasNext()) {
                                    break;
                                }
                                GroupMemberEntity member = memberIterator.next();
                                GroupMember4Cache cachedMember = member;
                                if (cachedMember.getUser_uid() != null) {
                                    membersByUid.put(cachedMember.getUser_uid(), member);
                                }
                            }

                            // Stays null if reading the current user throws, and
                            // resolveDisplayName then receives null.
                            UserEntity localUser = null;
                            try {
                                localUser = MyApplication.sInstance.imManager.currentUser;
                            } catch (Exception e) {
                                Log.e("RedPacketDetailSheet", "获取本地用户失败", e);
                            }

                            // Records are changed in place, and records with a null uid are left
                            // untouched.
                            Iterator<RedPacketRecord> receiverIterator = sheet.records.iterator();
                            while(true) {
                                if (!receiverIterator.hasNext()) {
                                    break;
                                }

                                RedPacketRecord receiver = receiverIterator.next();
                                String uid = receiver.uid;
                                if (uid == null) {
                                    continue;
                                }

                                GroupMemberEntity groupMember = membersByUid.get(uid);
                                if (groupMember != null) {
                                    // The in-group nickname wins, with the plain nickname as
                                    // fallback. For example, "" and "Ann" give "Ann". If both are
                                    // empty, the record keeps its existing senderName.
                                    String nickname = groupMember.getNickname_ingroup();
                                    if (TextUtils.isEmpty(((CharSequence) nickname))) {
                                        nickname = groupMember.getNickname();
                                    }

                                    if (!TextUtils.isEmpty(((CharSequence) nickname))) {
                                        receiver.senderName = nickname;
                                    }

                                    // The avatar is only overwritten with a non-null file name, so
                                    // an earlier value survives a member without one.
                                    if (groupMember.getUserAvatarFileName() != null) {
                                        receiver.avatarUrl = groupMember.getUserAvatarFileName();
                                    }
                                } else {
                                    // The record's uid is absent from the member list, so the name
                                    // comes from resolveDisplayName using the local user.
                                    receiver.senderName = sheet.resolveDisplayName(localUser, receiver.uid);
                                }
                            }
                            // Code 4 marks successful enrichment. It triggers the refresh on the
                            // handler's thread.
                            sheet.handler.post(new GroupMemberLoader(sheet, 4));
                        }
                    } else {
                        sheet.handler.post(new GroupMemberLoader(sheet, 2));
                    }
                    break;
                } catch (Exception e) {
                    // Any exception from the request, the parsing or the loops ends here. Posting
                    // code 5 means the list still refreshes.
                    Log.e("RedPacketDetailSheet", "获取群成员列表失败", e);
                    sheet.handler.post(new GroupMemberLoader(sheet, 5));
                }
                break;
            // Codes 2 to 5 all run the same refresh. The separate values only record which path
            // finished.
            case 2:
                this.sheet.listAdapter.refresh();
                return;
            case 3:
                this.sheet.listAdapter.refresh();
                return;
            case 4:
                this.sheet.listAdapter.refresh();
                return;
            default:
                this.sheet.listAdapter.refresh();
        }
    }
}
