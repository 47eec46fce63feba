/*
 * Handles calls from the Flutter group-info screen by switching on call.method. Queries build a
 * map on the calling thread from activity.groupEntity and locally stored settings. Changes are
 * queued on activity.executor as task objects that receive the Result and answer it later.
 * Navigation requests start another activity, usually passing the group entity as an extra, and
 * answer at once. The handler keeps no state of its own: everything it reads or writes, including
 * pendingReload, lives on the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.ChatSearchFlutterActivity;
import com.selsatec.chat.logic.main.GroupInfoFlutterActivity;
import com.selsatec.chat.logic.main.GroupMediaFlutterActivity;
import com.selsatec.chat.logic.main.GroupQRFlutterActivity;
import com.selsatec.chat.logic.main.MemberSelectFlutterActivity;
import com.selsatec.chat.logic.main.TransferOwnerFlutterActivity;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Also acts as a ContextProvider whose context is the owning activity.
 */
public final class GroupInfoChannelHandler implements ContextProvider, MethodChannel.MethodCallHandler {
    private static final String LOG_TAG = "GroupInfoFlutterAct";

    /**
     * Holds the shared state used by every case: groupEntity, groupId, executor, mainHandler and
     * pendingReload.
     */
    public final GroupInfoFlutterActivity activity;

    public GroupInfoChannelHandler(GroupInfoFlutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Read once per call. Only the cases that queue background tasks use it.
        Executor executor = activity.executor;
        switch (call.method) {
            case "getGroupInfo":
                Log.d(LOG_TAG, "getGroupInfo");
                // The whole map comes from the cached entity with no network call. If no entity is
                // loaded, Dart gets a NO_DATA error instead of a partial map.
                if (activity.groupEntity != null) {
                    Map<String, Object> groupInfo = new HashMap<>();
                    String gid = activity.groupEntity.getG_id();
                    // Null string fields are sent as empty strings, so Dart does not see null for
                    // these keys.
                    groupInfo.put("groupId", gid != null ? gid : "");

                    String gName = activity.groupEntity.getG_name();
                    groupInfo.put("groupName", gName != null ? gName : "");

                    String ownerUid = activity.groupEntity.getG_owner_user_uid();
                    groupInfo.put("groupOwnerUid", ownerUid != null ? ownerUid : "");

                    String ownerName = activity.groupEntity.getG_owner_name();
                    groupInfo.put("groupOwnerName", ownerName != null ? ownerName : "");

                    String gNotice = activity.groupEntity.getG_notice();
                    groupInfo.put("groupNotice", gNotice != null ? gNotice : "");

                    String myNickname = GroupChatHelper.getDisplayNickname(activity, activity.groupEntity.getNickname_ingroup());
                    groupInfo.put("myNicknameInGroup", myNickname);

                    // A missing or non-numeric count such as "12a" leaves memberCount at 0 instead
                    // of failing the call.
                    int memberCount = 0;
                    String countStr = activity.groupEntity.getG_member_count();
                    if (countStr != null) {
                        try {
                            memberCount = Integer.parseInt(countStr);
                        } catch (NumberFormatException ignored) {
                        }
                    }
                    groupInfo.put("memberCount", memberCount);

                    boolean isCurrentUserIsOwner = GroupChatHelper.isCurrentUser(activity.groupEntity.getG_owner_user_uid());
                    groupInfo.put("isGroupOwner", isCurrentUserIsOwner);
                    boolean isAdmin = AdminFlagUtils.isAdmin(activity, activity.groupEntity.getG_id());
                    groupInfo.put("isGroupAdmin", isAdmin);

                    // localUserId stays empty when no user is signed in or the uid is null.
                    UserEntity currentUser = MyApplication.sInstance.imManager.currentUser;
                    String localUserId = "";
                    if (currentUser != null) {
                        String uid = currentUser.getUser_uid();
                        if (uid != null) {
                            localUserId = uid;
                        }
                    }
                    groupInfo.put("localUserId", localUserId);
                    groupInfo.put("noAddFriend", activity.groupEntity.isNoAddFriend());
                    boolean isMuteAll = GroupMuteHelper.isMuteAll(activity, activity.groupEntity);
                    groupInfo.put("muteAll", isMuteAll);

                    // The retention getter is looked up reflectively; any failure falls back to the stored setting
                    GroupEntity currentGroup = activity.groupEntity;
                    // v ends up as follows: the normalized getter value, so "7" is parsed to 7 and
                    // then normalized. It is 0 when the getter returns null. It is -1 when the
                    // entity is null, the method is absent, or the value does not parse.
                    int v;
                    if (currentGroup != null) {
                        try {
                            Object retention = currentGroup.getClass().getMethod("getG_msg_retention_days").invoke(currentGroup);
                            if (retention == null) {
                                v = 0;
                            } else {
                                v = SessionResolver.normalizeRetention(Integer.parseInt(String.valueOf(retention)));
                            }
                        } catch (Exception e) {
                            v = -1;
                        }
                    } else {
                        v = -1;
                    }
                    int daysInt = -1;
                    // A non-negative v is normalized a second time. Only a negative v falls back
                    // to the stored keep-days, so a null getter result reports 0 rather than the
                    // stored setting.
                    if (v >= 0) {
                        daysInt = SessionResolver.normalizeRetention(v);
                    } else {
                        daysInt = SessionResolver.getKeepDays(activity, activity.groupEntity == null ? null : activity.groupEntity.getG_id());
                    }
                    groupInfo.put("autoClearDays", daysInt);

                    boolean nickShown = LoginInfoStore.isNickShown(activity, activity.groupEntity.getG_id());
                    groupInfo.put("showNick", nickShown);

                    boolean messageMutedFlag = LoginInfoStore.isNotifyEnabled(activity, activity.groupEntity.getG_id());
                    // The store reports whether notifications are enabled, so msgMuted is the
                    // negation. For example, enabled true sends false.
                    groupInfo.put("msgMuted", !messageMutedFlag);

                    // Pinned state comes from the type-9 alarm record for this group. No record
                    // means not pinned.
                    AlarmMessage alarmsForLocal = MyApplication.sInstance.imManager.notificationHelper.findAlarm(9, activity.groupEntity.getG_id());
                    boolean isPinned = alarmsForLocal != null ? alarmsForLocal.alwaysTop : false;
                    groupInfo.put("isPinned", isPinned);

                    result.success(groupInfo);
                } else {
                    result.error("NO_DATA", "Group info not available", null);
                }
                break;
            case "getGroupMembers":
                LogUtils.appendAndLog(new StringBuilder("getGroupMembers, groupId="), activity.groupId, LOG_TAG);
                String keyword = "";
                // keyword is optional. A non-map argument or a missing key searches with an empty
                // string.
                if (call.arguments instanceof Map) {
                    Object keywordObj = ((Map<?, ?>) call.arguments).get("keyword");
                    if (keywordObj != null) {
                        keyword = keywordObj.toString();
                    }
                }
                // Members are loaded off the calling thread starting at offset 0, and the task
                // answers result. Without a group id, an empty info map is returned at once.
                if (activity.groupId != null && !activity.groupId.isEmpty()) {
                    executor.execute(new ActivityTask(activity, 0, keyword, result, 4));
                } else {
                    result.success(GroupInfoFlutterActivity.emptyInfoMap());
                }
                break;
            case "getMoreGroupMembers":
                LogUtils.appendAndLog(new StringBuilder("getMoreGroupMembers, groupId="), activity.groupId, LOG_TAG);
                Object offsetObj = null;
                if (call.arguments instanceof Map) {
                    offsetObj = ((Map<?, ?>) call.arguments).get("offset");
                }

                int offset = 0;
                // A Number is truncated, so 3.7 becomes 3. Other values are parsed as text.
                // Anything unparsable leaves offset at 0.
                if (offsetObj instanceof Number) {
                    offset = ((Number) offsetObj).intValue();
                } else if (offsetObj != null) {
                    try {
                        offset = Integer.parseInt(offsetObj.toString());
                    } catch (NumberFormatException ignored) {
                    }
                }

                String keyword2 = "";

                if (call.arguments instanceof Map) {
                    Object keywordObj = ((Map<?, ?>) call.arguments).get("keyword");
                    if (keywordObj != null) {
                        keyword2 = keywordObj.toString();
                    }
                }

                if (activity.groupId != null && !activity.groupId.isEmpty()) {
                    // Same task as getGroupMembers; only the starting offset differs.
                    executor.execute(new ActivityTask(activity, offset, keyword2, result, 4));
                } else {
                    result.success(GroupInfoFlutterActivity.emptyInfoMap());
                    break;
                }
                break;
            case "transferOwner":
                Log.d(LOG_TAG, "transferOwner - launch TransferOwnerFlutterActivity");
                // Set before launching. inviteMembers does the same, while the QR, media and
                // search screens leave it unchanged.
                activity.pendingReload = true;
                GroupEntity groupEntity = activity.groupEntity;
                Intent intent = new Intent(activity, TransferOwnerFlutterActivity.class);
                // The cached entity is passed as it is under __groupInfo__, even when it is null.
                intent.putExtra("__groupInfo__", groupEntity);
                activity.startActivity(intent);
                // Answers immediately, without waiting for the launched screen to finish.
                result.success(null);
                return;
            case "openGroupQRCode":
                Log.d(LOG_TAG, "openGroupQRCode (Flutter页面)");
                groupEntity = activity.groupEntity;
                intent = new Intent(activity, GroupQRFlutterActivity.class);
                intent.putExtra("__groupInfo__", groupEntity);
                activity.startActivity(intent);
                result.success(null);
                return;
            case "openGroupMedia":
                Log.d(LOG_TAG, "openGroupMedia (Flutter页面)");
                // An explicit notice argument wins over the cached notice. Failing both, an empty
                // string is sent.
                String notice = call.argument("notice");
                if (notice == null) {
                    notice = activity.groupEntity != null ? activity.groupEntity.getG_notice() : "";
                }
                String groupId = activity.groupId;
                Intent intent2 = new Intent(activity, GroupMediaFlutterActivity.class);
                intent2.putExtra("__gid__", groupId);
                intent2.putExtra("__notice__", notice == null ? "" : notice);
                activity.startActivity(intent2);
                result.success(null);
                return;
            case "searchHistory":
                Log.d(LOG_TAG, "searchHistory (Flutter页面)");
                groupEntity = activity.groupEntity;
                intent = new Intent(activity, ChatSearchFlutterActivity.class);
                intent.putExtra("__groupInfo__", groupEntity);
                activity.startActivity(intent);
                result.success(null);
                return;
            case "clearHistory":
                Log.d(LOG_TAG, "clearHistory");
                // Clearing is posted to the main handler and acknowledged right away, so success
                // does not mean the history is already cleared.
                activity.mainHandler.post(new DispatchRunnable4(activity, 9));
                result.success(null);
                return;
            case "inviteMembers":
                Log.d(LOG_TAG, "inviteMembers (Flutter页面)");
                activity.pendingReload = true;
                groupEntity = activity.groupEntity;
                intent = new Intent(activity, MemberSelectFlutterActivity.class);
                intent.putExtra("__groupInfo__", groupEntity);
                intent.putExtra("__usedFor__", 1);
                activity.startActivity(intent);
                result.success(null);
                return;
            case "setGroupName":
                // This case and the setters below cast call.arguments to a Map without a type
                // check, so they need a map argument; a null argument throws here before any task
                // is queued.
                String name = (String) ((Map<?, ?>) call.arguments).get("name");
                Log.d(LOG_TAG, "setGroupName: " + name);
                // The last GroupInfoTask argument selects the action: 1 renames the group, 3 sets
                // the notice, 2 sets the nickname and 0 removes a member.
                executor.execute(new GroupInfoTask(activity, name, result, 1));
                return;
            case "setGroupNotice":
                String notice2 = (String) ((Map<?, ?>) call.arguments).get("notice");
                Log.d(LOG_TAG, "setGroupNotice");
                executor.execute(new GroupInfoTask(activity, notice2, result, 3));
                return;
            case "setGroupMuteAll":
                // Only a literal true enables mute-all; a missing or non-boolean value means
                // false. For GroupOptionTask, 1 selects mute-all and 0 selects no-add-friend.
                boolean muteAll = Boolean.TRUE.equals(((Map<?, ?>) call.arguments).get("muteAll"));
                Log.d(LOG_TAG, "setGroupMuteAll: " + muteAll);
                executor.execute(new GroupOptionTask(activity, muteAll, result, 1));
                return;
            case "setNoAddFriend":
                // Unlike setGroupMuteAll, a missing value here throws on unboxing instead of
                // defaulting to false.
                boolean noAddFriend = (Boolean) ((Map<?, ?>) call.arguments).get("noAddFriend");
                Log.d(LOG_TAG, "setNoAddFriend: " + noAddFriend);
                executor.execute(new GroupOptionTask(activity, noAddFriend, result, 0));
                return;
            case "setMyNickname":
                String nickname = (String) ((Map<?, ?>) call.arguments).get("nickname");
                Log.d(LOG_TAG, "setMyNickname: " + nickname);
                executor.execute(new GroupInfoTask(activity, nickname, result, 2));
                return;
            case "deleteMember":
                String userId = (String) ((Map<?, ?>) call.arguments).get("userId");
                Log.d(LOG_TAG, "deleteMember: " + userId);
                executor.execute(new GroupInfoTask(activity, userId, result, 0));
                return;
            case "setShowNick":
                boolean show = (Boolean) ((Map<?, ?>) call.arguments).get("show");
                Log.d(LOG_TAG, "setShowNick: " + show);
                // Written through the local settings store and answered synchronously.
                LoginInfoStore.setNickShown(activity, activity.groupId, show);
                result.success(null);
                return;
            case "setGroupMsgRetentionDays":
                Object daysObj = ((Map<?, ?>) call.arguments).get("days");
                // Parsed the same way as offset: a Number is truncated, text is parsed, and null
                // or unparsable text leaves 0.
                int days = 0;
                if (daysObj instanceof Number) {
                    days = ((Number) daysObj).intValue();
                } else {
                    String s = daysObj == null ? "0" : daysObj.toString();
                    if (s != null) {
                        try {
                            days = Integer.parseInt(s);
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
                Log.d(LOG_TAG, "setGroupMsgRetentionDays: " + days);
                executor.execute(new TaskRunnable4(activity, days, result, 11));
                return;
            case "setPinned":
                boolean pinned = (Boolean) ((Map<?, ?>) call.arguments).get("pinned");
                Log.d(LOG_TAG, "setPinned: " + pinned);

                // Requires a loaded groupEntity, because its name is read here.
                AlarmsProvider.ensureAlwaysTop(9, activity, activity.groupId, activity.groupEntity.getG_name(), pinned);
                result.success(null);
                return;
            case "setMsgMuted":
                boolean always = (Boolean) ((Map<?, ?>) call.arguments).get("muted");
                Log.d(LOG_TAG, "setMsgMuted: " + always);
                // Saved as notify-enabled, so muted true is stored as false. This mirrors the
                // inversion in getGroupInfo.
                LoginInfoStore.setChatNotifyEnabled(activity, activity.groupId, !always);
                result.success(null);
                return;
            case "setGroupAdmin":
                // String.valueOf turns a missing id or name into the text "null" rather than a
                // null reference.
                String targetUserId = String.valueOf(((Map<?, ?>) call.arguments).get("targetUserId"));
                String targetName = String.valueOf(((Map<?, ?>) call.arguments).get("targetName"));
                boolean setAdmin = Boolean.TRUE.equals(((Map<?, ?>) call.arguments).get("admin"));
                Log.d(LOG_TAG, "setGroupAdmin: " + targetUserId + " admin=" + setAdmin);
                executor.execute(new SetGroupAdminTask(activity, targetUserId, targetName, setAdmin, result));
                return;
            case "viewUserInfo":
                Context context = activity;
                String uid = (String) ((Map<?, ?>) call.arguments).get("userId");
                MiscUtils2.logDebug("viewUserInfo: ", uid, LOG_TAG);
                // A missing or empty id skips navigation but still reports success.
                if (uid != null && !uid.isEmpty()) {
                    // Only the uid is set on a fresh UserEntity, so the friend-info intent carries
                    // no other user fields from here.
                    UserEntity switchUserAccounts = new UserEntity();
                    switchUserAccounts.setUser_uid(uid);

                    context.startActivity(ChatIntentFactory.createFriendInfoIntent(context, switchUserAccounts));
                }
                result.success(null);
                return;
            case "dismissGroup":
                Log.d(LOG_TAG, "dismissGroup");
                // For GroupTask, 0 dismisses the group and 1 leaves it; the task answers result.
                executor.execute(new GroupTask(activity, result, 0));
                return;
            case "exitGroup":
                Log.d(LOG_TAG, "exitGroup");
                executor.execute(new GroupTask(activity, result, 1));
                return;
            case "close":
                // The local variable shadows the field. RESULT_OK is set before finish() so the
                // calling activity receives it.
                Activity activity = this.activity;
                Log.d(LOG_TAG, "close");
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                result.success(null);
                return;
            default:
                // Method names not listed above are reported to Dart as not implemented.
                result.notImplemented();
                break;
        }
    }
}
