/*
 * Runs one of several unrelated jobs chosen by kind. It uses four untyped slots (target, value,
 * result and key), whose meaning changes with kind and which run() casts back to concrete types.
 * Six kinds answer Flutter method calls: 0, 7, 15 and 19 post their reply through the owner's main
 * Handler, while 13 and 25 call the MethodChannel.Result directly, so they expect to already be on
 * the platform thread. Other kinds handle a red-packet claim reply, delete a meeting over HTTP,
 * open a chat, answer a multi-device request or forward voice-room events. A kind with no case
 * does nothing.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.main.AddFriendFlutterActivity;
import com.selsatec.chat.logic.main.ForwardTargetFlutterActivity;
import com.selsatec.chat.logic.main.FriendInfoFlutterActivity;
import com.selsatec.chat.logic.main.MessageReportFlutterActivity;
import com.selsatec.chat.logic.main.TransferOwnerFlutterActivity;
import com.selsatec.chat.logic.meeting.MeetingManager;
import com.selsatec.chat.logic.search.model.MsgSummaryContentDTO;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.GroupMemberEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.devsupport.DefaultDevLoadingViewImplementation;
import com.facebook.react.devsupport.DevSupportManagerBase;
import com.facebook.react.modules.camera.ImageStoreManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.x52im.mobileimsdk.server.protocal.Protocal;

import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public final class MultiTaskRunnable3 implements Runnable {
   // Selects which task run() performs.
   public final int kind;
   /**
    * The object the job acts on. Depending on kind, it is an activity, plugin, manager, list of
    * recent chats, dialog, context or holder.
    */
   public final Object target;
   /**
    * Usually a string input such as a user id, URL, packet id, keyword or event name. For kind 13
    * it is the friends list.
    */
   public final Object value;
   /**
    * Where the outcome goes. It is a MethodChannel.Result for the Flutter kinds, and otherwise a
    * red-packet Message, meeting callback, search summary, session id string or event map.
    */
   public final Object result;
   /**
    * A secondary input such as a request message, headers map, server response, host id, context,
    * channel, group list or member list.
    */
   public final Object key;

   /**
    * Fixes kind 15, the checked friend request from the friend info page; the request message goes
    * in key.
    */
   public MultiTaskRunnable3(FriendInfoFlutterActivity object, String value, MethodChannel.Result result, String key) {
      this.kind = 15;
      this.target = object;
      this.value = value;
      this.result = result;
      this.key = key;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         // Sends a friend request and posts true to the Flutter result only when the helper
         // returns 0; any exception is logged and becomes an error reply instead.
         case 0:
            {
               AddFriendFlutterActivity activity = (AddFriendFlutterActivity) this.target;
               String friendUid = (String) this.value;
               String requestMessage = (String) this.key;
               MethodChannel.Result callResult = (MethodChannel.Result) this.result;
               // The Flutter result must be answered on the main thread, so both outcomes go
               // through this handler.
               Handler handler = activity.mainHandler;
               try {
                  UserEntity user = MyApplication.sInstance.imManager.currentUser;
                  if (user != null && user.getMaxFriend() != null) {
                     try {
                        Integer.parseInt(user.getMaxFriend());
                     } catch (Exception ignored) {
                     }
                  }
                  boolean sent = AddFriendHelper.sendAddFriendRequest(activity, friendUid, requestMessage) == 0;
                  handler.post(new ReplyRunnable(callResult, sent, 0));
               } catch (Exception e) {
                  Log.e("AddFriendFlutterActivity", "\u53d1\u9001\u597d\u53cb\u8bf7\u6c42\u5931\u8d25", e);
                  handler.post(new ErrorResultRunnable(callResult, e, 0));
               }
               return;
            }
         // Downloads icon bytes for a Flutter call and posts them back on the main handler. Any
         // failure, including a null url reaching trim(), is logged and turned into an error
         // reply.
         case 7:
            {
               IconHttpPlugin plugin = (IconHttpPlugin) this.target;
               String url = (String) this.value;
               Map headers = (Map) this.key;
               MethodChannel.Result callResult = (MethodChannel.Result) this.result;
               Handler handler = plugin.mainHandler;
               try {
                  // Surrounding whitespace is dropped before the fetch, but the log line below
                  // still shows the untrimmed url.
                  byte[] bytes = IconHttpPlugin.fetchBytes(url.trim(), headers);
                  handler.post(new ReplyRunnable(callResult, bytes, 3));
               } catch (Exception e) {
                  Log.w("DappIconHttp", "fetch fail url=" + url, e);
                  handler.post(new ErrorResultRunnable(callResult, e, 1));
               }
               return;
            }
         // Packs the three prepared lists into one map under recentChats, friends and groups and
         // answers the Flutter call directly, with no handler hop.
         case 13:
            {
               ArrayList recentChats = (ArrayList) this.target;
               ArrayList friends = (ArrayList) this.value;
               ArrayList groups = (ArrayList) this.key;
               MethodChannel.Result callResult = (MethodChannel.Result) this.result;
               Message pendingMessage = ForwardTargetFlutterActivity.pendingMessage;
               HashMap<String, Object> map = new HashMap<>();
               map.put("recentChats", recentChats);
               map.put("friends", friends);
               map.put("groups", groups);
               callResult.success(map);
               return;
            }
         // Handles the server reply to a red-packet claim. A failed request, a nonzero code or a
         // parse error each show a warning toast. Success shows the claimed amount, marks the
         // packet opened, sends a notice to the friend and reloads messages.
         case 14:
            {
               FriendChattingActivity activity = (FriendChattingActivity) this.target;
               DataFromServer response = (DataFromServer) this.key;
               Message redPacketMessage = (Message) this.result;
               String packetId = (String) this.value;
               int flag = FriendChattingActivity.defaultFlag;
               if (response.isSuccess()) {
                  try {
                     JSONObject object = JSON.parseObject((String) response.getReturnValue());
                     int code = object.getIntValue("code");
                     String serverMessage = object.getString("message");
                     // A nonzero code ends the job after one warning, using the server's message
                     // when present and the localized fallback otherwise.
                     if (code != 0) {
                        ImageUtils.showToast(activity,
                              serverMessage == null ? LocaleStrings.translate(activity, "red_packet_claim_failed") : serverMessage, 0,
                              WidgetUtils.ToastType.WARN);
                        return;
                     }
                     String amount = object.getString("claim_amount");
                     String currency = object.getString("currency");
                     // A missing or empty currency falls back to USDT for the toast and the notice
                     // alike.
                     if (currency == null || currency.isEmpty()) {
                        currency = "USDT";
                     }
                     // Normalizes the amount for display: 12.5000 becomes 12.5 and 1.00E+2 becomes
                     // 100. Any zero, such as 0.000, is replaced by an unscaled zero so it prints
                     // as 0. A null or non-numeric amount throws here and is shown unchanged.
                     try {
                        BigDecimal decimal = new BigDecimal(amount);
                        amount = (decimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0)
                              : decimal.stripTrailingZeros()).toPlainString();
                     } catch (Exception ignored) {
                     }
                     ImageUtils.showToast(activity, LocaleStrings.formatText(activity, "red_packet_claim_success_format", amount, currency), 0,
                           WidgetUtils.ToastType.OK);
                     activity.markRedPacketOpened(redPacketMessage);
                     // Notify the friend that the red packet was claimed; failures here are only logged.
                     try {
                        // The notice names the current user by nickname, or by a localized generic
                        // label when the user or nickname is missing.
                        UserEntity user = MyApplication.sInstance.imManager.currentUser;
                        String notice = LocaleStrings.formatText(activity, "red_packet_claim_notice_format",
                              user != null && user.getNickname() != null ? user.getNickname()
                                    : LocaleStrings.translate(activity, "red_packet_user"), amount, currency, packetId);
                        String friendId = activity.friendId;
                        // A fresh fingerprint is shared by the outgoing notice and its send
                        // observer, so the observer can match this send.
                        String fingerPrint = Protocal.genFingerPrint();
                        MessageSendObserver observer = new MessageSendObserver(0, activity, notice, fingerPrint, friendId);
                        ShareHelper.sendMessage(activity, 0, 90, friendId, null, notice, fingerPrint, null, null, observer);
                     } catch (Exception e) {
                        Log.e("FriendChattingActivity",
                              "\u53d1\u9001\u7ea2\u5305\u9886\u53d6\u901a\u77e5\u5931\u8d25: " + e.getMessage());
                     }
                     // The reload is keyed by the packet id and runs whether or not the notice was
                     // sent.
                     activity.loadMessagesAsync(packetId);
                  } catch (Exception e) {
                     LogUtils.logError(e, new StringBuilder("\u89e3\u6790\u9886\u53d6\u7ed3\u679c\u5931\u8d25: "),
                           "FriendChattingActivity", e);
                     ImageUtils.showToast(activity, LocaleStrings.translate(activity, "red_packet_claim_failed"), 0, WidgetUtils.ToastType.WARN);
                  }
               } else {
                  // When the request itself failed, the raw return value is formatted into the
                  // warning.
                  ImageUtils.showToast(activity,
                        LocaleStrings.formatText(activity, "red_packet_claim_failed_format", String.valueOf(response.getReturnValue())), 0,
                        WidgetUtils.ToastType.WARN);
               }
               return;
            }
         // Checks a friend request before sending it and answers Flutter with a map of ok and
         // reason, posted on the main handler.
         case 15:
            {
               FriendInfoFlutterActivity activity = (FriendInfoFlutterActivity) this.target;
               String friendUid = (String) this.value;
               MethodChannel.Result callResult = (MethodChannel.Result) this.result;
               String requestMessage = (String) this.key;
               Handler handler = activity.mainHandler;
               // Defaults to ok false with reason failed. The checks below change the reason only
               // on paths that post and return at once, so an exception still replies with failed.
               HashMap<String, Object> map = new HashMap<>();
               map.put("ok", Boolean.FALSE);
               map.put("reason", "failed");
               try {
                  UserEntity user = MyApplication.sInstance.imManager.currentUser;
                  String userUid;
                  // The assignment inside the condition reads the uid once. A missing user or uid
                  // leaves userUid empty, which the next check rejects.
                  if (user == null || (userUid = user.getUser_uid()) == null) {
                     userUid = "";
                  }
                  if (user == null || friendUid == null || friendUid.isEmpty() || userUid.isEmpty()) {
                     handler.post(new ReplyRunnable(callResult, map, 12));
                     return;
                  }
                  // A request to oneself is refused with reason self.
                  if (friendUid.equals(userUid)) {
                     map.put("reason", "self");
                     handler.post(new ReplyRunnable(callResult, map, 13));
                     return;
                  }
                  ComponentHolder friendComponent = MyApplication.sInstance.imManager.heartbeatManager;
                  // A uid already in the friends map is refused with reason already. With no
                  // component loaded, this check and the limit check are skipped.
                  if (friendComponent != null && ((ConcurrentHashMap) friendComponent.friendsMap).containsKey(friendUid)) {
                     map.put("reason", "already");
                     handler.post(new ReplyRunnable(callResult, map, 14));
                     return;
                  }
                  // An absent, unparsable or nonpositive max_friend disables the limit. For
                  // example, a max of 500 with 500 roster entries yields reason limit, while 499
                  // entries let the request through.
                  int maxFriend = 0;
                  if (user.getMaxFriend() != null) {
                     try {
                        maxFriend = Integer.parseInt(user.getMaxFriend());
                     } catch (Exception ignored) {
                     }
                  }
                  if (maxFriend > 0 && friendComponent != null && ((ObservableList) friendComponent.rosterData).items.size() >= maxFriend) {
                     map.put("reason", "limit");
                     handler.post(new ReplyRunnable(callResult, map, 15));
                     return;
                  }
                  // Only a helper return of 0 marks success and clears the reason; any other
                  // return code replies with reason failed.
                  if (AddFriendHelper.sendAddFriendRequest(activity, friendUid, requestMessage) == 0) {
                     map.put("ok", Boolean.TRUE);
                     map.put("reason", "");
                  }
               } catch (Exception e) {
                  Log.e("FriendInfoFlutterAct", "sendFriendRequest \u5931\u8d25", e);
               }
               // Reached after sending or after an exception; each early exit above has already
               // posted its own reply.
               handler.post(new ReplyRunnable(callResult, map, 16));
               return;
            }
         // Deletes a meeting with an HTTP DELETE and reports the outcome to the callback on the
         // manager's main handler.
         case 18:
            {
               MeetingManager manager = (MeetingManager) this.target;
               String meetingId = (String) this.value;
               String hostId = (String) this.key;
               MeetingRequestCallback callback = (MeetingRequestCallback) this.result;
               try {
                  String url = "https://meetings.example/api/meetings/" + meetingId;
                  // host_id is added as a query parameter only when a host id was given.
                  String requestUrl = hostId != null ? url + "?host_id=" + hostId : url;
                  // The url goes through AppEnvironment.route before the connection opens. Connect
                  // and read each time out after 15 seconds.
                  HttpURLConnection connection = (HttpURLConnection) new URL(AppEnvironment.route(requestUrl)).openConnection();
                  connection.setRequestMethod("DELETE");
                  connection.setConnectTimeout(15000);
                  connection.setReadTimeout(15000);
                  JsonObject response = JsonParser.parseString(MeetingManager.readResponse(connection))
                        .getAsJsonObject();
                  // A body with no success field makes get() return null and throw, which the
                  // catch below reports as an exception.
                  if (response.get("success").getAsBoolean()) {
                     // Entries with this id are removed while holding the list's monitor, and
                     // removal finishes before the refresh and the callback are queued.
                     synchronized (manager.meetings) {
                        manager.meetings.removeIf(new MeetingIdMatcher(meetingId));
                     }
                     manager.mainHandler.post(new DispatchRunnable10(manager, 2));
                     manager.mainHandler.post(new TaskRunnable6(6, callback, null));
                  } else {
                     // Server error text is passed on when present, otherwise a fixed fallback
                     // message.
                     String error = response.has("error") ? response.get("error").getAsString()
                           : "\u5220\u9664\u5931\u8d25";
                     manager.mainHandler.post(new TaskRunnable6(4, callback, error));
                  }
               } catch (Exception e) {
                  // Network, parse and missing-field failures all reach the callback as the
                  // exception itself.
                  Log.e("MeetingManager", "Failed to delete meeting", e);
                  manager.mainHandler.post(new TaskRunnable6(5, callback, e));
               }
               return;
            }
         // Reports a message and posts true only when the server succeeded and returned 1. A
         // missing reason is sent as 0 and a missing detail as empty text. Any exception,
         // including a null current user, posts false.
         case 19:
            {
               MessageReportFlutterActivity activity = (MessageReportFlutterActivity) this.target;
               String reason = (String) this.value;
               String detail = (String) this.key;
               MethodChannel.Result callResult = (MethodChannel.Result) this.result;
               int flag = MessageReportFlutterActivity.DEFAULT_CODE;
               boolean reported = false;
               try {
                  DataFromServer response = HttpApi.submitMessageReport(MyApplication.sInstance.imManager.currentUser.getUser_uid(), activity.reportedUid, activity.chatType,
                        activity.groupId, activity.msgFingerprint, activity.msgContent,
                        reason == null ? "0" : reason, detail == null ? "" : detail);
                  reported = response.isSuccess() && "1".equals(String.valueOf(response.getReturnValue()));
               } catch (Exception e) {
                  Log.e("MessageReportFlutter", "\u4e3e\u62a5\u6d88\u606f\u5931\u8d25", e);
               }
               activity.mainHandler.post(new ReplyRunnable(callResult, reported, 3));
               return;
            }
         // Dismisses the progress dialog, ignoring any error from it, then opens the chat detail
         // for the summary and keyword either way.
         case 21:
            {
               Dialog dialog = (ProgressDialog) this.target;
               Context context = (Context) this.key;
               MsgSummaryContentDTO summary = (MsgSummaryContentDTO) this.result;
               String keyword = (String) this.value;
               try {
                  dialog.dismiss();
               } catch (Exception ignored) {
               }
               SearchScope.openChatDetail(context, summary, keyword);
               return;
            }
         // Answers a multi-device request identified by sid. A cipher built from the two strings
         // is sent with act put; when none could be built, act deny is sent with reason
         // unavailable. The act and the response code are then logged.
         case 22:
            {
               Context context = (Context) this.target;
               String first = (String) this.value;
               String second = (String) this.key;
               String sid = (String) this.result;
               String cipher = PcRequestHelper.buildCipher(context, first, second);
               JSONObject payload = new JSONObject();
               payload.put("sid", sid);
               if (cipher != null) {
                  payload.put("act", "put");
                  payload.put("cipher", cipher);
               } else {
                  payload.put("act", "deny");
                  payload.put("reason", "unavailable");
               }
               JSONObject response = PcRequestHelper.sendRequest(1027, payload);
               Log.i("MultiDevice",
                     "\u56de\u5e94\u7535\u8111\u7684\u51ed\u636e\u7eed\u671f\u8bf7\u6c42 act="
                           + payload.getString("act") + " code=" + response.getString("code"));
               return;
            }
         // Forwards a voice-room event map to Dart as onVoiceRoomEvent. For conferenceTerminated,
         // the holder's fragment then unregisters its mute receiver. If invokeMethod throws, that
         // step is skipped and the error is only logged.
         case 23:
            {
               TaggedHolder holder = (TaggedHolder) this.target;
               MethodChannel channel = (MethodChannel) this.key;
               HashMap event = (HashMap) this.result;
               String eventName = (String) this.value;
               try {
                  channel.invokeMethod("onVoiceRoomEvent", event);
                  if ("conferenceTerminated".equals(eventName)) {
                     MineImagePickerFragment.unregisterMuteReceiver((MineImagePickerFragment) holder.secondary);
                  }
               } catch (Exception e) {
                  Log.e("MyFlutter", "[VoiceRoomMute] invokeMethod failed: " + e.getMessage());
               }
               return;
            }
         // Builds maps of userId, nickname, nicknameInGroup and avatarUrl for each member except
         // the one whose uid equals excludedUid. A null member list gives an empty list.
         case 25:
            {
               ArrayList members = (ArrayList) this.key;
               String excludedUid = (String) this.value;
               MethodChannel.Result callResult = (MethodChannel.Result) this.result;
               int flag = TransferOwnerFlutterActivity.DEFAULT_CODE;
               ArrayList<HashMap<String, Object>> list = new ArrayList<>();
               if (members != null) {
                  for (GroupMemberEntity entity : (ArrayList<GroupMemberEntity>) members) {
                     // excludedUid must be non-null whenever members is non-empty, since equals is
                     // called on it.
                     if (excludedUid.equals(entity.getUser_uid())) {
                        continue;
                     }
                     HashMap<String, Object> map = new HashMap<>();
                     String userUid = entity.getUser_uid();
                     // Null text fields become empty strings, but the avatar lookup below still
                     // receives the raw uid, which may be null.
                     if (userUid == null) {
                        userUid = "";
                     }
                     map.put("userId", userUid);
                     String nickname = entity.getNickname();
                     if (nickname == null) {
                        nickname = "";
                     }
                     map.put("nickname", nickname);
                     String nicknameInGroup = entity.getNickname_ingroup();
                     if (nicknameInGroup == null) {
                        nicknameInGroup = "";
                     }
                     map.put("nicknameInGroup", nicknameInGroup);
                     map.put("avatarUrl", AvatarHelper.getAvatarUrl(entity.getUser_uid()));
                     list.add(map);
                  }
               }
               HashMap<String, Object> map = new HashMap<>();
               map.put("members", list);
               callResult.success(map);
               return;
            }
      }
   }

   /**
    * Fixes kind 25; the member list goes in key and the excluded uid in value.
    */
   public MultiTaskRunnable3(TransferOwnerFlutterActivity object, ArrayList key, String value, MethodChannel.Result result) {
      this.kind = 25;
      this.target = object;
      this.key = key;
      this.value = value;
      this.result = result;
   }

   /**
    * Generic form for the remaining kinds; value is the second argument and key the third.
    */
   public MultiTaskRunnable3(Object object, Object value, Object key, Object result, int kind) {
      this.kind = kind;
      this.target = object;
      this.value = value;
      this.key = key;
      this.result = result;
   }

   /**
    * Takes key second, result third and a String value fourth. Passing arguments in the other
    * generic constructor's order swaps the slots and breaks the casts in run().
    */
   public MultiTaskRunnable3(Object object, Object key, Object result, String value, int kind) {
      this.kind = kind;
      this.target = object;
      this.key = key;
      this.result = result;
      this.value = value;
   }
}
