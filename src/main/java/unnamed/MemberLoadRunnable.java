package unnamed;

import com.selsatec.chat.logic.sns_group.GroupInfoActivityV2;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.framework.dto.DataFromServer;

/**
 * Loads a page of the group's members off the main thread, starting after the members already
 * shown (mode 0 the first page, any other mode the next one), and hands the answer to
 * GroupMembersLoader on the main thread.
 */
public final class MemberLoadRunnable implements Runnable {
    public final GroupInfoActivityV2 activity;
    public final int mode;

    public MemberLoadRunnable(GroupInfoActivityV2 activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        int offset = activity.memberList == null ? 0 : activity.memberList.size();
        DataFromServer response = HttpApi.queryGroupMembers(offset, activity.groupInfo.getG_id(), null);
        // The page comes as {"members":[..],"totalCount":n}; GroupMembersLoader reads the members' array.
        Object page = response.getReturnValue();
        if (response.isSuccess() && page instanceof String && ((String) page).trim().startsWith("{")) {
            com.alibaba.fastjson.JSONArray members = com.alibaba.fastjson.JSON.parseObject((String) page).getJSONArray("members");
            response.setReturnValue(members == null ? "[]" : members.toJSONString());
        }
        activity.runOnUiThread(new GroupMembersLoader(activity, response, mode));
    }
}
