package unnamed;

import com.selsatec.chat.logic.meeting.VoiceRoomFlutterActivity;
import com.selsatec.chat.logic.redpacket.RedPacketDetailActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * One of several jobs chosen by kind; target, first and second are cast per kind. Kinds 1 and 2
 * hand a red packet's detail and records (first, second) to its detail screen or sheet; kind 4
 * claims a red packet (first: the user, second: the token). Kind 12 hands a voice room event
 * (first: its name, second: its data or null) to the room page's Dart side as "onVoiceRoomEvent"
 * with the name under "type".
 */
public final class MultiTaskRunnable2 implements Runnable {
    public final Object target;
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiTaskRunnable2(Object target, int kind, Object first, Object second) {
        this.target = target;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((RedPacketDetailActivity) target).onDetailLoaded((DataFromServer) first, (DataFromServer) second);
                return;
            case 2:
                ((RedPacketDetailSheet) target).onDetailLoaded((DataFromServer) first, (DataFromServer) second);
                return;
            case 4:
                ((RedPacketOpenDialog) target).claim((UserEntity) first, (String) second);
                return;
            case 12: {
                VoiceRoomFlutterActivity activity = (VoiceRoomFlutterActivity) target;
                MethodChannel channel = activity.channel;
                if (channel == null) {
                    return;
                }
                HashMap<String, Object> event = second == null ? new HashMap<>() : new HashMap<>((HashMap<String, Object>) second);
                event.put("type", first);
                channel.invokeMethod("onVoiceRoomEvent", event);
                return;
            }
            default:
                throw new IllegalStateException("MultiTaskRunnable2 kind " + kind);
        }
    }
}
