// Copy of library internals (WorkManager broadcast-receiver constraint tracking, media3 audio capabilities receiver, media3 NetworkTypeObserver receiver) split out of EventBroadcastReceiver; left out of the build: no app path registers these kinds.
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
            case 7: {
                ContactResultHandler handler = (ContactResultHandler) this.target;
                // A null ConnectivityManager gives code 0.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                // Classify the active network into an internal network type code
                int networkType = 4;
                // break resolved keeps networkType as set. break unknown, or falling out of the
                // subtype switch, ends at networkType = 0. The resulting codes are: 0 when the
                // state can't be read or subtype 20 comes before API 29; 1 when disconnected; 2
                // for Wi-Fi or IWLAN; 3 for GPRS or EDGE; 4 for the other listed mobile subtypes;
                // 5 for WiMAX or LTE; 6 for unlisted subtypes; 7 for Ethernet; 8 for other
                // connection types; 9 for NR on API 29 and up.
                resolved: {
                    unknown: {
                        if (connectivityManager != null) {
                            NetworkInfo activeNetworkInfo;
                            try {
                                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                            } catch (SecurityException e) {
                                // Without permission to read the network state, the code is 0.
                                break unknown;
                            }
                            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                                networkType = 1;
                                break resolved;
                            }
                            int connectionType = activeNetworkInfo.getType();
                            // Mobile types 0, 4 and 5 fall through to the subtype switch. Wi-Fi
                            // (1), WiMAX (6), Ethernet (9) and all other types are settled by type
                            // alone.
                            if (connectionType != 0) {
                                if (connectionType == 1) {
                                    networkType = 2;
                                    break resolved;
                                }
                                if (connectionType != 4 && connectionType != 5) {
                                    if (connectionType == 6) {
                                        networkType = 5;
                                    } else if (connectionType == 9) {
                                        networkType = 7;
                                    } else {
                                        networkType = 8;
                                    }
                                    break resolved;
                                }
                            }
                            switch (activeNetworkInfo.getSubtype()) {
                                case 1:
                                case 2:
                                    networkType = 3;
                                    break resolved;
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 14:
                                case 15:
                                case 17:
                                    // These mobile subtypes keep the initial 4.
                                    break resolved;
                                case 13:
                                    networkType = 5;
                                    break resolved;
                                case 18:
                                    networkType = 2;
                                    break resolved;
                                case 20:
                                    if (ArrayUtils.sdkInt >= 29) {
                                        networkType = 9;
                                        break resolved;
                                    }
                                    // Below API 29, subtype 20 leaves only this switch, so
                                    // execution reaches networkType = 0.
                                    break;
                                default:
                                    // Unlisted subtypes, including 0, give 6.
                                    networkType = 6;
                                    break resolved;
                            }
                        }
                    }
                    networkType = 0;
                }
                // On API 31 and later a result of 5 is not reported directly; the callback
                // receives the handler instead. Any RuntimeException, SecurityException included,
                // falls back to reporting 5.
                if (ArrayUtils.sdkInt >= 31 && networkType == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                        NetworkTypeCallback callback = new NetworkTypeCallback(handler);
                        telephonyManager.registerTelephonyCallback(context.getMainExecutor(), callback);
                        telephonyManager.unregisterTelephonyCallback(callback);
                    } catch (RuntimeException e) {
                        ContactResultHandler.updateNetworkType(5, handler);
                    }
                } else {
                    ContactResultHandler.updateNetworkType(networkType, handler);
                }
                break;
            }
        }
    }
}
