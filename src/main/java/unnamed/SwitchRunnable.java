/*
 * Bundles many unrelated jobs into one Runnable: run() picks a branch by taskType, casts target to
 * the object the job acts on and argument to its payload, then does that job. Some branches do
 * blocking work such as HTTP calls, token refresh or protocol parsing, then pass results on
 * through runOnUiThread, a Handler, a MethodChannel reply runnable or AppExecutors.postToMain.
 * Other branches only update views or fields. All three fields are final and set by a constructor,
 * so each taskType is paired with its target and argument types at construction. A mismatch only
 * shows up as a ClassCastException when run() reaches the cast.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.main.FriendInfoFlutterActivity;
import com.selsatec.chat.logic.main.FriendRequestsFlutterActivity;
import com.selsatec.chat.logic.main.GroupsFlutterActivity;
import com.selsatec.chat.logic.meeting.LiveStreamActivity;
import com.selsatec.chat.logic.redpacket.GroupRedPacketSendActivity;
import com.selsatec.chat.logic.redpacket.RedPacketPaymentActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selsatec.chat.network.http.ImTokenRefresher;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import life.dp.app.R;

import net.x52im.mobileimsdk.server.protocal.Protocal;
import net.x52im.mobileimsdk.server.protocal.ProtocalFactory;



/**
 * Instances hold no state of their own beyond the three fields; each branch reads and writes
 * fields of the objects passed in, such as sessions, handlers and views.
 */
public final class SwitchRunnable implements Runnable {
    /**
     * Payload of the job, typed per branch: a packet id String for 0, a MethodChannel.Result for 4
     * and 10, a byte array for 26, a workspace uid for 27.
     */
    public final Object argument;
    /**
     * Object the job works on, cast per branch: an activity, helper, Flutter result callback or a
     * shared boolean array.
     */
    public final Object target;
    /**
     * Selects the branch in run(); any value without its own case runs the default branch.
     */
    public final int taskType;

    /**
     * Fixed to task 27, the IM token refresh; the workspace uid is the payload and activityTask2
     * is the fallback job posted when the refresh does not recover.
     */
    public SwitchRunnable(String workspaceUid, ActivityTask2 activityTask2) {
        this.taskType = 27;
        this.argument = workspaceUid;
        this.target = activityTask2;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                FriendChattingActivity tChat = (FriendChattingActivity) this.target;
                String packetId = (String) this.argument;
                // The HTTP query and all parsing share one try, so a network or JSON failure is
                // only logged and no list refresh is posted.
                try {
                    DataFromServer dataFromServer = HttpApi.queryRedPacketStatus(packetId, CacheCleaner.getPaymentToken(tChat));
                    // Only a successful response with a body and code 0 leads to an update; any
                    // other outcome reaches the final return without touching the list.
                    if (dataFromServer.isSuccess() && dataFromServer.getReturnValue() != null) {
                        JSONObject responseJson = JSON.parseObject(dataFromServer.getReturnValue().toString());
                        if (responseJson.getIntValue("code") == 0) {
                            int status = responseJson.getIntValue("status");
                            int claimedCount = responseJson.getIntValue("claimed_count");
                            int totalCount = responseJson.getIntValue("count");
                            // The session is locked while iterating, so concurrent inserts into
                            // items cannot interleave with the rewrite of a message's text.
                            synchronized (tChat.chatSession) {
                            // Only messages of type 10 carrying this packet_id are rewritten; the
                            // break after the first rewrite means at most one message is updated
                            // even if several share the id.
                            for (Message msg : (ArrayList<Message>) tChat.chatSession.items) {
                                if (msg.getMsgType() != 10) {
                                    continue;
                                }
                                try {
                                    JSONObject packetJson = JSON.parseObject(msg.getText());
                                    if (!packetId.equals(packetJson.getString("packet_id"))) {
                                        continue;
                                    }
                                    // The server's "count" is stored under "total_count". Example:
                                    // a response with status 2, claimed_count 3 and count 5 writes
                                    // status=2, claimed_count=3 and total_count=5 into that
                                    // message's existing JSON.
                                    packetJson.put("status", status);
                                    packetJson.put("claimed_count", claimedCount);
                                    packetJson.put("total_count", totalCount);
                                    msg.setText(packetJson.toJSONString());
                                    Log.d("FriendChattingActivity", "【红包】已更新红包状态: " + packetId + " -> status=" + status);
                                } catch (Exception e) {
                                    Log.e("FriendChattingActivity", "解析红包消息失败: " + e.getMessage());
                                    continue;
                                }
                                break;
                            }
                            }
                            // The redraw goes through runOnUiThread because Android views may only
                            // be touched on the UI thread; it is queued after the lock is
                            // released.
                            tChat.runOnUiThread(new ChattingRunnable(tChat, 0));
                            return;
                        }
                    }
                } catch (Exception e) {
                    Log.e("FriendChattingActivity", "刷新红包状态异常: " + e.getMessage());
                }
                return;
            case 1:
                FriendChattingActivity tChat2 = (FriendChattingActivity) this.target;
                // The argument is the exception from a failed claim; its message is formatted into
                // the localized warning toast.
                Exception exc = (Exception) this.argument;
                ImageUtils.showToast(tChat2, LocaleStrings.formatText(tChat2, "red_packet_claim_failed_format", exc.getMessage()), 0, WidgetUtils.ToastType.WARN);
                return;
            case 2:
                // Hands the string back to Flutter and does nothing else, so the code that
                // schedules this task decides which thread answers.
                MethodChannel.Result methodResult = (MethodChannel.Result) this.target;
                methodResult.success((String) this.argument);
                return;
            case 3:
                FriendInfoFlutterActivity friendInfoFlutterActivity = (FriendInfoFlutterActivity) this.target;
                String infoText = (String) this.argument;
                FriendInfoUtils.showText(friendInfoFlutterActivity, infoText.trim());
                return;
            case 4:
                FriendRequestsFlutterActivity friendRequestsFlutterActivity = (FriendRequestsFlutterActivity) this.target;
                MethodChannel.Result result = (MethodChannel.Result) this.argument;
                // The list is built outside the try, so the reply below is sent even when loading
                // fails, giving Flutter an empty or partly filled list rather than no answer.
                ArrayList requestList = new ArrayList();
                try {
                    DataFromServer response = OfflineDataTask.fetchOfflineFriendRequests(friendRequestsFlutterActivity);
                    if (response != null && response.isSuccess() && response.getReturnValue() != null) {
                        ArrayList users = HttpApi.parseUserList((String) response.getReturnValue());
                        friendRequestsFlutterActivity.requests = users == null ? new ArrayList() : users;
                        long lastReadTime = LoginInfoStore.getLastReadTime(friendRequestsFlutterActivity);
                        Iterator iterator = friendRequestsFlutterActivity.requests.iterator();
                        while (iterator.hasNext()) {
                            UserEntity userEntity = (UserEntity) iterator.next();
                            // ex10 holds the request time; null or empty yields 0, while a
                            // non-numeric value makes parseLong throw, which ends the loop and
                            // leaves only the entries added so far.
                            long requestTime = (userEntity.getEx10() == null ? "" : userEntity.getEx10()).isEmpty() ? 0L : Long.parseLong(userEntity.getEx10() == null ? "" : userEntity.getEx10());
                            // Example: ex10 "1700000500" with a last read time of 1700000000 marks
                            // the request unread; a time equal to the last read time counts as
                            // read.
                            boolean isUnread = requestTime > lastReadTime;
                            String avatarUrl = AvatarHelper.getAvatarUrl(userEntity.getUser_uid() == null ? "" : userEntity.getUser_uid());
                            if (avatarUrl == null) {
                                avatarUrl = "";
                            }
                            HashMap requestMap = new HashMap();
                            // Each string field is replaced by "" when null, so the map sent to
                            // Flutter holds no nulls for these keys.
                            requestMap.put("userId", userEntity.getUser_uid() == null ? "" : userEntity.getUser_uid());
                            requestMap.put("nickname", userEntity.getNickname() == null ? "" : userEntity.getNickname());
                            requestMap.put("avatarUrl", avatarUrl);
                            requestMap.put("message", userEntity.getEx1() == null ? "" : userEntity.getEx1());
                            requestMap.put("time", FriendRequestsFlutterActivity.formatMessageTime(requestTime));
                            requestMap.put("isUnread", Boolean.valueOf(isUnread));
                            requestList.add(requestMap);
                        }
                        // Unread counters are cleared only after a successful fetch; on failure or
                        // an unsuccessful response they stay as they were.
                        MyApplication.sInstance.imManager.fileTransferManager.setCount(0);
                        AlarmsProvider roomAlarms = MyApplication.sInstance.imManager.notificationHelper;
                        // indexOfAlarm(1, null) locates the entry whose count is reset to zero.
                        roomAlarms.setCount(roomAlarms.indexOfAlarm(1, null), 0);
                    }
                } catch (Exception e) {
                    Log.e("FriendRequestsFlutter", "加载好友请求失败", e);
                }
                HashMap responseMap = new HashMap();
                responseMap.put("requests", requestList);
                // The reply is posted to mainHandler because Flutter method channel results are
                // answered on the platform main thread.
                friendRequestsFlutterActivity.mainHandler.post(new ReplyRunnable(result, responseMap, 17));
                return;
            case 8:
                GroupChattingActivity groupChattingActivity = (GroupChattingActivity) this.target;
                ArrayList loadedMessages = (ArrayList) this.argument;
                // The first visible row and its pixel offset are captured before inserting, so the
                // view can be kept on the same message afterwards.
                if (loadedMessages != null && loadedMessages.size() > 0) {
                    int firstVisiblePosition = groupChattingActivity.listView.getFirstVisiblePosition();
                    View childAt = groupChattingActivity.listView.getChildAt(0);
                    int top = childAt != null ? childAt.getTop() : 0;
                    ObservableList groupSession = groupChattingActivity.groupSession;
                    GroupChatMessageCache groupChatMessageCache = MyApplication.sInstance.imManager.chatHistory;
                    // Throws if the chat history cache is absent. The task then ends before any
                    // list change or reset of the loading flag.
                    Objects.requireNonNull(groupChatMessageCache);
                    if (groupSession != null && !loadedMessages.isEmpty()) {
                        synchronized (groupSession) {
                            Iterator messageIterator = loadedMessages.iterator();
                            while (messageIterator.hasNext()) {
                                // Each loaded message is inserted into the session while holding
                                // its lock; the remaining arguments are passed as false and 0.
                                groupSession.insert((Message) messageIterator.next(), false, 0);
                            }
                        }
                    }
                    groupChattingActivity.chatAdapter.notifyDataSetChanged();
                    // The selection is shifted by the number of rows inserted above. Example:
                    // first visible row 3 with top -12 and 20 loaded messages selects row 23 at
                    // -12, so the same message stays on screen.
                    groupChattingActivity.listView.setSelectionFromTop(firstVisiblePosition + loadedMessages.size(), top);
                }
                // A batch of fewer than 20, including null or empty, clears isFirstLoad; loading
                // is reset in every case so another load can start.
                if (loadedMessages == null || loadedMessages.size() < 20) {
                    groupChattingActivity.isFirstLoad = false;
                }
                groupChattingActivity.loading = false;
                return;
            case 9:
                GroupRedPacketSendActivity groupRedPacketSendActivity = (GroupRedPacketSendActivity) this.target;
                DataFromServer createResult = (DataFromServer) this.argument;
                // The button is re-enabled before anything else, so the user can retry whatever
                // the outcome.
                groupRedPacketSendActivity.sendButton.setEnabled(true);
                groupRedPacketSendActivity.sendButton.setText(LocaleStrings.translate(groupRedPacketSendActivity, "red_packet_put_money"));
                if (!createResult.isSuccess()) {
                    // On failure, the server's return value or a localized unknown-error text is
                    // put into the message, and needsDialog decides whether it appears as a dialog
                    // or a toast.
                    String failMessage = LocaleStrings.formatText(groupRedPacketSendActivity, "red_packet_network_failed_format", createResult.getReturnValue() != null ? createResult.getReturnValue().toString() : LocaleStrings.translate(groupRedPacketSendActivity, "location_unknown_error"));
                    if (RedPacketUtils.needsDialog(failMessage)) {
                        RedPacketUtils.showDialog(groupRedPacketSendActivity, failMessage);
                    } else {
                        ImageUtils.showToast(groupRedPacketSendActivity, failMessage, 0, WidgetUtils.ToastType.WARN);
                    }
                } else {
                    try {
                        String responseText = null;
                        if (createResult.getReturnValue() != null) {
                            responseText = createResult.getReturnValue().toString();
                        }
                        // A success with no body only warns, since there is no packet to pay for.
                        if (responseText == null) {
                            ImageUtils.showToast(groupRedPacketSendActivity, LocaleStrings.translate(groupRedPacketSendActivity, "red_packet_server_empty"), 0, WidgetUtils.ToastType.WARN);
                        } else {
                            JSONObject createJson = JSON.parseObject(responseText);
                            if (createJson.getIntValue("code") == 0) {
                                String createdPacketId = createJson.getString("packet_id");
                                String tradeNo = createJson.getString("trade_no");
                                Log.i("GroupRedPacketSendActivity", "群红包创建成功: packetId=" + createdPacketId + ", tradeNo=" + tradeNo);
                                // Code 0 opens the payment screen with request code 1001. It
                                // passes the new packet id and trade number together with the
                                // amount, count, group, greeting and type held on the activity.
                                groupRedPacketSendActivity.startActivityForResult(RedPacketPaymentActivity.createIntent(groupRedPacketSendActivity, createdPacketId, tradeNo, groupRedPacketSendActivity.totalAmount, groupRedPacketSendActivity.packetCount, groupRedPacketSendActivity.groupId, groupRedPacketSendActivity.greeting, groupRedPacketSendActivity.packetType), 1001);
                            } else {
                                // A missing server message falls back to the localized
                                // create-failed text, shown the same dialog-or-toast way as a
                                // network failure.
                                String errorMessage = createJson.getString("message");
                                if (errorMessage == null) {
                                    errorMessage = LocaleStrings.translate(groupRedPacketSendActivity, "red_packet_create_failed");
                                }
                                if (RedPacketUtils.needsDialog(errorMessage)) {
                                    RedPacketUtils.showDialog(groupRedPacketSendActivity, errorMessage);
                                } else {
                                    ImageUtils.showToast(groupRedPacketSendActivity, errorMessage, 0, WidgetUtils.ToastType.WARN);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors are logged and replaced by a generic parse-failed toast.
                        LogUtils.logError(e, new StringBuilder("解析响应失败: "), "GroupRedPacketSendActivity", e);
                        ImageUtils.showToast(groupRedPacketSendActivity, LocaleStrings.translate(groupRedPacketSendActivity, "red_packet_parse_failed"), 0, WidgetUtils.ToastType.WARN);
                    }
                }
                return;
            case 10:
                GroupsFlutterActivity groupsFlutterActivity = (GroupsFlutterActivity) this.target;
                MethodChannel.Result groupsResult = (MethodChannel.Result) this.argument;
                Handler handler = groupsFlutterActivity.mainHandler;
                try {
                    ArrayList groupList = new ArrayList();
                    // The session manager's target is read as the list of sessions; a null list
                    // yields an empty reply rather than an error.
                    ObservableList groupsSource = (ObservableList) MyApplication.sInstance.imManager.sessionManager.target;
                    if (groupsSource != null) {
                        ArrayList groupItems = groupsSource.items;
                        // groupItems is checked for null in the loop condition, so a null items
                        // list simply gives no entries.
                        for (int index = 0; groupItems != null && index < groupItems.size(); index++) {
                            Object item = groupItems.get(index);
                            if (item instanceof GroupEntity) {
                                GroupEntity groupEntity = (GroupEntity) item;
                                // In selection mode with chat type 2, the group equal to toId is
                                // left out of the list.
                                if (groupsFlutterActivity.selectionMode && groupsFlutterActivity.chatType == 2 && groupEntity.getG_id() != null && groupEntity.getG_id().equals(groupsFlutterActivity.toId)) {
                                    continue;
                                } else {
                                    String groupId = groupEntity.getG_id() == null ? "" : groupEntity.getG_id();
                                    boolean isOwner = GroupChatHelper.isCurrentUser(groupEntity.getG_owner_user_uid());
                                    boolean notifyEnabled = LoginInfoStore.isNotifyEnabled(groupsFlutterActivity, groupId);
                                    HashMap groupMap = new HashMap();
                                    groupMap.put("id", groupId);
                                    groupMap.put("name", groupEntity.getG_name() != null ? groupEntity.getG_name() : "");
                                    String groupAvatarUrl = GroupsFragment.buildAvatarUrl(groupId);
                                    if (groupAvatarUrl == null) {
                                        groupAvatarUrl = "";
                                    }
                                    groupMap.put("avatarUrl", groupAvatarUrl);
                                    // A missing member count is sent as "0"; isMuted below is the
                                    // inverse of the stored notify setting for this group.
                                    groupMap.put("memberCount", groupEntity.getG_member_count() != null ? groupEntity.getG_member_count() : "0");
                                    groupMap.put("isOwner", Boolean.valueOf(isOwner));
                                    groupMap.put("isMuted", Boolean.valueOf(!notifyEnabled));
                                    groupMap.put("createTime", groupEntity.getCreate_time() != null ? groupEntity.getCreate_time() : "");
                                    groupList.add(groupMap);
                                }
                            }
                        }
                    }
                    // Success and caught failure each answer the Flutter call once through
                    // mainHandler, with the group list or the exception.
                    handler.post(new ResultReplyRunnable(groupList, groupsResult, 3));
                    return;
                } catch (Exception e) {
                    Log.e("GroupsFlutterActivity", "loadGroups failed", e);
                    handler.post(new ErrorResultRunnable(groupsResult, e, 23));
                    return;
                }
            case 21:
                // A one-element array shared with the shutdown-ack path; setting its element to
                // true before this runs cancels the forced cleanup.
                boolean[] ackReceived = (boolean[]) this.target;
                Runnable cleanupTask = (Runnable) this.argument;
                // If no ack has arrived, the cleanup runs here; otherwise this task does nothing.
                if (!ackReceived[0]) {
                    Log.w("RainbowAV_LK", "[LiveKit] shutdown ack 超时（2s），强制收尾");
                    cleanupTask.run();
                    return;
                }
                return;
            case 22:
                ((LiveKitManager) this.target).callHandler = (TaggedDispatcher) this.argument;
                return;
            case 23:
                GroupChatHelper groupChatHelper = (GroupChatHelper) this.target;
                // Reports a token fetch failure to the LiveKit manager held by the helper: both
                // token values are null and the IOException message carries the error.
                LiveKitManager.onTokenFetched((LiveKitManager) groupChatHelper.target, null, null, ((IOException) this.argument).getMessage());
                return;
            case 24:
                LiveStreamActivity liveStreamActivity = (LiveStreamActivity) this.target;
                String message = (String) this.argument;
                // Resets the streaming flag and re-enables the button so a new attempt can start,
                // then shows the failure text.
                liveStreamActivity.streaming = false;
                liveStreamActivity.startStopButton.setEnabled(true);
                liveStreamActivity.statusText.setText("连接失败: " + message);
                return;
            case 25:
                BackgroundTimerTask backgroundTimerTask = (BackgroundTimerTask) this.target;
                ((LiveStreamActivity) backgroundTimerTask.target).durationText.setText((String) this.argument);
                return;
            case 26:
                ImMessageRouter imMessageRouter = (ImMessageRouter) this.target;
                byte[] body = (byte[]) this.argument;
                // An empty body is logged and dropped; nothing is parsed or acknowledged.
                if (body.length == 0) {
                    Log.d("uk3", "【IMCORE-TCP】无效的fullProtocalOfBody（null 或 .length == 0）！");
                    return;
                }
                // Any exception while parsing or handling is logged as a warning and the packet is
                // dropped.
                try {
                    Protocal protocal = ProtocalFactory.parse(body, body.length);
                    // QoS packets are acknowledged by recording their fingerprint and sending an
                    // ACK, except for a login response whose code is non-zero.
                    if (protocal.isQoS()) {
                        // A failed login response gets no ACK, but it still reaches the type
                        // switch below and is passed to handleLoginResponse.
                        if (protocal.getType() == 50 && ProtocalFactory.parsePLoginInfoResponse(protocal.getDataContent()).getCode() != 0) {
                            if (ImLinkState.debug) {
                                Log.d("uk3", "【IMCORE-TCP】【BugFIX】这是服务端的登陆返回响应包，且服务端判定登陆失败(即code!=0)，本次无需发送ACK应答包！");
                            }
                        } else {
                            MeetingHelper meetingHelper = MeetingHelper.getInstance();
                            String fp = protocal.getFp();
                            // A fingerprint already in the map marks a resend of a packet that has
                            // already been received.
                            if (((ConcurrentHashMap) meetingHelper.context).containsKey(fp)) {
                                if (ImLinkState.debug) {
                                    Log.d("uk3", "【IMCORE-TCP】【QoS机制】" + protocal.getFp() + "已经存在于发送列表中，这是重复包，通知应用层收到该包罗！");
                                }
                                // duplicate packet: acknowledge it again but do not dispatch it twice
                                MeetingHelper.getInstance().recordQoSFingerprint(protocal);
                                ImMessageRouter.sendQoSBack(protocal);
                                return;
                            }
                            // On first arrival the fingerprint is recorded so later copies are
                            // caught by the check above; the packet is acknowledged and then
                            // dispatched by type.
                            MeetingHelper.getInstance().recordQoSFingerprint(protocal);
                            ImMessageRouter.sendQoSBack(protocal);
                        }
                    }
                    // Types 2, 4, 50, 52 and 54 go to their handlers; 51 only records the reply
                    // time; other types are logged and ignored.
                    switch (protocal.getType()) {
                        case 2:
                            ImMessageRouter.dispatchMessage(protocal);
                            return;
                        case 4:
                            ImMessageRouter.handleQoSAck(protocal);
                            return;
                        case 50:
                            imMessageRouter.handleLoginResponse(protocal);
                            return;
                        case 51:
                            if (ImLinkState.debug) {
                                Log.d("uk3", "【IMCORE-TCP】收到服务端回过来的Keep Alive心跳响应包.");
                            }
                            // The arrival time of the heartbeat reply is stored in the scheduler's
                            // lastResponseTime.
                            HeartbeatScheduler.getInstance().lastResponseTime.set(System.currentTimeMillis());
                            return;
                        case 52:
                            ImMessageRouter.handleErrorResponse(protocal);
                            return;
                        case 54:
                            ImMessageRouter.handleKickout(protocal);
                            return;
                        default:
                            Log.w("uk3", "【IMCORE-TCP】收到的服务端消息类型：" + protocal.getType() + "，但目前该类型客户端不支持解析和处理！");
                            return;
                    }
                } catch (Exception e) {
                    Log.w("uk3", "【IMCORE-TCP】处理消息的过程中发生了错误.", e);
                    return;
                }
            case 27:
                String workspaceUid = (String) this.argument;
                ActivityTask2 activityTask2 = (ActivityTask2) this.target;
                // Blocking refresh of the IM token for the given workspace.
                ImTokenRefresher.Result refreshResult = ImTokenRefresher.refresh(workspaceUid);
                UserEntity localUser = MyApplication.sInstance.imManager.currentUser;
                // Recovery needs both an OK result and a current user; the user's uid and token
                // are then posted to the main thread in a TokenUpdate.
                if (refreshResult == ImTokenRefresher.Result.OK && localUser != null) {
                    AppExecutors.postToMain(new TokenUpdate(localUser.getUser_uid(), localUser.getToken(), 0));
                    return;
                }
                // Any other result, or a missing user, is logged, and activityTask2 is posted to
                // the main thread instead.
                Log.w(LoginHelper.TAG, "IM refresh token 恢复失败(" + refreshResult + ")，走原有 token 失效流程");
                AppExecutors.postToMain(activityTask2);
                return;
            default:
                // Every taskType without its own case ends here, so target must be a
                // ProtocalResultCallback. Its current value is read now and posted to the main
                // thread in a DispatchRunnable5 with the value 9.
                ProtocalResultCallback sourceHolder = (ProtocalResultCallback) this.target;
                int currentValue = sourceHolder.getValue();
                AppExecutors.postToMain(new DispatchRunnable5(sourceHolder, currentValue, 9));
                return;
        }
    }

    /**
     * General constructor. Its parameter order is type, target, argument, while the task-27
     * constructor takes the argument first.
     */
    public SwitchRunnable(int i, Object obj, Object obj2) {
        this.taskType = i;
        this.target = obj;
        this.argument = obj2;
    }
}
