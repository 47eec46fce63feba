/*
 * Dispatches each broadcast to one target object fixed at construction, and the integer type
 * decides both how the target is cast and how the intent is read. Types 0, 3 and 4 refresh a
 * friend remark or group name in the chat list or the open chat. Type 5 turns conference SDK
 * events into ConferenceCallback calls, recording-state tracking and local-recording start or
 * stop. Types 6 and 8 close a picture-in-picture call, and type 9 tracks headset plugging. Every
 * other type forwards voice-room events to VoiceRoomFlutterActivity. The target must be an
 * instance of the class its type casts to, or the cast throws ClassCastException.
 */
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

public final class EventBroadcastReceiver extends BroadcastReceiver {
    /**
     * Selects the branch in onReceive and never changes, so each instance serves exactly one
     * purpose.
     */
    public final int type;
    /**
     * Object that the chosen branch casts and updates; its class must match the type, for example
     * type 4 needs a GroupChattingActivity.
     */
    public final Object target;

    public EventBroadcastReceiver(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Types 0, 3, 4, 9 and the default branch read the intent without a null check, so they
        // expect a non-null intent; types 5, 6 and 8 tolerate null.
        switch (this.type) {
            case 0: {
                String friendUid = intent.getStringExtra("friend_uid");
                Log.i("hf", LogUtils.concat("【好友备注更新】收到 (friendUid=", friendUid, "，friendNicknameWithRemark=", intent.getStringExtra("friend_nickname_with_remark"), ") 已修改完成的广播通知！"));
                AlarmsFragment alarmsFragment = ((AlarmsFragment) this.target);
                // indexOfAlarm gives -1 when the friend has no chat in the list, and then nothing is
                // refreshed; otherwise only that one row is redrawn.
                int listAdapterItemIndex = MyApplication.sInstance.imManager.notificationHelper.indexOfAlarm(4, friendUid);
                if (listAdapterItemIndex != -1) {
                    alarmsFragment.adapter.notifyItemRangeChanged(listAdapterItemIndex, 1, null);
                    Log.i("hf", "【好友备注更新】当前列表item ui显示刷新成功！");
                }
                break;
            }
            case 3: {
                FriendChattingActivity chattingActivity = ((FriendChattingActivity) this.target);
                String friendUid = intent.getStringExtra("friend_uid");
                String friendNickNameWithRemark = intent.getStringExtra("friend_nickname_with_remark");
                Log.i("FriendChattingActivity", LogUtils.concat("【好友备注更新】收到 (friendUid=", friendUid, "，friendNicknameWithRemark=", friendNickNameWithRemark, ") 已修改完成的广播通知！"));
                // Only the chat currently open with this friend is retitled, and a null uid or
                // another friend's broadcast is ignored. chatName is updated together with the
                // visible title so the two stay in step.
                if (friendUid != null && friendUid.equals(chattingActivity.friendId)) {
                    chattingActivity.chatName = friendNickNameWithRemark;
                    chattingActivity.nickNameView.setText(friendNickNameWithRemark);
                    Log.i("FriendChattingActivity", "【好友备注更新】当前聊天界面标题更新成功！");
                }
                break;
            }
            case 4: {
                GroupChattingActivity chattingActivity = ((GroupChattingActivity) this.target);
                String groupId = intent.getStringExtra("gid");
                String mNewGoupName = intent.getStringExtra("newGroupName");
                Log.i("GroupChattingActivity", LogUtils.concat("【群名称被修改】收到 (gid=", groupId, "，newGroupName=", mNewGoupName, ") 已被修改的广播通知！"));
                // Matches the group id against the open chat's forId, and only then rebuilds the
                // title through setTitleWithCount. The new name passed in can be null if the extra
                // is missing.
                if (groupId != null && groupId.equals(chattingActivity.forId)) {
                    chattingActivity.setTitleWithCount(mNewGoupName);
                    Log.i("GroupChattingActivity", "【好友备注更新】当前聊天界面标题更新成功！");
                }
                break;
            }
            case 5: {
                JitsiMeetManager manager = (JitsiMeetManager) this.target;
                // BroadcastEvent parses the intent into a type and a data map; event types with no
                // matching case fall to default and are dropped.
                if (intent != null) {
                    BroadcastEvent event = new BroadcastEvent(intent);
                    // Shared default for the string fields: each case overwrites it only when its
                    // key is present, so a missing url or participantId reaches the listener as an
                    // empty string, not null.
                    String value = "";
                    switch (event.getType()) {
                        case CONFERENCE_JOINED: {
                            if (event.getData().get("url") != null) {
                                value = event.getData().get("url").toString();
                            }
                            LogUtil.debug("Conference joined: ", value, "JitsiMeetManager");
                            // The listener is optional; when it is null the event is only logged.
                            ConferenceCallback listener2 = manager.listener;
                            if (listener2 != null) {
                                listener2.onConferenceJoined(value);
                            }
                            break;
                        }
                        case CONFERENCE_TERMINATED: {
                            if (event.getData().get("url") != null) {
                                value = event.getData().get("url").toString();
                            }
                            LogUtil.debug("Conference terminated: ", value, "JitsiMeetManager");
                            ConferenceCallback listener = manager.listener;
                            if (listener != null) {
                                listener.onConferenceTerminated(value);
                            }
                            break;
                        }
                        case CONFERENCE_WILL_JOIN: {
                            if (event.getData().get("url") != null) {
                                value = event.getData().get("url").toString();
                            }
                            LogUtil.debug("Conference will join: ", value, "JitsiMeetManager");
                            ConferenceCallback listener3 = manager.listener;
                            if (listener3 != null) {
                                listener3.onConferenceWillJoin(value);
                            }
                            break;
                        }
                        case PARTICIPANT_JOINED: {
                            HashMap<String, Object> data = event.getData();
                            String participantId = data.get("participantId") != null ? data.get("participantId").toString() : "";
                            String jwtId = data.get("jwtId") != null ? data.get("jwtId").toString() : "";
                            String email = data.get("email") != null ? data.get("email").toString() : "";
                            String displayName = data.get("displayName") != null ? data.get("displayName").toString() : "";
                            // name falls back to value, which is still the empty string at this
                            // point.
                            String name = data.get("name") != null ? data.get("name").toString() : value;
                            // Treated as muted unless the event says otherwise
                            boolean muted = true;
                            // Boolean.parseBoolean is true only for "true" in any case, so any
                            // other present value, such as "0" or "no", clears muted. Only an
                            // absent key or "true" keeps it set.
                            if (data.get("audioMuted") != null && !Boolean.parseBoolean(data.get("audioMuted").toString())) {
                                muted = false;
                            }
                            Log.d("JitsiMeetManager", LogUtils.appendAll(new StringBuilder("Participant joined: "), participantId, " jwtId=", jwtId, " email=").append(email).append(" muted=").append(muted).toString());
                            ConferenceCallback listener4 = manager.listener;
                            if (listener4 != null) {
                                // Both calls happen only when a listener is set; onParticipantInfo
                                // reads manager.listener again instead of using the local copy.
                                listener4.onParticipantJoined(participantId);
                                manager.listener.onParticipantInfo(participantId, jwtId, email, displayName, name, muted);
                            }
                            break;
                        }
                        case PARTICIPANT_LEFT: {
                            if (event.getData().get("participantId") != null) {
                                value = event.getData().get("participantId").toString();
                            }
                            LogUtil.debug("Participant left: ", value, "JitsiMeetManager");
                            ConferenceCallback listener5 = manager.listener;
                            if (listener5 != null) {
                                listener5.onParticipantLeft(value);
                            }
                            break;
                        }
                        case END_CONFERENCE_FOR_ALL: {
                            Log.d("JitsiMeetManager", "End conference for all triggered");
                            ConferenceCallback listener6 = manager.listener;
                            if (listener6 != null) {
                                listener6.onEndConferenceForAll();
                            }
                            break;
                        }
                        case RECORDING_STATUS_CHANGED: {
                            // status defaults to empty and mode keeps value's empty default, so an
                            // event missing either key matches neither branch below.
                            String status = event.getData().get("status") != null ? event.getData().get("status").toString() : "";
                            if (event.getData().get("mode") != null) {
                                value = event.getData().get("mode").toString();
                            }
                            Log.d("JitsiMeetManager", "Recording status changed: mode=" + value + " status=" + status);
                            // Only file-mode recording changes connected, and status and mode are
                            // compared ignoring case. "on" clears the flag. "off" posts a
                            // ManagerRunnable only when connected was false, then sets it, so
                            // repeated "off" events post once until the next "on".
                            if ("on".equalsIgnoreCase(status) && "file".equalsIgnoreCase(value)) {
                                manager.connected = false;
                            } else if ("off".equalsIgnoreCase(status) && "file".equalsIgnoreCase(value) && !manager.connected) {
                                manager.connected = true;
                                // Posting defers the runnable to a later turn of the main thread's
                                // message queue instead of running it inline.
                                new Handler(Looper.getMainLooper()).post(new ManagerRunnable(manager, 0));
                            }
                            break;
                        }
                        case AUDIO_MUTED_CHANGED: {
                            Object extra = event.getData().get("muted");
                            // Muted when the extra is Boolean.TRUE or its text equals "true"
                            // ignoring case. A missing extra falls back to the empty value and
                            // yields false: "TRUE" gives true, null gives false.
                            boolean muted = Boolean.TRUE.equals(extra) || "true".equalsIgnoreCase(extra != null ? extra.toString() : value);
                            Log.d("JitsiMeetManager", "Audio muted changed: " + muted);
                            ConferenceCallback listener7 = manager.listener;
                            if (listener7 != null) {
                                listener7.onAudioMutedChanged(muted);
                            }
                            break;
                        }
                        case DOMINANT_SPEAKER_CHANGED: {
                            // Any exception while reading the id is swallowed, which leaves value
                            // empty, and the listener is still called.
                            try {
                                if (event.getData().get("participantId") != null) {
                                    value = event.getData().get("participantId").toString();
                                }
                            } catch (Exception unused) {
                            }
                            LogUtil.debug("Dominant speaker changed: ", value, "JitsiMeetManager");
                            ConferenceCallback listener9 = manager.listener;
                            if (listener9 != null) {
                                listener9.onDominantSpeakerChanged(value);
                            }
                            break;
                        }
                        case AUDIO_LEVEL_CHANGED: {
                            Object levels = event.getData().get("levels");
                            // Levels are passed on as text, and a missing entry is sent as the
                            // literal "[]". This case, unlike the others, logs nothing.
                            String levelsText = levels != null ? levels.toString() : "[]";
                            ConferenceCallback listener8 = manager.listener;
                            if (listener8 != null) {
                                listener8.onAudioLevelsChanged(levelsText);
                            }
                            break;
                        }
                        case FUSN_LOCAL_RECORDING_START: {
                            Log.d("JitsiMeetManager", "FUSN local recording START received");
                            Context appContext = manager.appContext;
                            // Two static flags block a duplicate request: one while the recording
                            // service runs, one while the permission screen is up.
                            if (LocalRecordingService.running) {
                                Log.d("JitsiMeetManager", "startLocalRecording: service already running, ignored");
                            } else if (LocalRecordingPermissionActivity.active) {
                                Log.d("JitsiMeetManager", "startLocalRecording: permission dialog already showing, ignored");
                            } else {
                                // The flag is set before startActivity, so a START arriving before
                                // the screen opens is ignored. The catch clears it, so a failed
                                // launch does not block later requests.
                                LocalRecordingPermissionActivity.active = true;
                                try {
                                    Intent permissionIntent = new Intent(appContext, LocalRecordingPermissionActivity.class);
                                    // FLAG_ACTIVITY_NEW_TASK is needed when starting an
                                    // activity from a non-activity context such as appContext.
                                    permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    appContext.startActivity(permissionIntent);
                                } catch (Exception e) {
                                    LocalRecordingPermissionActivity.active = false;
                                    Log.e("JitsiMeetManager", "Failed to start LocalRecordingPermissionActivity", e);
                                }
                            }
                            break;
                        }
                        case FUSN_LOCAL_RECORDING_STOP: {
                            Log.d("JitsiMeetManager", "FUSN local recording STOP received");
                            Context appContext = manager.appContext;
                            // Stop is sent as an action to LocalRecordingService through
                            // startForegroundService without checking the running flag.
                            Intent stopIntent = new Intent(appContext, LocalRecordingService.class);
                            stopIntent.setAction("com.selsatec.chat.meeting.LOCAL_RECORDING_STOP");
                            appContext.startForegroundService(stopIntent);
                            break;
                        }
                        default:
                            break;
                    }
                }
                break;
            }
            case 6:
                // Only this exact action string closes the call; other actions and a null intent
                // are ignored.
                if (intent != null && "com.selsatec.chat.logic.chat_friend.vv.livekit.CLOSE_FROM_PIP".equals(intent.getAction())) {
                    Analytics.get(((LiveKitCallActivity) this.target)).close();
                }

                break;
            case 8:
                // Closes the picture-in-picture session with a reason text and the true flag; any
                // other action is ignored.
                if (intent != null && "com.selsatec.chat.logic.chat_friend.vv.CLOSE_FROM_PIP".equals(intent.getAction()) == true) {
                    ((VideoActivityNew) this.target).closePipSession("PiP close action", true);
                }

                break;
            case 9: {
                ActivityPresenter presenter = ((ActivityPresenter) this.target);
                // getAction() is dereferenced directly, so the intent must carry an action; the
                // comparison ignores case.
                if (intent.getAction().equalsIgnoreCase("android.intent.action.HEADSET_PLUG") == true) {
                    // A state of 1 means plugged. Any other value, including the default 0 when
                    // the extra is absent, is handled as unplugged. Both paths record the flag
                    // before re-running applyAudioRoute.
                    if (intent.getIntExtra("state", 0) == 1) {
                        Log.d("li1", "broadcasts speakerphone off");
                        presenter.headsetConnected = true;
                        presenter.applyAudioRoute();
                    }
                    else {
                        Log.d("li1", "broadcasts restore audio route");
                        presenter.headsetConnected = false;
                        presenter.applyAudioRoute();
                    }
                }

                break;
            }
            default: {
                // Covers every type not listed above, including 1, 2 and 7; a missing event extra
                // does nothing.
                String eventName = intent.getStringExtra("event");
                if (eventName != null) {
                    HashMap eventData = new HashMap();
                    int eventIndex;
                    // Maps the event name, matched exactly and case-sensitively, to an index and
                    // fills eventData; unknown names get -1 and nothing is posted.
                    switch (eventName) {
                        case "AUDIO_LEVEL_CHANGED":
                            eventData.put("levels", intent.getStringExtra("levels"));
                            eventIndex = 2;
                            break;
                        case "AUDIO_MUTED_CHANGED":
                            // As a side effect, also stores the muted flag in the static
                            // MineImagePickerFragment.sPendingFlag; a missing extra counts as
                            // false.
                            eventData.put("muted", MineImagePickerFragment.sPendingFlag = intent.getBooleanExtra("muted", false));
                            eventIndex = 1;
                            break;
                        case "DOMINANT_SPEAKER_CHANGED":
                            // The participantId extra is forwarded under the key userId.
                            eventData.put("userId", intent.getStringExtra("participantId"));
                            eventIndex = 0;
                            break;
                        default:
                            eventIndex = -1;
                    }

                    // Each index posts the data to the voice-room activity under a method name: 0
                    // dominantSpeakerChanged, 1 muteChanged, 2 audioLevelsChanged.
                    switch (eventIndex) {
                        case 0:
                            VoiceRoomFlutterActivity.postToActivity(((VoiceRoomFlutterActivity) this.target), "dominantSpeakerChanged", eventData);
                            break;
                        case 1:
                            VoiceRoomFlutterActivity.postToActivity(((VoiceRoomFlutterActivity) this.target), "muteChanged", eventData);
                            break;
                        case 2:
                            VoiceRoomFlutterActivity.postToActivity(((VoiceRoomFlutterActivity) this.target), "audioLevelsChanged", eventData);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}
