package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.vc.sdk.iface.IReceiveEventListener;

import java.util.Observer;

public final class VideoChatMessageListener implements IReceiveEventListener {
    public static final int DEFAULT_CALL_TYPE = 0;
    public MyApplication app;
    public ActivityCallback audioCallObserver;
    public VoiceChatInviteHandler groupObserver;
    public ActivityCallback chatObserver;
    public ActivityCallback videoCallOutObserver;
    public Observer callManager;
    public Observer eventHandler;
    public Observer videoHandler;
    public Observer observer;
    public ActivityCallback videoCallInObserver;
    public TypedMessageHandler messageHandler;
    /** The open friend chat's gift panel: told of gifts received in that chat. */
    public Observer receivedGiftObserver;

    /**
     * A live-state command about user uid. Kind 4 (sub 0) asks for uid's current online state: the
     * answer comes from the friends roster, which the IM server's online/offline notices keep up to
     * date, and goes on the main thread to the open chat's presence observer
     * (ChatClient.threadManager.presenceCallback) as {uid, online}.
     */
    public void sendCommand(int kind, int sub, String uid) {
        ChatClient im = MyApplication.sInstance.imManager;
        if (kind != 4 || uid == null) {
            return;
        }
        UserEntity friend = im.heartbeatManager == null ? null : im.heartbeatManager.getFriend(uid);
        boolean online = friend != null && friend.isOnline();
        AppExecutors.postToMain(() -> {
            Object observer = im.threadManager == null ? null : im.threadManager.presenceCallback;
            if (observer instanceof EventSink) {
                ((EventSink) observer).onEvent(new Object[] { uid, online });
            }
        });
    }

    /**
     * Null ids are ignored. With an outgoing-call observer set, it receives update(null, 1).
     * Without one, the request is only logged.
     */
    public final void notifyVideoChatRequest(String fromId) {
        if (fromId == null) {
            return;
        }
        if (this.videoCallOutObserver != null) {
            ActivityCallback activityCallback = this.videoCallOutObserver;
            activityCallback.update(null, 1);
            return;
        }

        DebugLogger.logParts("收到了来自", fromId, "的同意视频聊天请求，但videoCallOutObserver==null，无法进入视频聊天!", "to0");
    }

    @Override // com.vc.sdk.iface.IReceiveEventListener
    public final void onReceiveEvent(int what, long fromAccount, byte[] detail) {
        // Moves the SDK event onto messageHandler's looper thread. what carries the event code,
        // and the bundle holds fromAccount and detail.
        Message message = new Message();
        message.what = what;
        Bundle bundle = new Bundle();
        bundle.putLong("fromAccount", fromAccount);
        bundle.putByteArray("detail", detail);
        message.setData(bundle);
        // messageHandler must be assigned before events arrive, or this throws
        // NullPointerException.
        this.messageHandler.sendMessage(message);
    }
}
