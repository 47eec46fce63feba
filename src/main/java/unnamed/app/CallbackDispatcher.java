package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Toast;

import com.selsatec.chat.logic.meeting.MeetingInfo;
import com.selsatec.chat.logic.meeting.MeetingListActivity;

/**
 * The app's kinds of the merged callback class (its library kinds are in
 * CallbackDispatcherLibraryKinds): kind 0 is the shared sound player, kind 1 the meeting-creation
 * result of MeetingListActivity, kind 22 a plain holder.
 */
public final class CallbackDispatcher implements MeetingRequestCallback {
    public final int kind;
    public Object target;

    public static CallbackDispatcher instance;

    /**
     * This leaves `target` null, so the caller must assign it before any callback runs.
     */
    public CallbackDispatcher(int kind, boolean b) {
        this.kind = kind;
    }

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The first context passed is kept for good. Later calls return the same instance and ignore
     * their argument.
     */
    public static CallbackDispatcher getInstance(Context context) {
        if (instance == null) {
            CallbackDispatcher dispatcher = new CallbackDispatcher(0, false);
            dispatcher.target = context;
            instance = dispatcher;
        }
        return instance;
    }

    /**
     * This returns null when creation fails. MediaPlayer.create returns null on failure, so the
     * listener call then throws, and the exception is logged and swallowed here.
     */
    public MediaPlayer createPlayer(int i) {
        MediaPlayer mediaPlayer;
        try {
            mediaPlayer = MediaPlayer.create((Context) target, i);
            mediaPlayer.setOnCompletionListener(new CompletionListener2(mediaPlayer, 0));
        } catch (Exception e) {
            mediaPlayer = null;
            Log.e("jv3", e.getMessage(), e);
        }
        return mediaPlayer;
    }

    @Override
    public void onFailure2(String message) {
        Toast.makeText((MeetingListActivity) this.target, "创建会议失败: " + message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Kind 1 opens the created meeting, or shows a failure toast when the result is null.
     */
    @Override
    public void onSuccess(Object o) {
        switch (kind) {
            case 1: {
                Toast toast;
                MeetingInfo realO = (MeetingInfo) o;
                MeetingListActivity activity = (MeetingListActivity) target;
                if (realO != null) {
                    ToastHelper.openMeeting(activity, realO, true, true, true);
                } else {
                    toast = Toast.makeText(activity, "创建会议失败", Toast.LENGTH_SHORT);
                    toast.show();
                }
                break;
            }
        }
    }
}
