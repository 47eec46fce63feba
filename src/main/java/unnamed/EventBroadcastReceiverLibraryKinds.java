// Copy of library internals (WorkManager broadcast-receiver constraint tracking, media3 audio capabilities receiver) split out of EventBroadcastReceiver; left out of the build: no app path registers these kinds.
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_friend.vv.VideoActivityNew;
import com.selsatec.chat.logic.chat_friend.vv.livekit.LiveKitCallActivity;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.meeting.LocalRecordingPermissionActivity;
import com.selsatec.chat.logic.meeting.LocalRecordingService;
import com.selsatec.chat.logic.meeting.VoiceRoomFlutterActivity;
import java.util.HashMap;
import org.jitsi.meet.sdk.BroadcastEvent;

public final class EventBroadcastReceiverLibraryKinds extends android.content.BroadcastReceiver {
    public final int type;
    public final Object target;

    public EventBroadcastReceiverLibraryKinds(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.type) {
            case 1:
                ((DatabaseHelperBase) this.target).onReset();
                break;
            case 2: {
                // Skips the sticky broadcast replayed at registration, so onChanged fires only for
                // changes that arrive afterwards.
                if (this.isInitialStickyBroadcast()) {
                    break;
                }
                DeviceCallback mDeviceCallback = (DeviceCallback) this.target;
                mDeviceCallback.onChanged(CapabilityParser.parse(context, intent, mDeviceCallback.attributes, mDeviceCallback.routedDevice));
                break;
            }
        }
    }
}
