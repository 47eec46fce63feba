package unnamed;

import android.os.Handler;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jitsi.meet.sdk.ParticipantInfo;
import org.jitsi.meet.sdk.ParticipantsService;

/**
 * Answers a Flutter participants query with the conference's participants, unless the timeout
 * (which shares the done flag) answered first. Each participant becomes a map; null texts become "".
 */
public final class ParticipantsInfoCallback implements ParticipantsService.ParticipantsInfoCallback {
    public final Handler handler;
    public final AtomicBoolean done;
    public final Runnable timeoutRunnable;
    public final MethodChannel.Result result;
    public final int kind;

    public ParticipantsInfoCallback(Handler handler, AtomicBoolean done, Runnable timeoutRunnable, MethodChannel.Result result, int kind) {
        this.handler = handler;
        this.done = done;
        this.timeoutRunnable = timeoutRunnable;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void onReceived(List<ParticipantInfo> participantsInfo) {
        final ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        if (participantsInfo != null) {
            for (ParticipantInfo p : participantsInfo) {
                HashMap<String, Object> m = new HashMap<>();
                m.put("participantId", p.id == null ? "" : p.id);
                m.put("displayName", p.displayName == null ? "" : p.displayName);
                m.put("name", p.name == null ? "" : p.name);
                m.put("email", p.email == null ? "" : p.email);
                m.put("avatarUrl", p.avatarUrl == null ? "" : p.avatarUrl);
                m.put("role", p.role == null ? "" : p.role);
                m.put("isLocal", p.isLocal);
                list.add(m);
            }
        }
        // BackgroundTask 4 (the fragment's voice room, kind 0) or 6 (VoiceRoomFlutterActivity, kind 1)
        // answers unless the timeout already did.
        handler.post(new BackgroundTask(done, handler, timeoutRunnable, result, list, kind == 0 ? 4 : 6));
    }
}
