package unnamed;

import android.content.Context;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's current call: who the peer is (set when a call starts ringing or is placed), whether a
 * LiveKit call is running, and the listeners of the call's events. The peer's hang-up (IM) and the
 * LiveKit side's events come in here and go out to the listeners on the calling thread.
 */
public final class Analytics {
    private static final String TAG = "RainbowAV_LK";
    private static Analytics instance;

    public final Context context;
    public String peerUid;
    public String peerName;
    public boolean video;
    /** The LiveKit call's id, its join attempt and connection data; ended when no LiveKit call runs. */
    public String callId;
    public int joinSequence;
    public boolean ended = true;
    public String serverUrl;
    public String token;
    public String roomName;
    /** Whether the LiveKit call page is on screen. */
    public boolean pageVisible;
    private final CopyOnWriteArrayList<CallEventListener> listeners = new CopyOnWriteArrayList<>();
    /** The app's other running calls (the friend chat's voice call), counted in isInCall. */
    private final CopyOnWriteArrayList<CallStateListener> calls = new CopyOnWriteArrayList<>();

    private Analytics(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics(context);
        }
        return instance;
    }

    /** The same as getInstance. */
    public static Analytics get(Context context) {
        return getInstance(context);
    }

    /** The logged-in user's uid, or null. */
    public static String getCurrentUid() {
        try {
            UserEntity user = MyApplication.sInstance.imManager.currentUser;
            return user == null ? null : user.getUser_uid();
        } catch (Exception e) {
            return null;
        }
    }

    /** The running LiveKit call's id, or null. */
    public static String currentCallId() {
        Analytics a = instance;
        return a == null || a.ended ? null : a.callId;
    }

    /** A call with uid is ringing or being placed. */
    public void showCall(String uid, String name, boolean video) {
        this.peerUid = uid;
        this.peerName = name;
        this.video = video;
        log("call with " + uid + (video ? " (video)" : " (voice)"));
    }

    /** The ringing or placed call is over. */
    public void clear() {
        if (ended) {
            peerUid = null;
            peerName = null;
        }
    }

    public boolean isInCall() {
        if (!ended) {
            return true;
        }
        for (CallStateListener c : calls) {
            if (c.isInCall()) {
                return true;
            }
        }
        return false;
    }

    public void register(CallStateListener call) {
        if (call != null && !calls.contains(call)) {
            calls.add(call);
        }
    }

    public void unregister(CallStateListener call) {
        calls.remove(call);
    }

    /** Whether the current call (ringing or running) is with uid. */
    public boolean isRegistered(String uid) {
        return uid != null && uid.equals(peerUid);
    }

    /** Whether the call with uid can move to the other line (a LiveKit engine is ready). */
    public boolean isLineSwitchAvailable(String uid) {
        LiveKitManager manager = LiveKitManager.instance;
        return uid != null && manager != null && manager.isEngineReady();
    }

    public boolean hasMultipleLines() {
        return isLineSwitchAvailable(peerUid);
    }

    public void addListener(CallEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CallEventListener listener) {
        listeners.remove(listener);
    }

    public void log(String event) {
        Log.i(TAG, "[LKCoord] " + event + (peerUid == null ? "" : " peer=" + peerUid));
    }

    /** An event of the running LiveKit call, from its Dart side. */
    public void onEvent(String type, String message) {
        log("event " + type + " " + message);
        switch (type) {
            case "connected":
                ended = false;
                for (CallEventListener l : listeners) {
                    l.onConnected();
                }
                return;
            case "reconnecting":
            case "reconnected":
                for (CallEventListener l : listeners) {
                    l.onReconnecting("reconnecting".equals(type));
                }
                return;
            case "switch":
                for (CallEventListener l : listeners) {
                    l.onSwitchRequested(message, video);
                }
                return;
            case "disconnected":
            case "ended":
                hangUp(message == null || message.isEmpty() ? type : message, false);
                return;
            default:
                return;
        }
    }

    /** The peer ended the call with uid (IM). */
    public void onCallEnded(String uid) {
        if (!isRegistered(uid)) {
            return;
        }
        hangUp("remote", false);
    }

    /** Ends the call with uid when it is the current one. */
    public void endCall(String uid, String id, boolean notifyPeer, boolean notifyListeners) {
        if (!isRegistered(uid)) {
            return;
        }
        callId = id;
        hangUp("hangup", notifyPeer, notifyListeners);
    }

    public void hangup() {
        hangUp("hangup", true);
    }

    /** The call's picture-in-picture window was closed: the call ends. */
    public void close() {
        hangUp("pip-close", true);
    }

    /**
     * Ends the current call: the LiveKit side leaves its room, the peer is told over IM when
     * notifyPeer is set, and the listeners get onCallEnded(reason).
     */
    public void hangUp(String reason, boolean notifyPeer) {
        hangUp(reason, notifyPeer, true);
    }

    private void hangUp(String reason, boolean notifyPeer, boolean notifyListeners) {
        String peer = peerUid;
        ended = true;
        joinSequence++;
        LiveKitManager manager = LiveKitManager.instance;
        if (manager != null && manager.channel != null) {
            manager.channel.invokeMethod("leave", null);
        }
        if (notifyPeer && peer != null) {
            String me = getCurrentUid();
            if (me != null) {
                MessageSender.sendMessage(video ? 14 : 35, peer, me, null);
            }
        }
        if (notifyListeners) {
            for (CallEventListener l : listeners) {
                l.onCallEnded(reason);
            }
        }
        peerUid = null;
        peerName = null;
        callId = null;
    }

    /**
     * A call-line negotiation message (IM MT61) from the peer, kept in a TaskScheduler: config =
     * op ("caps", "pick" or "switch"), futures = its caps, tasks = preferred line, executor = mode,
     * type = media. A switch from the current peer goes to the listeners; null (unparsable) keeps
     * the current line.
     */
    public void attach(String from, TaskScheduler message) {
        if (message == null) {
            log("MT61 from " + from + " unparsable");
            return;
        }
        log("MT61 from " + from + " op=" + message.config + " caps=" + message.futures);
        if ("switch".equals(message.config) && isRegistered(from)) {
            String target = message.executor != null ? (String) message.executor : (String) message.tasks;
            for (CallEventListener l : listeners) {
                l.onSwitchRequested(target, "video".equals(message.type));
            }
        }
    }
}
