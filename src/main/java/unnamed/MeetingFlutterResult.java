/*
 * Handles the reply to a Flutter method call about the back key for a MeetingFlutterActivity. Only
 * a Boolean true keeps the activity open. Any other success value, such as null or false, as well
 * as an error or a not-implemented reply, finishes it.
 */
package unnamed;

import android.util.Log;

import com.selsatec.chat.logic.meeting.MeetingFlutterActivity;

import io.flutter.plugin.common.MethodChannel;

/*
 * 会议Flutter回调结果处理类。
 */
public final class MeetingFlutterResult implements MethodChannel.Result {
    public final MeetingFlutterActivity activity;

    public MeetingFlutterResult(MeetingFlutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object result) {
        // 如果返回结果为布尔值且为 true，说明 Flutter 已处理返回键，直接返回
        if (result instanceof Boolean && (boolean) result) {
            Log.d("MeetingFlutter", "【会议Flutter】Flutter 处理了返回键");
            return;
        }
        Log.d("MeetingFlutter", "【会议Flutter】关闭 Activity");
        activity.finish(); // 直接关闭Activity
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        // 出现错误时直接关闭
        activity.finish();
    }

    @Override
    public void notImplemented() {
        // With no Flutter handler for the call, the activity closes just as it does when Flutter
        // declines the back key.
        activity.finish();
    }
}
