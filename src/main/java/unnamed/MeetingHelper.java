/*
 * Serves both as a QoS receive log and as a conference event listener, reusing its three Object
 * fields for different roles. The instance from getInstance holds a concurrent map from
 * fingerprint to receive time, a Handler and a DispatchRunnable10, and recordQoSFingerprint writes
 * to that map. The conference callbacks read the same fields as an Activity, a meeting ID string
 * and a UserEntity, and hand meeting deletion to MeetingManager's executor.
 */
package unnamed;

import android.app.Activity;
import android.opengl.Matrix;
import android.os.Handler;
import android.util.Log;

import com.selsatec.chat.logic.meeting.MeetingFlutterActivity;
import com.selsatec.chat.logic.meeting.MeetingManager;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.util.concurrent.ConcurrentHashMap;

import net.x52im.mobileimsdk.server.protocal.Protocal;

public final class MeetingHelper implements ConferenceCallback {
    /**
     * Volatile so that a thread reading it outside the lock sees a fully built instance.
     */
    public static volatile MeetingHelper INSTANCE = null;
    // The Object fields hold different things depending on how the instance was created
    public Object context; // Activity / QoS map
    public Object meetingId; // 会议 ID (String) / Handler
    public Object sessionInfo; // 用户信息 / DispatchRunnable10
    public boolean isHost; // 是否是主持人
    
    public static MeetingHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (MeetingHelper.class) {
                if (INSTANCE == null) {
                    // Fields are filled on a local before publishing, so the unlocked check never
                    // returns a half-built helper.
                    MeetingHelper instance = new MeetingHelper();
                    instance.context = new ConcurrentHashMap<String, Long>();
                    instance.meetingId = null;
                    instance.sessionInfo = null;
                    instance.isHost = false;  // 默认不是主持人
                    instance.meetingId = new Handler();
                    instance.sessionInfo = new DispatchRunnable10(instance, 29);
                    INSTANCE = instance;
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Resets fArr (at least 16 entries) to identity, then writes a Y-axis rotation from fArr2[8]
     * and fArr2[10] scaled to unit length. For example, 3 and 4 give length 5, so
     * fArr[0]=fArr[10]=0.8, fArr[2]=0.6 and fArr[8]=-0.6; two zeros give NaN.
     */
    public static void buildOrientationMatrix(float[] fArr, float[] fArr2) {
        Matrix.setIdentityM(fArr, 0);
        float sqrt = (float) Math.sqrt((fArr2[8] * fArr2[8]) + (fArr2[10] * fArr2[10]));
        float cos = fArr[0] = fArr2[10] / sqrt;
        float sin = fArr2[8];
        fArr[2] = sin / sqrt;
        fArr[8] = -sin / sqrt;
        fArr[10] = cos;
    }
    
    @Override
    public void onEndConferenceForAll() {
        // 结束会议（对所有人）
        Log.d("MeetingHelper", "End conference for all triggered, isHost: " + isHost);
        
        // 从 sessionInfo 获取用户信息中的 userId (hostId)
        String hostId = null;
        if (sessionInfo != null) {
            hostId = ((UserEntity) sessionInfo).getUser_uid();
        }
        
        // 从 meetingId 变量获取会议 ID
        String meetingIdStr = (String) meetingId;
        
        // 如果 meetingId 为空，则尝试从 MeetingFlutterActivity 的静态变量获取
        if (meetingIdStr == null || meetingIdStr.isEmpty()) {
            // When the meetingId field is null or empty, the host ID is replaced along with the
            // meeting ID, so a user ID read above is discarded.
            meetingIdStr = MeetingFlutterActivity.pendingMeetingId;
            hostId = MeetingFlutterActivity.pendingRoomId;
            Log.d("MeetingHelper", "Using saved meeting info: meetingId=" + meetingIdStr + ", hostId=" + hostId);
        }
        
        // 如果是主持人结束会议，需要删除会议
        boolean isCreator = isHost || MeetingFlutterActivity.pendingFlag;
        
        // Deletion needs host status, from this instance or the saved flag, and a non-empty
        // meeting ID; otherwise only a warning is logged.
        if (isCreator && meetingIdStr != null && !meetingIdStr.isEmpty()) {
            Log.d("MeetingHelper", "Host ended meeting, deleting meeting: " + meetingIdStr);
            // 删除会议
            final String finalHostId = hostId;
            final String finalMeetingId = meetingIdStr;
            MeetingManager manager = MeetingManager.getInstance((Activity) context);
            // The delete runs on the manager's executor, not the calling thread; the TaggedHolder
            // carries this helper and the meeting ID.
            manager.executor.execute(new MultiTaskRunnable3(manager, finalMeetingId, finalHostId, new TaggedHolder(this, 23, finalMeetingId, false), 18));
        } else {
            Log.w("MeetingHelper", "Cannot delete meeting: shouldDelete=" + isCreator + ", meetingId=" + meetingIdStr);
        }
    }

    @Override
    public void onError(String str) {
        Log.e("MeetingHelper", "Meeting error: " + str);
        Activity activity = (Activity) this.context;
        // The task runs on the main thread in mode 0 with the message; onConferenceTerminated uses
        // mode 2 with no message.
        activity.runOnUiThread(new ActivityMessageTask(activity, str, 0));
    }

    @Override
    public void onParticipantJoined(String str) {
        LogHelper.logConcat("Participant joined: ", str, "MeetingHelper");
    }

    @Override
    public void onParticipantLeft(String str) {
        LogHelper.logConcat("Participant left: ", str, "MeetingHelper");
    }

    @Override
    public void onConferenceTerminated(String str) {
        LogHelper.logConcat("Conference terminated (left meeting): ", str, "MeetingHelper");
        Activity activity = (Activity) this.context;
        activity.runOnUiThread(new ActivityMessageTask(activity, null, 2));
    }

    @Override
    public void onConferenceWillJoin(String str) {
        LogHelper.logConcat("Conference will join: ", str, "MeetingHelper");
    }

    @Override
    public void onConferenceJoined(String str) {
        LogHelper.logConcat("Conference joined: ", str, "MeetingHelper");
    }
    
    //============================================================ Other members ============================================================

    public MeetingHelper() {

    }

    /**
     * Expects context to hold the map set by getInstance. Only QoS packets are recorded, a packet
     * without a fingerprint is dropped, and a repeated fingerprint has its time overwritten.
     */
    @SuppressWarnings("unchecked")
    public void recordQoSFingerprint(Protocal protocal) {
        ConcurrentHashMap<String, Long> qosReceived = (ConcurrentHashMap<String, Long>) this.context;
        if (protocal.isQoS()) {
            String fingerPrintOfProtocal = protocal.getFp();
            if (fingerPrintOfProtocal == null) {
                Log.w("zx4", "【IMCORE-TCP】无效的 fingerPrintOfProtocal==null!");
                return;
            }
            if (qosReceived.containsKey(fingerPrintOfProtocal)) {
                Log.w("zx4", "【IMCORE-TCP】【QoS接收方】指纹为" + fingerPrintOfProtocal + "的消息已经存在于接收列表中，该消息重复了（原理可能是对方因未收到应答包而错误重传导致），更新收到时间戳哦.");
            }
            qosReceived.put(fingerPrintOfProtocal, Long.valueOf(System.currentTimeMillis()));
        }
    }
}
