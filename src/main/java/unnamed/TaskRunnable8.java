package unnamed;

import android.content.Context;
import android.content.Intent;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.vv.livekit.LiveKitCallActivity;

import io.flutter.plugin.common.MethodChannel;

/**
 * One of several jobs chosen by kind; target, first and second are cast per kind. Kind 12 is the
 * floating window's tap on a minimized LiveKit call: the call screen comes back (first: the peer's
 * uid, second: the nickname), restored into the running call. Kind 21 answers a Flutter call
 * (second) with a value (first).
 */
public final class TaskRunnable8 implements Runnable {
    public final Object target;
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnable8(Object target, int kind, Object first, Object second) {
        this.target = target;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12: {
                LiveKitCallActivity activity = (LiveKitCallActivity) target;
                Context context = MyApplication.sInstance;
                Intent intent = LiveKitCallActivity.createIntent(context, (String) first, (String) second, activity.isVideo);
                intent.putExtra("extra_restored", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
            case 21:
                // MentionSelectFlutterActivity's group members (first) answer its call (second).
                ((MethodChannel.Result) second).success(first);
                return;
            default:
                throw new IllegalStateException("TaskRunnable8 kind " + kind);
        }
    }
}
