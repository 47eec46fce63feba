package unnamed;

import com.selvanor.chat.http.logic.dto.GroupEntity;

import java.util.ArrayList;
import java.util.HashMap;

import io.flutter.plugin.common.MethodChannel;

/**
 * Answers the group QR / invite screen's "load group invite info" call (GroupQRFlutterActivity kind
 * 1, GroupInviteFlutterActivity kind 0) on the main thread: the group's id, name and member count,
 * its avatar address, the join QR code (PNG, Base64), whether the user is already a member and up
 * to five members' avatar addresses.
 */
public final class GroupInfoReplyRunnable implements Runnable {
    public final Object activity;
    public final String gid;
    public final GroupEntity group;
    public final String groupAvatar;
    public final String qrBase64;
    public final boolean isMember;
    public final ArrayList memberAvatars;
    public final MethodChannel.Result result;
    public final int kind;

    public GroupInfoReplyRunnable(Object activity, String gid, GroupEntity group, String groupAvatar, String qrBase64,
            boolean isMember, ArrayList memberAvatars, MethodChannel.Result result, int kind) {
        this.activity = activity;
        this.gid = gid;
        this.group = group;
        this.groupAvatar = groupAvatar;
        this.qrBase64 = qrBase64;
        this.isMember = isMember;
        this.memberAvatars = memberAvatars;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        HashMap<String, Object> map = new HashMap<>();
        String name = group != null ? group.getG_name() : null;
        String count = group != null ? group.getG_member_count() : null;
        map.put("groupId", gid);
        map.put("groupName", name != null ? name : gid);
        map.put("memberCount", count != null ? count : "");
        map.put("groupAvatar", groupAvatar != null ? groupAvatar : "");
        map.put("qrBase64", qrBase64 != null ? qrBase64 : "");
        map.put("isMember", isMember);
        map.put("memberAvatars", memberAvatars != null ? memberAvatars : new ArrayList());
        result.success(map);
    }
}
