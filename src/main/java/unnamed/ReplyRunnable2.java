package unnamed;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;

/**
 * The answer of a Flutter call that could not be served, posted to the main thread; kind names the
 * call and the case: a "nothing found" answers an empty value, a failure an error with its code.
 */
public final class ReplyRunnable2 implements Runnable {
    public final int kind;
    public final MethodChannel.Result result;

    public ReplyRunnable2(int kind, MethodChannel.Result result) {
        this.kind = kind;
        this.result = result;
    }

    public ReplyRunnable2(Object activity, MethodChannel.Result result, int kind) {
        this(kind, result);
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                result.error("SEARCH_FAILED", "搜索用户失败", null);
                return;
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
                // no such user / no refreshed token
                result.success(null);
                return;
            case 7:
                result.error("SAVE_REMARK_FAILED", "保存备注失败", null);
                return;
            case 9:
                result.error("LIST_MEDIA_FAILED", "读取资料失败", null);
                return;
            case 11:
            case 12:
                result.error("LOAD_MEMBERS_FAILED", "读取群成员失败", null);
                return;
            case 13:
            case 26:
                result.error("SAVE_FAILED", "保存二维码失败", null);
                return;
            case 14:
            case 23:
            case 29:
                result.error("NOT_LOGGED_IN", "未登录", null);
                return;
            case 15:
            case 24:
                result.error("NO_GROUP_ID", "缺少群号", null);
                return;
            case 16:
            case 22:
                // saved to the gallery
                result.success(true);
                return;
            case 17:
            case 25:
                result.error("QR_FAILED", "生成二维码失败", null);
                return;
            case 18:
                result.success(false);
                return;
            case 19:
            case 20:
                // no media
                result.success(new ArrayList<>());
                return;
            default:
                result.error("QUERY_FAILED", "读取失败", null);
                return;
        }
    }
}
