/*
 * Sends in-process LocalBroadcastManager intents for friend-remark and message-revoke events,
 * registers receivers for one action at a time, and emits network results to React Native
 * JavaScript as didCompleteNetworkResponse device events. A receiver registered here with one of
 * the two action strings gets the matching broadcast and its two string extras.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selsatec.chat.MyApplication;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;

import java.net.SocketTimeoutException;

public abstract class BroadcastHelper {

    public static final int SUCCESS_CODE = 0;

    /**
     * A null receiver is ignored, and any registration exception is dropped without logging,
     * unlike in unregisterReceiver.
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, String action) {
        if (receiver != null) {
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(action);
                LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Exceptions here are logged as warnings under tag w48 rather than rethrown.
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        if (receiver != null) {
            try {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            } catch (Exception e) {
                Log.w("w48", e);
            }
        }
    }

    public static void broadcastFriendRemarkChanged(final MyApplication app, String fuid, String fknWithRemark) {
        Log.i("w48", LogUtils.concat("【好友备注更新】开始广播通知好友备注更新成功了。(friendUid=", fuid, "，friendNicknameWithRemark=", fknWithRemark, ")"));
        Intent intent = new Intent("__bc_action_friend_remark_changed__");
        intent.putExtra("friend_uid", fuid);
        intent.putExtra("friend_nickname_with_remark", fknWithRemark);
        // Delivered only to receivers in this process registered for the remark-changed action.
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
    }

    /**
     * Builds the payload [s, responseString], plus a trailing true only when the throwable's exact
     * class is SocketTimeoutException, so subclasses do not match. With a null context the payload
     * is built and dropped.
     */
    public static void emitNetworkResponse(ReactApplicationContext context, int s, String responseString, Throwable throwable) {
        WritableArray array = Arguments.createArray();
        array.pushInt(s);
        array.pushString(responseString);
        if (throwable != null && throwable.getClass() == SocketTimeoutException.class) {
            array.pushBoolean(true);
        }
        if (context != null) {
            context.emitDeviceEvent("didCompleteNetworkResponse", array);
        }
    }

    /**
     * Uses the same event name as emitNetworkResponse but sends [s, null] with no timeout flag, so
     * the two payloads differ by the null second element.
     */
    public static void emitNetworkCompleted(ReactApplicationContext context, int s) {
        WritableArray array = Arguments.createArray();
        array.pushInt(s);
        array.pushNull();
        if (context != null) {
            context.emitDeviceEvent("didCompleteNetworkResponse", array);
        }
    }

    public static void broadcastRevokeCommand(final MyApplication app, String fpForRevokeCmd, String fpForRMessage) {
        Log.i("w48", LogUtils.concat("【消息撤回】开始广播通知消息撤回成功执行完成了。(fpForRevokeCMD=", fpForRevokeCmd, "，fpForRMessage=", fpForRMessage, ")"));
        Intent intent = new Intent("__bc_action_revoke_cmd_recieved__");
        intent.putExtra("fp_for_revoke_cmd", fpForRevokeCmd);
        intent.putExtra("fp_for_message", fpForRMessage);
        // Both identifiers go under separate extra keys for receivers of the revoke action.
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
    }
}
