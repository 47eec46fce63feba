// Stand-in for the Jitsi Meet SDK's conference screen (org.jitsi.meet.sdk), which no registry
// serves. It hosts no media: it reads the options from the launching intent, reports the local
// join life cycle (will join, joined, terminated) by local broadcast as the SDK does, and obeys
// the hang-up and mute intents of BroadcastIntentHelper.
package org.jitsi.meet.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;

/**
 * Joins without any server: onCreate sends will-join and joined back to back, while the real
 * screen reports joined only once the conference is reached. The joined flag makes leave report
 * termination once, whether hang-up or onDestroy comes first.
 */
public class JitsiMeetActivity extends AppCompatActivity {
    static final String ACTION_CONFERENCE = "org.jitsi.meet.CONFERENCE";
    static final String EXTRA_OPTIONS = "JitsiMeetConferenceOptions";

    private JitsiMeetConferenceOptions options;
    private boolean joined;
    private final BroadcastReceiver controlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastIntentHelper.ACTION_HANG_UP.equals(intent.getAction())) {
                leave();
                finish();
            } else if (BroadcastIntentHelper.ACTION_SET_AUDIO_MUTED.equals(intent.getAction())) {
                Bundle data = new Bundle();
                // A mute intent is echoed at once as AUDIO_MUTED_CHANGED with the asked state, as
                // there is no audio to switch.
                data.putBoolean("muted", intent.getBooleanExtra("muted", false));
                send(BroadcastEvent.Type.AUDIO_MUTED_CHANGED, data);
            }
        }
    };

    public static void launch(Context context, JitsiMeetConferenceOptions options) {
        Intent intent = new Intent(context, JitsiMeetActivity.class);
        intent.setAction(ACTION_CONFERENCE);
        intent.putExtra(EXTRA_OPTIONS, options);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastIntentHelper.ACTION_HANG_UP);
        filter.addAction(BroadcastIntentHelper.ACTION_SET_AUDIO_MUTED);
        LocalBroadcastManager.getInstance(this).registerReceiver(controlReceiver, filter);
        join(getIntent());
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(controlReceiver);
        leave();
        super.onDestroy();
    }

    private void join(Intent intent) {
        if (intent == null || !ACTION_CONFERENCE.equals(intent.getAction())) {
            return;
        }
        options = intent.getParcelableExtra(EXTRA_OPTIONS);
        if (options == null) {
            return;
        }
        Bundle data = urlData();
        send(BroadcastEvent.Type.CONFERENCE_WILL_JOIN, data);
        onConferenceWillJoin(toMap(data));
        joined = true;
        ParticipantsService.setConference(options.getUserInfo(), true);
        send(BroadcastEvent.Type.CONFERENCE_JOINED, data);
        onConferenceJoined(toMap(data));
    }

    private void leave() {
        if (!joined) {
            return;
        }
        joined = false;
        ParticipantsService.setConference(null, false);
        Bundle data = urlData();
        send(BroadcastEvent.Type.CONFERENCE_TERMINATED, data);
        onConferenceTerminated(toMap(data));
    }

    private Bundle urlData() {
        Bundle data = new Bundle();
        data.putString("url", options == null ? null : options.getUrl());
        return data;
    }

    private void send(BroadcastEvent.Type type, Bundle data) {
        Intent intent = new Intent(type.getAction());
        intent.putExtras(data);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private static HashMap<String, Object> toMap(Bundle data) {
        HashMap<String, Object> map = new HashMap<>();
        for (String key : data.keySet()) {
            map.put(key, data.get(key));
        }
        return map;
    }

    protected void onConferenceWillJoin(HashMap<String, Object> extraData) {
    }

    protected void onConferenceJoined(HashMap<String, Object> extraData) {
    }

    protected void onConferenceTerminated(HashMap<String, Object> extraData) {
    }
}
