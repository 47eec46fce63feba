package unnamed;

import com.selvanor.chat.http.logic.dto.GroupEntity;

import java.util.HashMap;

import io.flutter.plugin.common.MethodChannel;

/**
 * Answers the group QR / invite screen's "join group" call on the main thread with the group's id
 * and name; kind 0: the user was already a member (nothing was sent), 1: the join was sent and the
 * group added to the local groups.
 */
public final class GroupEntityReplyRunnable implements Runnable {
    public final Object activity;
    public final GroupEntity group;
    public final MethodChannel.Result result;
    public final int kind;

    public GroupEntityReplyRunnable(Object activity, GroupEntity group, MethodChannel.Result result, int kind) {
        this.activity = activity;
        this.group = group;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("groupId", group.getG_id());
        map.put("groupName", group.getG_name() != null ? group.getG_name() : group.getG_id());
        map.put("alreadyMember", kind == 0);
        result.success(map);
    }
}
