package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/**
 * Conference events of a meeting started from a MeetingActivity. The activity closes once the
 * meeting is launched, so events are logged and an error is shown as a toast over the app.
 */
public final class MeetingListener implements ConferenceCallback {
    private static final String TAG = "MeetingActivity";

    public final Activity activity;

    public MeetingListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConferenceWillJoin(String url) {
        Log.d(TAG, "Conference will join: " + url);
    }

    @Override
    public void onConferenceJoined(String url) {
        Log.d(TAG, "Conference joined: " + url);
    }

    @Override
    public void onConferenceTerminated(String url) {
        Log.d(TAG, "Conference terminated: " + url);
    }

    @Override
    public void onParticipantJoined(String participantId) {
        Log.d(TAG, "Participant joined: " + participantId);
    }

    @Override
    public void onParticipantLeft(String participantId) {
        Log.d(TAG, "Participant left: " + participantId);
    }

    @Override
    public void onEndConferenceForAll() {
        Log.d(TAG, "End conference for all");
    }

    @Override
    public void onError(final String message) {
        Log.e(TAG, "Meeting error: " + message);
        new Handler(Looper.getMainLooper()).post(new ActivityMessageTask(activity.getApplicationContext(), message, 0));
    }
}
