/*
 * Drives the UI and signalling for one real-time voice call shown inside a chat activity. receive
 * answers an incoming call from an account id; on success it sets the static active flag, takes
 * the shared imManager lock, starts the duration timer and the foreground service, and registers
 * listeners with P2PController. Controller events reach onReceiveEvent and are repackaged as
 * messages for eventHandler. stop, called from release, onCallEnded and saveRecordAndStop, undoes
 * that setup, and clearCurrent drops the lock only when this instance holds it.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_friend.vv.VoipCallForegroundService;
import com.selsatec.chat.logic.chat_root.model.VoipRecordMeta;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.vc.core.P2PController;
import com.vc.sdk.AccountManager;
import com.vc.sdk.iface.IReceiveEventListener;
import com.vc.sdk.util.NetworkUtil;

import life.dp.app.R;

public final class RealTimeVoiceWrapper extends ActivityPresenter implements IReceiveEventListener, CallStateListener {

    /**
     * Static, so every instance shares it; isActive and isInCall both report it, and in this class
     * only receive sets it and only stop clears it.
     */
    public static boolean active;
    /**
     * Passed as the chat type to receiveAction and to the close and reject helpers in receive,
     * while stop's closeAction passes the literal 1.
     */
    public final int chatType = 1;
    public LoginEventListener loginListener = null;
    public ImageView avatarView = null;
    /**
     * Records whether receive started VoipCallForegroundService, so stop stops the service only
     * when it was started and only once.
     */
    public boolean foregroundStarted = false;
    public TextView timerView = null;
    public View endButton = null;
    public long remoteAccount;
    public String remoteAccountId = null;
    public CallDurationTimer timer;
    public ViewGroup operationLayout = null;
    public final TypedMessageHandler eventHandler = new TypedMessageHandler(this, 12);
    public String durationText = "00:00";
    public PermissionDialog permissionDialog = null;
    public final StateChangeListener stateListener = new StateChangeListener(this, 1);
    /**
     * Handler on the main looper; receive and stop post runnables through it, so those runnables
     * run on the main thread whichever thread calls them.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RealTimeVoiceWrapper(FriendChattingActivity activity) {
        super(activity);
        FloatingCallWindow.INSTANCE.registerLifecycle(activity);
        this.loginListener = new LoginEventListener();
        DataLoadableActivity dataLoadableActivity = (DataLoadableActivity) this.activity;
        this.avatarView = (ImageView) dataLoadableActivity.findViewById(R.id.chatting_list_view_realtime_voice_avatarView);
        this.timerView = (TextView) dataLoadableActivity.findViewById(R.id.chatting_list_view_realtime_voice_timerView);
        this.operationLayout = (ViewGroup) dataLoadableActivity.findViewById(R.id.chatting_list_view_realtime_voice_opr_sublayout);
        this.endButton = dataLoadableActivity.findViewById(R.id.chatting_list_view_realtime_voice_endBtn);
        TextView statusView = (TextView) dataLoadableActivity.findViewById(R.id.chatting_list_view_realtime_voice_statusView);
        if (statusView != null) {
            statusView.setText(LocaleStrings.translate(dataLoadableActivity, "voip_voice_talking_status"));
        }
        this.timer = new CallDurationTimer(this, 1);
        this.endButton.setOnClickListener(new DispatchClickListener(this, 8));
    }

    @Override
    public final boolean isActive() {
        return active;
    }

    @Override
    public final boolean isInCall() {
        return active;
    }

    /**
     * An active call held by this instance is stopped without sending a close action. Otherwise
     * only the global lock is released.
     */
    @Override
    public final void release() {
        // Both checks are needed: active is static and can be true for a call whose lock another
        // instance holds.
        if (active && MyApplication.sInstance.imManager.lock == this) {
            stop(false);
        } else {
            clearCurrent();
        }
    }

    public final void clearCurrent() {
        // Failures are logged and swallowed, so stop still reaches timer.stop after calling this.
        try {
            ChatClient imManager = MyApplication.sInstance.imManager;
            // The comparison is by identity, so a lock taken by another wrapper is left alone.
            if (imManager.lock == this) {
                imManager.lock = null;
            }
        } catch (Exception e) {
            Log.w("pa5", "clear current realtime voice wrapper failed", e);
        }
    }

    public final void receive(String id) {
        DataLoadableActivity dataLoadableActivity = (DataLoadableActivity) this.activity;
        // A non-numeric id makes Long.parseLong throw NumberFormatException before any field or
        // call state changes.
        long account = Long.parseLong(id);
        this.remoteAccount = account;
        this.remoteAccountId = id;
        prepare();
        P2PCallManager.getInstance(dataLoadableActivity).getClass();
        // A result of 0 means the controller accepted the receive; any other code is handled as a
        // failure below.
        int receiveAction = P2PController.getInstance().receiveAction(AccountManager.myAccount, account, NetworkUtil.getApn(dataLoadableActivity), this.chatType, 0);
        int callClosed = 0;
        // Even when the controller returns 0, the call counts as failed if audio did not start.
        // The call is closed, the code becomes -2, and callClosed records that the close already happened
        // so the reject below is skipped.
        if (receiveAction == 0 && !isAudioStarted()) {
            Toast.makeText(dataLoadableActivity, LocaleStrings.translate(dataLoadableActivity, "voip_audio_start_failed"), Toast.LENGTH_LONG).show();
            P2PCallManager.safeCloseCall(dataLoadableActivity, this.remoteAccount, this.chatType, "voice-in-audio-start-failed");
            receiveAction = -2;
            callClosed = 1;
        } else if (receiveAction == 0 && !this.foregroundStarted && dataLoadableActivity != null) {
            VoipCallForegroundService.start(dataLoadableActivity, false);
            this.foregroundStarted = true;
        }
        // For a nonzero controller code such as 3, the incoming call is rejected and then reset;
        // in both failure cases the method returns before active, the lock or any listener is set.
        if (receiveAction != 0) {
            Log.e("pa5", "Request or receive fail,errorCode=" + receiveAction);
            Log.e("pa5", "action fail, chatType=" + this.chatType);
            if (callClosed == 0) {
                P2PCallManager.safeRejectIncoming(dataLoadableActivity, this.remoteAccount, this.chatType, "voice-start-receive-failed");
            }
            reset();
            return;
        }
        // The static flag and the shared lock are set first, so release on this instance takes the
        // stop branch from here on.
        active = true;
        Analytics.getInstance(dataLoadableActivity.getApplicationContext()).register(this.stateListener);
        MyApplication.sInstance.imManager.lock = this;
        this.operationLayout.setVisibility(View.GONE);
        // A missing friend entry only skips posting event 23; the call still proceeds.
        UserEntity userEntity = MyApplication.sInstance.imManager.heartbeatManager.getFriend(id);
        if (userEntity != null) {
            AppExecutors.post(new MultiEventRunnable(23, this, userEntity));
        }
        this.durationText = "00:00";
        this.timer.start();
        FloatingCallWindow.INSTANCE.registerLifecycle(dataLoadableActivity);
        this.mainHandler.post(new MultiEventRunnable(this, id, 24));
        // stop undoes both registrations, clearing the login listener and unregistering this
        // request listener.
        P2PController.getInstance().setLoginEventListener(this.loginListener);
        P2PCallManager.getInstance(dataLoadableActivity).getClass();
        P2PController.getInstance().registryRequestEventListener(this);
    }

    @Override
    public final void onReceiveEvent(int eventType, long fromAccount, byte[] detail) {
        // Repackages the event so that eventHandler handles it on its own looper instead of the
        // calling thread: the event type becomes what, and fromAccount and detail go into the
        // bundle under those keys.
        Message message = new Message();
        message.what = eventType;
        Bundle bundle = new Bundle();
        bundle.putLong("fromAccount", fromAccount);
        bundle.putByteArray("detail", detail);
        message.setData(bundle);
        this.eventHandler.sendMessage(message);
    }

    /**
     * sendClose chooses whether a close action is sent to the remote account.
     */
    public final void stop(boolean sendClose) {
        DataLoadableActivity dataLoadableActivity = (DataLoadableActivity) this.activity;
        Log.d("pa5", "RealTimeVoiceWrapper.stop begin");
        // The flag is cleared on both branches, so a later stop does not stop the service a second
        // time.
        if (this.foregroundStarted && dataLoadableActivity != null) {
            this.foregroundStarted = false;
            VoipCallForegroundService.stop(dataLoadableActivity, false);
        } else {
            this.foregroundStarted = false;
        }
        Analytics.getInstance(dataLoadableActivity.getApplicationContext()).unregister(this.stateListener);
        this.mainHandler.post(new DialogActionListener(this, 0));
        this.operationLayout.setVisibility(View.GONE);
        P2PController.getInstance().setLoginEventListener(null);
        // Within this class only saveRecordAndStop forwards a caller's choice; release and
        // onCallEnded pass false.
        if (sendClose) {
            P2PCallManager.getInstance(dataLoadableActivity).getClass();
            P2PController.getInstance().closeAction(AccountManager.myAccount, this.remoteAccount, 1);
        }
        P2PCallManager.getInstance(dataLoadableActivity).getClass();
        if (P2PController.getInstance() != null) {
            P2PCallManager.getInstance(dataLoadableActivity).getClass();
            P2PController.getInstance().unRegistryRequestEventListener(this);
        }
        reset();
        active = false;
        clearCurrent();
        this.timer.stop();
        Log.d("pa5", "RealTimeVoiceWrapper.stop end");
    }

    /** The peer hung up: the running call ends here without telling the peer again. */
    @Override
    public final void onCallEnded() {
        stop(false);
    }

    public final void saveRecordAndStop(boolean sendClose) {
        // Does nothing unless a call is active, so calling it again after stop sends no duplicate
        // record.
        if (active) {
            // The record carries the timer's centiseconds, read before stop stops the timer,
            // together with the fixed values 0 and 3.
            ShareHelper.sendVoipRecord(MyApplication.sInstance, String.valueOf(this.remoteAccount), new VoipRecordMeta(0, 3, this.timer.centiseconds));
            stop(sendClose);
        }
    }
}
