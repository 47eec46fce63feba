package com.selsatec.chat.logic.meeting;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.selsatec.chat.logic.main.MainActivity;

import java.util.HashMap;

import org.jitsi.meet.sdk.JitsiMeetActivity;

import unnamed.VoiceRoomTask;

/**
 * The audio-only conference screen of a voice room. It runs in its own task: once the conference
 * is joined it moves back and brings the voice room page (or the main task) forward again, and it
 * closes its task when the conference ends.
 */
public class VoiceRoomAudioActivity extends JitsiMeetActivity {
    private static final String TAG = "VoiceRoomAudioActivity";

    public static VoiceRoomAudioActivity instance;

    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        instance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onConferenceJoined(HashMap<String, Object> extraData) {
        handler.post(new VoiceRoomTask(this, 1));
    }

    @Override
    protected void onConferenceTerminated(HashMap<String, Object> extraData) {
        handler.post(new VoiceRoomTask(this, 0));
    }

    /** Moves this task to the back; failures are only logged. */
    public void moveTaskToBackSafely() {
        try {
            moveTaskToBack(true);
        } catch (Exception e) {
            Log.w(TAG, "moveTaskToBack failed", e);
        }
    }

    /** Brings the app's task whose root is MainActivity to the front; false if there is none. */
    public boolean moveMainTaskToFront() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        ComponentName main = new ComponentName(this, MainActivity.class);
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (info != null && info.taskId != getTaskId() && main.equals(info.baseActivity)) {
                task.moveToFront();
                return true;
            }
        }
        return false;
    }

    /** Opens MainActivity in a new task when its task could not be brought forward. */
    public void fallbackToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
