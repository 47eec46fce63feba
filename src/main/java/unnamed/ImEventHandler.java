/*
 * Turns incoming IM payloads into stored messages, system notifications, alarms, cache updates and
 * UI callbacks: one-to-one and group chat messages, friend request events, call signalling and
 * group system notices. It also serialises a WebRTC stats report to JSON text. Each handler takes
 * the shared client from the application singleton's imManager and parses the payload with Gson
 * into a DTO or with org.json. It then looks up the friend or group in the client's caches and
 * either saves through MessageDispatcher or GroupMessages or posts a notification. The call
 * handlers pass the request to a live observer when an activity is running and post a notification
 * otherwise. The four group system handlers (MT47 to MT50) share parseGroupBody and one group
 * lookup, where a world chat id yields a new world group and any other id comes from the session
 * manager cache.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.R;
import com.selsatec.chat.logic.chat_friend.gift.model.GiftInPackageMeta;
import com.selsatec.chat.logic.chat_friend.gift.model.GiftsMeta;
import com.selsatec.chat.logic.chat_friend.vv.VideoActivityNew;
import com.selsatec.chat.logic.sns_friend.FriendReqProcessActivity;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.chat.im.dto.CMDBody4GroupNameChangedNotification;
import com.selvanor.chat.im.dto.CMDBody4MyselfBeInvitedGroupResponse;
import com.selvanor.chat.im.dto.MsgBody4Friend;
import com.selvanor.chat.im.dto.MsgBody4Group;
import com.selvanor.chat.im.dto.MsgBodyRoot;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicInteger;

import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.RTCStats;
import org.webrtc.RTCStatsReport;

/**
 * Holds only static members, so the handlers are called on the class and keep no per-instance
 * state.
 */
public abstract class ImEventHandler {
    public static final int NONE = 0;

    /**
     * Writes value recursively as JSON-shaped text. Object arrays become [..], maps become {..}
     * with quoted keys, and strings are wrapped in quotes. Anything else goes through
     * StringBuilder.append(Object), so numbers and booleans appear bare and null appears as null.
     * Example: new Object[]{"a", 2} appends ["a",2].
     */
    public static void appendJsonValue(StringBuilder out, Object value) {
        if (value instanceof Object[]) {
            out.append("[");
            Object[] object = (Object[]) value;
            for (int i = 0; i < object.length; i++) {
                // A comma goes before every element except the first, so a one-element array
                // yields [x] and an empty array yields [].
                if (i != 0) {
                    out.append(",");
                }
                appendJsonValue(out, object[i]);
            }
            out.append("]");
        } else if (value instanceof Map) {
            try {
                // The unchecked cast does not inspect the keys. A non-String key throws
                // ClassCastException at the key cast below, and the text already appended for this
                // map stays in the builder.
                Map<String, Object> mapValue = (Map) value;
                out.append("{");
                boolean isFirst = true;
                for (Map.Entry<String, Object> entry : mapValue.entrySet()) {
                    if (isFirst) {
                        isFirst = false;
                    } else {
                        out.append(",");
                    }
                    out.append("\"");
                    out.append((String) entry.getKey());
                    out.append("\":");
                    appendJsonValue(out, entry.getValue());
                }
                out.append("}");
            } catch (ClassCastException e) {
                Log.e("g88", "Error parsing stats value " + value);
            }
        } else if (value instanceof String) {
            out.append("\"");
            out.append((String) value);
            out.append("\"");
        } else {
            // A Double such as 1.5 appends 1.5, and a null value appends the four letters null.
            out.append(value);
        }
    }

    /**
     * Stores a friend's chat message under a display name taken from the cached friend's remark or
     * nickname. When no friend is cached, the name falls back to a fixed prefix joined with the
     * uid. Gift messages (type 3) are stored and then resolved in a background task that reports
     * through the two observers. Other parsed types are stored with the raw JSON. A body that
     * cannot be parsed is logged and dropped.
     */
    public static void handleOneToOneChatMessage(Context context, String friendUid, String fingerPrint, String dataContent, Observer firstObserver, Observer secondObserver) {
        UserEntity userEntity = MyApplication.sInstance.imManager.heartbeatManager.getFriend(friendUid);
        String displayName = userEntity != null && userEntity.getNickNameWithRemark() != null ? userEntity.getNickNameWithRemark()
                : DebugLogger.concat("用户", friendUid);
        // Returns early only when there is neither a cached friend nor a uid. A missing friend
        // with a known uid still goes on, under the fallback name.
        if (userEntity == null && friendUid == null) {
            Log.w("g88", "来自userid=" + friendUid + "的一对一聊天消息缓存未命中，已使用UID作为昵称入库。");
            return;
        }
        MsgBodyRoot root = MsgBodyRoot.parseFromSender(dataContent);
        // Type 3 messages carry a gift that is resolved once the gift metadata is available
        if (root != null && root.getTy() == 3) {
            String giftContent = root.getM();
            // The message is saved before the gift lookup starts, so it is stored whatever the
            // asynchronous task later does. The parsed root object is passed as the last argument
            // here, whereas the non-gift path passes the raw string.
            MessageDispatcher.saveMessage(context, 0, fingerPrint, friendUid, displayName, root.getTy(), root.getM(), 0L, true, true, root);
            GiftInPackageMeta packageMeta = (GiftInPackageMeta) ApiClientInfo.getInstance().giftPackage;
            // When the in-package gift metadata has not loaded yet, a MultiPurposeTask receives
            // that metadata to work on. Otherwise a DispatchingAsyncTask receives the separate
            // gifts metadata.
            if (!packageMeta.isHasLoaded()) {
                // The two MessageObserver constructors take the same four parts in a different
                // order: here the first observer comes first, and in the loaded branch the gift
                // content comes first.
                Object[] params = {packageMeta, new MessageObserver(firstObserver, giftContent, packageMeta, secondObserver)};
                MultiPurposeTask task = new MultiPurposeTask(context);
                task.showProgress = false;
                task.execute(params);
                return;
            }
            Object[] params = new Object[2];
            MessageObserver messageObserver = new MessageObserver(giftContent, packageMeta, firstObserver, secondObserver);
            DispatchingAsyncTask task = new DispatchingAsyncTask(context);
            task.showProgress = false;
            params[0] = (GiftsMeta) ApiClientInfo.getInstance().giftsMeta;
            params[1] = messageObserver;
            task.execute(params);
            return;
        }
        if (root == null) {
            Log.w("g88", "来自userid=" + friendUid + "的一对一聊天消息无法解析，本条消息将被忽略！！");
            return;
        }
        // Every type other than 3 reaches this line with a non-null root and is stored with the
        // unparsed payload.
        MessageDispatcher.saveMessage(context, 0, fingerPrint, friendUid, displayName, root.getTy(), root.getM(), 0L, true, true, dataContent);
    }

    /**
     * Parses the requester as a UserEntity and posts notification id 1, which opens
     * FriendReqProcessActivity with the entity as the __friendInfo__ extra. It then records a
     * friend-request alarm. Finally it bumps a shared request counter and pushes the new value to
     * its observers.
     */
    public static void showFriendRequest(Context context, String friendInfo) {
        ChatClient chatClient = MyApplication.sInstance.imManager;
        // Ticker and body text each get their own one-element argument array holding the nickname.
        // MessageFormat puts that nickname in place of {0} in the string resources.
        Object[] textArgs = new Object[1];
        Object[] tickerArgs = new Object[1];
        UserEntity friendInfoEntity = (UserEntity) new Gson().fromJson(friendInfo, UserEntity.class);
        Log.d("g88", "收到了来自" + friendInfoEntity.getNickname() + "(" + friendInfoEntity.getUser_uid() + ")的加好友请求！！！");
        Intent intent = new Intent(context, FriendReqProcessActivity.class);
        intent.putExtra("__friendInfo__", friendInfoEntity);
        // Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.setFlags(67108864);
        int icon = R.drawable.main_alarms_sns_addfriendrequest_message_icon;
        String string = context.getResources().getString(life.dp.app.R.string.notification_sns_add_friend_reauest_ticker_text);
        tickerArgs[0] = friendInfoEntity.getNickname();
        String ticker = MessageFormat.format(string, tickerArgs);
        String title = context.getResources().getString(life.dp.app.R.string.notification_sns_add_friend_reauest_info_title);
        String text = context.getResources().getString(life.dp.app.R.string.notification_sns_add_friend_reauest_info_text);
        textArgs[0] = friendInfoEntity.getNickname();
        NotificationPoster.post(1, context, intent, icon, ticker, title, MessageFormat.format(text, textArgs), true, false);
        // The request's ex10 field is converted to a long and handed to the alarm with type 1.
        long ex10 = StringUtils2.toLong(friendInfoEntity.getEx10());
        chatClient.notificationHelper.addFriendRequestAlarm(friendInfoEntity.getUser_uid(), friendInfoEntity.getNickname(), ex10, 1, true);
        ValueHolder2 counterHolder = chatClient.fileTransferManager;
        // The counter is an AtomicInteger kept in the holder's primary slot. Its observers are in
        // the secondary slot and receive the incremented value, so a count of 2 becomes 3 and
        // observers are told 3.
        int count = ((AtomicInteger) counterHolder.primary).incrementAndGet();
        ((ObserverRegistry) counterHolder.secondary).notifyObservers(count);
    }

    /**
     * Caches the newly added friend, starts a background DappOpener for the logged-in user and
     * saves a local system message in the new chat. The message is built from the friend uid and
     * the login user id, and it has no fingerprint.
     */
    public static void onFriendAdded(Context context, String friendInfo) {
        ChatClient chatClient = MyApplication.sInstance.imManager;
        UserEntity added = (UserEntity) new Gson().fromJson(friendInfo, UserEntity.class);
        String user_uid = added.getUser_uid();
        String nickNameWithRemark = added.getNickNameWithRemark();
        Log.d("g88", "新好友" + added.getNickname() + "(" + added.getUser_uid() + ")已成功添加在好友列表中，可以聊天了！");
        ComponentHolder friendCache = chatClient.heartbeatManager;
        // Caching first means later lookups by uid, such as getFriend in the chat handler, find
        // this friend.
        friendCache.cacheUser(added);
        UserEntity auto = chatClient.currentUser;
        String auto_uid;
        if (auto != null) {
            auto_uid = auto.getUser_uid();
        } else {
            auto_uid = null;
        }
        // The background job needs the current user's uid, so it is skipped when no user is loaded
        // or the uid is empty.
        if (auto_uid != null && !auto_uid.isEmpty()) {
            new Thread(new DappOpener(friendCache, 4, added, auto_uid)).start();
        }
        // Reads the login user id from the link state, so this step expects a PLoginInfo to be set
        // there.
        MsgBodyRoot j = MsgBody4Friend.constructFriendSystemMsgBody(user_uid, ((PLoginInfo) ImLinkState.getInstance().loginInfo).getLoginUserId(), "你们已经是好友了，现在可以好友模式聊天了。");
        MessageDispatcher.saveMessage(context, 0, null, user_uid, nickNameWithRemark, j.getTy(), j.getM(), 0L, true, true, null);
    }

    /**
     * Handles a rejected friend request. It plays the prompt sound if the __app_m_t__ preference
     * is true and posts notification id 4, which opens the rejecting user's info. It then records
     * an alarm of type 2 keyed by that user's uid.
     */
    public static void onFriendRequestRejected(Context context, String userInfo) {
        ChatClient chatClient = MyApplication.sInstance.imManager;
        UserEntity rejectedInfo = (UserEntity) new Gson().fromJson(userInfo, UserEntity.class);
        String user_uid = rejectedInfo.getUser_uid();
        String nickname = rejectedInfo.getNickname();
        Log.d("g88", nickname + "(" + user_uid + ")拒绝了你的加好友请求哦！");
        if (LoginInfoStore.getBoolean(context, "__app_m_t__")) {
            MediaPlayer mp = CallbackDispatcher.getInstance(context).createPlayer(life.dp.app.R.raw.audio_prompt);
            // createPlayer may return null, for example when the resource cannot be prepared, and
            // then no sound plays.
            if (mp != null) {
                mp.start();
            }
        }
        NotificationPoster.post(4, context, ChatIntentFactory.createFriendInfoIntent(context, rejectedInfo), R.drawable.main_alarms_sns_addfriendreject2r_message_icon, MessageFormat.format(context.getResources().getString(life.dp.app.R.string.notification_sns_add_friend_reject_ticker_text), rejectedInfo.getNickname()), context.getResources().getString(life.dp.app.R.string.notification_sns_add_friend_reject_info_title), MessageFormat.format(context.getResources().getString(life.dp.app.R.string.notification_sns_add_friend_reject_info_text), rejectedInfo.getNickname()), true, false);
        AlarmsProvider alarmHelper = chatClient.notificationHelper;
        // The alarm helper's primary slot holds the application, which is used as the Context for
        // the localized alarm title and body.
        MyApplication application = (MyApplication) alarmHelper.primary;
        // An alarm without a uid would have no dataId, so none is inserted when the payload lacks
        // one.
        if (user_uid != null) {
            AlarmMessage alarm = new AlarmMessage();
            alarm.type = 2;
            alarm.dataId = user_uid;
            alarm.title = LocaleStrings.translate(application, "message_add_friend_reject_title");
            alarm.content = LocaleStrings.formatText(application, "message_add_friend_reject_format", nickname);
            alarm.timestamp = System.currentTimeMillis();
            alarmHelper.insertAlarm(alarm);
        }
    }

    /**
     * Routes an incoming video call request. While at least one activity is tracked as started and
     * an observer is supplied, the observer receives update(null, uid) to show the call UI.
     * Otherwise notification id 5 opens the friend chat. A null uid is only logged.
     */
    public static void showVideoChatRequest(Context context, String friendUid, Observer friendChattingObs) {
        String displayName;
        MyApplication application = MyApplication.sInstance;
        ChatClient chatClient = application.imManager;
        if (friendUid != null) {
            ActivityLifecycleTracker cc = application.lifecycleCallbacks;
            // Counts as foreground only when the lifecycle tracker exists and reports a positive
            // activity count; a missing tracker counts as background.
            boolean isAppInForeground = (cc == null || cc.activityCount <= 0) ? false : true;
            if (isAppInForeground && friendChattingObs != null) {
                Log.w("g88", "！！！收到了好友的[实时视频]聊天请求，聊天观察者对象不为null，直接通过弹出ui界面通知用户了。");
                friendChattingObs.update(null, friendUid);
                return;
            }
            Log.w("g88", "！！！收到了好友的[实时视频]聊天请求，但聊天观察者对象为null，只能用Notification的方式通知用户了（isAppInForeground=" + isAppInForeground + "）！");
            UserEntity userEntity = chatClient.heartbeatManager.getFriend(friendUid);
            if (userEntity != null) {
                displayName = userEntity.getNickNameWithRemark();
            } else {
                // With no cached friend the label shows the raw uid, for example uid 123 becomes
                // null(123).
                displayName = StringConcat.concat("null(", friendUid, ")");
            }
            // The intent passes false and 0L here, while the voice variant passes true and the
            // current time.
            NotificationPoster.post(5, context, ChatIntentFactory.createFriendChattingIntent(context, friendUid, false, 0L, true), R.drawable.main_alarms_chat_opr_realtime_video_icon, MessageFormat.format(context.getResources().getString(life.dp.app.R.string.notification_video_and_voice_chat_request_ticker_text), displayName), context.getResources().getString(life.dp.app.R.string.notification_video_and_voice_chat_request_info_title), MessageFormat.format(context.getResources().getString(life.dp.app.R.string.notification_video_and_voice_chat_request_info_text), displayName), true, true);
            return;
        }
        Log.w("g88", "收到了好友的[实时视频]聊天请求，但传过来的UID=" + friendUid + ",这中间肯定出错了！");
    }

    /**
     * Same routing as the video request, with two observers tried in order: friendChattingObs
     * first, then voiceChattingObs. Only when both are null, or the app is in the background, is
     * notification id 9 posted.
     */
    public static void showVoiceChatRequest(Context context, String friendUid, Observer friendChattingObs, Observer voiceChattingObs) {
        String displayName;
        MyApplication application = MyApplication.sInstance;
        ChatClient chatClient = application.imManager;
        if (friendUid != null) {
            ActivityLifecycleTracker cc = application.lifecycleCallbacks;
            boolean isAppInForeground = false;
            if (cc != null && cc.activityCount > 0) {
                isAppInForeground = true;
            }
            if (isAppInForeground) {
                if (friendChattingObs != null) {
                    Log.w("g88", "！！收到了好友的[实时语音]聊天请求，聊天观察者对象不为null，直接通过弹出ui界面通知用户了。");
                    friendChattingObs.update(null, friendUid);
                    return;
                } else if (voiceChattingObs != null) {
                    Log.w("g88", "！！收到了好友的[实时语音]聊天请求，聊天观察者对象不为null，直接通过弹出ui界面通知用户了。");
                    voiceChattingObs.update(null, friendUid);
                    return;
                }
            }
            // Also reached in the foreground when both observers are null.
            Log.w("g88", "！！收到了好友的[实时语音]聊天请求，但聊天观察者对象为null，只能用Notification的方式通知用户了（isAppInForeground=" + isAppInForeground + "）！");
            UserEntity userEntity = chatClient.heartbeatManager.getFriend(friendUid);
            if (userEntity != null) {
                displayName = userEntity.getNickNameWithRemark();
            } else {
                displayName = StringConcat.concat("null(", friendUid, ")");
            }
            NotificationPoster.post(9, context, ChatIntentFactory.createFriendChattingIntent(context, friendUid, true, System.currentTimeMillis(), true), R.drawable.main_alarms_chat_opr_realtime_voice_icon, MessageFormat.format(context.getResources().getString(life.dp.app.R.string.notification_real_time_chat_request_ticker_text), displayName), context.getResources().getString(life.dp.app.R.string.notification_real_time_chat_request_info_title), MessageFormat.format(context.getResources().getString(life.dp.app.R.string.notification_real_time_chat_request_info_text), displayName), true, true);
            return;
        }
        Log.w("g88", "收到了好友的[实时语音]聊天请求，但传过来的UID=" + friendUid + ",这中间肯定出错了！");
    }

    /**
     * Handles the peer hanging up. An active native call takes priority and is ended. Otherwise an
     * open video activity is closed. Otherwise the event is only logged.
     */
    public static void endRealtimeVoiceChat(Context context, String friendUid) {
        ChatClient chatClient = MyApplication.sInstance.imManager;
        // The client's lock field is the call-state listener here; the cast below expects a
        // CallStateListener whenever the field is non-null.
        Object callStateListener = chatClient.lock;
        if (callStateListener != null && ((CallStateListener) callStateListener).isInCall()) {
            Log.d("g88", "收到了来自" + friendUid + "的实时语音聊天：对方结束通话，立即关闭当前 Android 原生语音通话.");
            // onCallEnded and the video exit below are posted to the main thread, so they run
            // after this handler returns.
            AppExecutors.postToMain(((CallStateListener) callStateListener)::onCallEnded);
            return;
        }
        VideoActivityNew va = chatClient.videoActivity;
        if (va != null) {
            AppExecutors.postToMain(new VideoExitRunnable(va, context, 0));
            return;
        }
        DebugLogger.logInfo("收到了来自", friendUid, "的实时语音聊天：结束本次实时语音聊天指令.", "g88");
    }

    /**
     * Stores an incoming group chat message. World chat messages are dropped before any lookup.
     * The group id and name come from the cached group when it has them, otherwise from the
     * message's target id. Nothing is saved when that id is null or empty.
     */
    public static void handleGroupChatMessage(Context context, String mfrom, String dataContent) {
        ChatClient chatClient = MyApplication.sInstance.imManager;
        MsgBody4Group group = (MsgBody4Group) new Gson().fromJson(dataContent, MsgBody4Group.class);
        Log.d("g88", group.toString());
        String gid = group.getT();
        if (GroupEntity.isWorldChat(gid)) {
            Log.d("g88", "[HIDDEN_WORLD_MSG] 世界频道消息已被开关隐藏，忽略来自userid=" + group.getF() + "的世界频道消息。");
            return;
        }
        GroupEntity g;
        if (GroupEntity.isWorldChat(gid)) {
            g = GroupChatHelper.createWorldGroup();
        } else {
            g = chatClient.sessionManager.findGroupById(gid);
        }
        String groupId;
        // A cached group missing its own id still falls back to the message's target id rather
        // than being rejected.
        if (g != null && g.getG_id() != null) {
            groupId = g.getG_id();
        } else {
            groupId = gid;
        }
        String groupName = g != null && g.getG_name() != null ? g.getG_name() : gid;
        // An empty target with no cached group leaves groupId empty and leads to the warning
        // below.
        if (groupId != null && !groupId.isEmpty()) {
            GroupMessages.saveGroupMessage(context, mfrom, groupId, groupName, group, 0L, true, true, dataContent);
            return;
        }
        Log.w("g88", "收到群聊消息但协议体缺少群ID，无法入库，from=" + group.getF());
    }

    /**
     * Parses the string argument as a CMDBody4MyselfBeInvitedGroupResponse. It adds the group to
     * the session cache before posting notification id 12, which opens the group chat. It then
     * stores a system message naming the inviter. A null body is logged and ignored.
     */
    public static void handleGroupInviteResponse(Context context, String requestorUid) {
        ChatClient chatClient = MyApplication.sInstance.imManager;
        CMDBody4MyselfBeInvitedGroupResponse body = (CMDBody4MyselfBeInvitedGroupResponse) new Gson().fromJson(requestorUid, CMDBody4MyselfBeInvitedGroupResponse.class);
        Log.d("g88", body != null ? body.toString() : "null");
        if (body != null) {
            // Adding to the cache first lets the notification's group intent and later lookups by
            // g_id find the group.
            chatClient.sessionManager.addGroup(body);
            String g_name = body.getG_name();
            NotificationPoster.post(12, context, ChatIntentFactory.createGroupChattingIntent(context, body.getG_id(), g_name, true), R.drawable.main_alarms_sns_addgroupok_cmd_icon, StringConcat.concat("您已加入群聊\"", g_name, "\""), "已加入群聊", StringConcat.concat("您已加入群聊\"", g_name, "\"，点击进入..."), true, false);
            String systemMessage = "\"" + body.getInitveBeNickName() + "\"邀请您加入了群聊";
            GroupMessages.saveSystemMessage(context, body.getG_id(), body.getG_name(), systemMessage, true, true);
            return;
        }
        Log.w("g88", "来自gid=null的加群成功后通知，但ge==null，本条通知将被忽略！！");
    }

    /**
     * Applies an MT47 group settings tip. The tip is first stored as a group message, and then its
     * exact text is matched against fixed phrases. Matches toggle the group's no-add-friend flag,
     * switch mute on or off, grant or revoke the local admin flag, or change message retention.
     * Unknown groups are logged and ignored.
     */
    public static void handleGroupSettingsMessage(Context context, String mfrom, String dataContent) {
        ChatClient chatClient = MyApplication.sInstance.imManager;
        MsgBody4Group group = parseGroupBody(mfrom, dataContent, "MT47");
        if (group == null) {
            return;
        }
        String gid = group.getT();
        GroupChatHelper groupCache = chatClient.sessionManager;
        GroupEntity ge = GroupEntity.isWorldChat(gid) ? GroupChatHelper.createWorldGroup() : groupCache.findGroupById(gid);
        if (ge != null) {
            GroupMessages.saveGroupMessage(context, null, ge.getG_id(), ge.getG_name(), group, 0L, true, true, group);
            String tipsContent = group.getM();
            if ("群主已禁止群内添加好友".equals(tipsContent)) {
                ge.setG_no_add_friend("1");
            } else if ("群主已允许群内添加好友".equals(tipsContent)) {
                ge.setG_no_add_friend("0");
            }
            String mute = null;
            // Owner and admin versions of the same tip set the same mute value. Any other text
            // leaves mute null, so neither branch below runs.
            if ("群主已开启全员禁言".equals(tipsContent) || "管理员已开启全员禁言".equals(tipsContent)) {
                mute = "1";
            } else if ("群主已关闭全员禁言".equals(tipsContent) || "管理员已关闭全员禁言".equals(tipsContent)) {
                mute = "0";
            }
            // Only the mute change and the retention change push the entity back through
            // updateGroup.
            if ("1".equals(mute)) {
                GroupMuteHelper.setMuted(context, ge, true);
                groupCache.updateGroup(ge);
            } else if ("0".equals(mute)) {
                GroupMuteHelper.setMuted(context, ge, false);
                groupCache.updateGroup(ge);
            }
            // Grant or revoke the local admin flag when the tip names the current user
            if (context != null && gid != null && tipsContent != null) {
                String adminUid = null;
                try {
                    // currentUser may be null. The resulting exception is swallowed, adminUid
                    // stays null and the admin check is skipped.
                    adminUid = MyApplication.sInstance.imManager.currentUser.getUser_uid();
                } catch (Exception e) {
                }
                if (adminUid != null) {
                    // parseNumberAfter reads the id that follows each marker phrase. The flag
                    // changes only when that id equals the current user's uid, so tips about other
                    // members change nothing.
                    if (adminUid.equals(AdminFlagUtils.parseNumberAfter(tipsContent, "设为管理员（ID "))) {
                        AdminFlagUtils.setAdmin(context, gid, true);
                    } else if (adminUid.equals(AdminFlagUtils.parseNumberAfter(tipsContent, "的管理员身份（ID "))) {
                        AdminFlagUtils.setAdmin(context, gid, false);
                    }
                }
            }
            // -1 means no retention change. 0 comes from the tip that turns auto cleanup off. A
            // positive value comes from the day-count tip.
            int retentionMode = -1;
            if ("群主已关闭群消息自动清理".equals(tipsContent)) {
                retentionMode = 0;
            } else if (tipsContent != null && tipsContent.startsWith("群主已设置群消息仅保留") && tipsContent.endsWith("天")) {
                try {
                    // The prefix is 11 characters and the tip ends with one day character, so the
                    // substring is the number between them. A tip with 30 there gives substring
                    // 30, parseInt gives 30, and normalizeRetention maps it.
                    retentionMode = SessionResolver.normalizeRetention(Integer.parseInt(tipsContent.substring(11, tipsContent.length() - 1)));
                } catch (Exception e2) {
                    // A non-numeric middle throws NumberFormatException. It is caught here,
                    // retentionMode stays -1 and nothing is saved or cleared.
                    Log.w("GroupMsgRetention", "解析群消息保留天数失败: ".concat(tipsContent), e2);
                }
            }
            // Both 0 and a positive day count save the setting, update the cache and clear the
            // group's stored messages.
            if (retentionMode >= 0) {
                SessionResolver.saveRetentionDays(context, ge, retentionMode);
                groupCache.updateGroup(ge);
                SessionResolver.clearGroupMessages(context, gid);
            }
            return;
        }
        Log.w("g88", LogUtils.format("来自userid=", mfrom, "的群聊系统MT47指令/通知虽收到，但目标群", gid, "并不在我的群列表里，本条群消息将被忽略！！"));
    }

    /**
     * Stores an MT48 group system message for a group that is the world group or is in the session
     * cache, then runs the cache's index lookup for that group. Unknown groups are logged and
     * ignored.
     */
    public static void handleGroupSystemMt48(Context context, String mfrom, String dataContent) {
        ChatClient chatClient = MyApplication.sInstance.imManager;
        MsgBody4Group group = parseGroupBody(mfrom, dataContent, "MT48");
        if (group == null) {
            return;
        }
        String gid = group.getT();
        GroupEntity ge = GroupEntity.isWorldChat(gid) ? GroupChatHelper.createWorldGroup() : chatClient.sessionManager.findGroupById(gid);
        if (ge != null) {
            GroupMessages.saveGroupMessage(context, null, ge.getG_id(), ge.getG_name(), group, 0L, true, true, group);
            GroupChatHelper groupCache = chatClient.sessionManager;
            groupCache.isValidPosition(groupCache.indexOfGroup(ge.getG_id()));
            return;
        }
        Log.w("g88", LogUtils.format("来自userid=", mfrom, "的群聊系统MT48指令/通知虽收到，但目标群", gid, "并不在我的群列表里，本条群消息将被忽略！！"));
    }

    /**
     * Same as MT48, except the session manager is reached through context.getApplicationContext().
     * This requires the application object to be a MyApplication.
     */
    public static void handleGroupSystemMt49(Context context, String mfrom, String dataContent) {
        ChatClient chatClient = MyApplication.sInstance.imManager;
        MsgBody4Group group = parseGroupBody(mfrom, dataContent, "MT49");
        if (group == null) {
            return;
        }
        String gid = group.getT();
        GroupEntity ge;
        if (GroupEntity.isWorldChat(gid)) {
            ge = GroupChatHelper.createWorldGroup();
        } else {
            ge = chatClient.sessionManager.findGroupById(gid);
        }
        if (ge != null) {
            GroupMessages.saveGroupMessage(context, null, ge.getG_id(), ge.getG_name(), group, 0L, true, true, group);
            GroupChatHelper groupChatHelper = ((MyApplication) context.getApplicationContext()).imManager.sessionManager;
            groupChatHelper.isValidPosition(groupChatHelper.indexOfGroup(ge.getG_id()));
            return;
        }
        Log.w("g88", LogUtils.format("来自userid=", mfrom, "的群聊系统MT49指令/通知虽收到，但目标群", gid, "并不在我的群列表里，本条群消息将被忽略！！"));
    }

    /**
     * Stores an MT50 group system message for a known group and then calls
     * GroupChatHelper.markGroupImageUpdated on that entity.
     */
    public static void handleGroupRemovedMessage(Context context, String mfrom, String dataContent) {
        ChatClient chatClient = MyApplication.sInstance.imManager;
        MsgBody4Group group = parseGroupBody(mfrom, dataContent, "MT50");
        if (group == null) {
            return;
        }
        String gid = group.getT();
        GroupEntity ge;
        if (GroupEntity.isWorldChat(gid)) {
            ge = GroupChatHelper.createWorldGroup();
        } else {
            ge = chatClient.sessionManager.findGroupById(gid);
        }
        if (ge != null) {
            GroupMessages.saveGroupMessage(context, null, ge.getG_id(), ge.getG_name(), group, 0L, true, true, group);
            GroupChatHelper.markGroupImageUpdated(ge);
            return;
        }
        Log.w("g88", LogUtils.format("来自userid=", mfrom, "的群聊系统MT50指令/通知虽收到，但目标群", gid, "并不在我的群列表里，本条群消息将被忽略！！"));
    }

    /**
     * Applies a group rename. It changes the cached entity's name unless the new name is reported
     * empty, then stores the notice's text as a system message. It then sends a local broadcast
     * with the action __bc_action_group_name_changed__ and extras gid and newGroupName. Null
     * notices and groups missing from the cache are logged and ignored.
     */
    public static void handleGroupNameChanged(Context context, String dataContent) {
        ChatClient chatClient = MyApplication.sInstance.imManager;
        CMDBody4GroupNameChangedNotification notification = (CMDBody4GroupNameChangedNotification) new Gson().fromJson(dataContent, CMDBody4GroupNameChangedNotification.class);
        Log.d("g88", notification != null ? notification.toString() : "null");
        if (notification == null) {
            Log.w("g88", "群名被改通知内容为空，本条通知将被忽略！！");
            return;
        }
        String gid = notification.getGid();
        GroupEntity ge = chatClient.sessionManager.findGroupById(gid);
        if (ge != null) {
            String nnewGroupName = notification.getNnewGroupName();
            // With an empty new name the old name is kept and still broadcast as newGroupName.
            if (!StringUtils2.isEmpty(nnewGroupName, true)) {
                ge.setG_name(nnewGroupName);
            }
            String notificationContent = notification.getNotificationContent();
            GroupMessages.saveSystemMessage(context, ge.getG_id(), ge.getG_name(), notificationContent, true, true);
            MyApplication myApplication = MyApplication.sInstance;
            String gid2 = ge.getG_id();
            String groupName = ge.getG_name();
            Log.i("w48", LogUtils.format("【群名称更新】开始广播通知群名称被修改了。(gid=", gid2, "，newGroupName=", groupName, ")"));
            Intent intent = new Intent("__bc_action_group_name_changed__");
            intent.putExtra("gid", gid2);
            intent.putExtra("newGroupName", groupName);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(myApplication).sendBroadcast(intent);
            return;
        }
        Log.w("g88", "来自gid=" + gid + "的群名被改通知，但ge==null，本条通知将被忽略！！");
    }

    /**
     * Parses an MT61 call capability message. The message is built only for the ops caps, pick and
     * switch, and keeps only entries that pass TaskScheduler.isSupportedChannel. A CallbackTask
     * with code 14 is always posted to the main looper, carrying the parsed message or null.
     */
    public static void handleCallCapsMessage(Context context, String from, String dataContent) {
        String video = "video";
        TaskScheduler message = null;
        // Null or empty content skips parsing, so message stays null.
        if (dataContent != null && dataContent.length() != 0) {
            try {
                JSONObject object = new JSONObject(dataContent);
                String op = object.optString("op", "");
                if ("caps".equals(op) || "pick".equals(op) || "switch".equals(op)) {
                    TaskScheduler parsed = TaskScheduler.create(op);
                    ArrayList<String> caps = new ArrayList<>();
                    JSONArray array = object.optJSONArray("caps");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            String cap = array.optString(i, "");
                            if (TaskScheduler.isSupportedChannel(cap)) {
                                caps.add(cap);
                            }
                        }
                    }
                    parsed.futures = caps;
                    String prefer = object.optString("prefer", "");
                    // prefer and mode keep their value only when it is a supported channel;
                    // anything else, including a missing key read as an empty string, becomes
                    // null.
                    parsed.tasks = !TaskScheduler.isSupportedChannel(prefer) ? null : prefer;
                    String mode = object.optString("mode", "");
                    parsed.executor = !TaskScheduler.isSupportedChannel(mode) ? null : mode;
                    // Any media value other than video, including a missing key, becomes audio.
                    parsed.type = !"video".equals(object.optString("media", "")) ? "audio" : video;
                    message = parsed;
                }
            } catch (Exception e) {
                DebugLogger.logError(e, new StringBuilder("tryParse 失败（按仅 RainbowAV 回落）: "), "c30");
            }
        }
        Log.i("g88", DebugLogger.builderOf("【MT61】收到协商消息 from=", from, " op=")
                .append(message != null ? (String) message.config : "unparsable").toString());
        new Handler(Looper.getMainLooper()).post(new CallbackTask(context, 14, from, message));
    }

    /**
     * Builds a JSON array with one [id, object] pair per stats entry. Each object starts with
     * timestamp, type and id, followed by every member written through appendJsonValue. An empty
     * report yields [].
     */
    public static String statsReportToJson(RTCStatsReport report) {
        StringBuilder json = new StringBuilder("[");
        Map<String, RTCStats> statsMap = report.getStatsMap();
        boolean isFirst = true;
        // Keys come from one getStatsMap call and values from another; both are read from the same
        // report.
        for (String key : report.getStatsMap().keySet()) {
            if (isFirst) {
                isFirst = false;
            } else {
                json.append(",");
            }
            DebugLogger.appendParts(json, "[\"", key, "\",{");
            RTCStats stats = statsMap.get(key);
            json.append("\"timestamp\":");
            // The microsecond timestamp is divided by 1000.0 to give fractional milliseconds, so
            // 1500000 becomes 1500.0.
            json.append(stats.getTimestampUs() / 1000.0);
            json.append(",\"type\":\"");
            json.append(stats.getType());
            json.append("\",\"id\":\"");
            json.append(stats.getId());
            json.append("\"");
            // Each member is prefixed with a comma, which is always correct because id is written
            // before any member.
            for (Map.Entry<String, Object> e : stats.getMembers().entrySet()) {
                json.append(",");
                json.append("\"");
                json.append(e.getKey());
                json.append("\":");
                appendJsonValue(json, e.getValue());
            }
            json.append("}]");
        }
        return json.append("]").toString();
    }

    /** The body of a group system message (MT47 to MT50); null, logged, when the content is empty. */
    private static MsgBody4Group parseGroupBody(String mfrom, String dataContent, String kind) {
        // Gson throws JsonSyntaxException for malformed JSON; it is not caught here and propagates
        // to the MT47 to MT50 handler that called this method.
        MsgBody4Group group = (MsgBody4Group) new Gson().fromJson(dataContent, MsgBody4Group.class);
        Log.d("g88", group != null ? group.toString() : "null");
        if (group == null) {
            Log.w("g88", "来自userid=" + mfrom + "的群聊系统" + kind + "指令/通知内容为空，本条群消息将被忽略！！");
        }
        return group;
    }
}
