/*
 * Sends one fixed reply to a Flutter channel result, picked by kind. The replies are empty lists,
 * a zero-balance map or empty-members map, error codes for missing files, an unavailable directory
 * or unreadable images, and otherwise the current screen-share status. The task is built with the
 * result and run later, and each run sends exactly one reply.
 */
package unnamed;

import com.selsatec.chat.logic.main.TransferOwnerFlutterActivity;
import com.selsatec.chat.logic.main.UserInfoFlutterActivity;
import com.selsatec.chat.logic.meeting.VoiceRoomFlutterActivity;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;

public final class ResultReplyTask implements Runnable {

    public final int kind;
    public final MethodChannel.Result result;

    /**
     * Kinds 0–13 have fixed replies; any other value falls to default and returns the screen-share
     * status.
     */
    public ResultReplyTask(int kind, MethodChannel.Result result) {
        this.kind = kind;
        this.result = result;
    }

    /**
     * The activity argument is not stored. Kind 14 has no case of its own, so run takes the
     * default branch.
     */
    public ResultReplyTask(VoiceRoomFlutterActivity activity, MethodChannel.Result result) {
        kind = 14;
        this.result = result;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                result.success(new ArrayList<>());
                break;
            case 1:
                // Kinds 1, 2, 5, 8, 11 and 13 all send this same FILE_NOT_FOUND error. Kinds 3 and
                // 9 share NO_DIR, and 4 and 10 share INVALID_IMAGE.
                result.error("FILE_NOT_FOUND", "\u6587\u4ef6\u4e0d\u5b58\u5728", null);
                break;
            case 2:
                result.error("FILE_NOT_FOUND", "\u6587\u4ef6\u4e0d\u5b58\u5728", null);
                break;
            case 3:
                result.error("NO_DIR", "\u5934\u50cf\u76ee\u5f55\u4e0d\u53ef\u7528", null);
                break;
            case 4:
                result.error("INVALID_IMAGE", "\u56fe\u7247\u8bfb\u53d6\u5931\u8d25", null);
                break;
            case 5:
                result.error("FILE_NOT_FOUND", "\u6587\u4ef6\u4e0d\u5b58\u5728", null);
                break;
            case 6:
                // Amounts go out as two-decimal strings, so the caller receives "0.00" text rather
                // than numbers.
                HashMap<String, String> map = new HashMap<>();
                map.put("total", "0.00");
                map.put("usdt", "0.00");
                result.success(map);
                break;
            case 7:
                HashMap<String, Object> membersMap = new HashMap<>();
                // The reply is a map whose members key holds an empty list, not a bare list as in
                // kinds 0 and 12.
                membersMap.put("members", new ArrayList<>());
                this.result.success(membersMap);
                break;
            case 8:
                result.error("FILE_NOT_FOUND", "\u6587\u4ef6\u4e0d\u5b58\u5728", null);
                break;
            case 9:
                result.error("NO_DIR", "\u5934\u50cf\u76ee\u5f55\u4e0d\u53ef\u7528", null);
                break;
            case 10:
                result.error("INVALID_IMAGE", "\u56fe\u7247\u8bfb\u53d6\u5931\u8d25", null);
                break;
            case 11:
                result.error("FILE_NOT_FOUND", "\u6587\u4ef6\u4e0d\u5b58\u5728", null);
                break;
            case 12:
                this.result.success(new ArrayList<>());
                break;
            case 13:
                result.error("FILE_NOT_FOUND", "\u6587\u4ef6\u4e0d\u5b58\u5728", null);
                break;
            default:
                // The status comes from a static builder, so no activity instance is needed here.
                result.success(VoiceRoomFlutterActivity.buildScreenShareStatus());
                break;
        }
    }
}
