/*
 * Runs one of six background jobs on whatever thread executes it, picking the job by taskType and
 * casting the five untyped argument slots to the types that job expects. Jobs 2, 3 and 5 do
 * blocking network work and hand their outcome back by posting a runnable to a main-thread
 * Handler. Job 1 acts on a server response for a friend, and jobs 4 and 6 answer a Flutter result
 * that races a timeout. The first constructor fills the slots in parameter order, while the second
 * puts the timeout runnable in secondArg and the handler in thirdArg, which is where cases 4 and 6
 * read them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.AudioTrack;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.FriendInfoFlutterActivity;
import com.selsatec.chat.logic.meeting.MeetingInfo;
import com.selsatec.chat.logic.meeting.MeetingManager;
import com.selsatec.chat.logic.meeting.VoiceRoomFlutterActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.framework.dto.DataFromServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.flutter.plugin.common.MethodChannel;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

// Runs one of several background jobs, chosen by taskType.
public final class BackgroundTask implements Runnable {
    /**
     * Selects the switch case in run(); a value outside 1 to 6 makes run() do nothing.
     */
    public final int taskType;
    /**
     * The slots have no fixed meaning: each case casts them to its own types, so a task built with
     * the wrong types for its taskType fails with ClassCastException when run.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;

    /**
     * Slots are filled in parameter order, and the parameter names do not set what they hold; the
     * running case does, e.g. case 1 expects a DataFromServer in the second slot.
     */
    public BackgroundTask(Object context, Object relationInfo, Object userUid, Object success, Object cause, int taskType) {
        this.taskType = taskType;
        this.firstArg = context;
        this.secondArg = relationInfo;
        this.thirdArg = userUid;
        this.fourthArg = success;
        this.fifthArg = cause;
    }

    /**
     * Used for the first-wins reply in cases 4 and 6; timeoutTask lands in secondArg and handler
     * in thirdArg, matching the casts there.
     */
    public BackgroundTask(AtomicBoolean done, Handler handler, Runnable timeoutTask, MethodChannel.Result result, ArrayList list, int taskType) {
        this.taskType = taskType;
        this.firstArg = done;
        this.thirdArg = handler;
        this.secondArg = timeoutTask;
        this.fourthArg = result;
        this.fifthArg = list;
    }

    @Override
    public final void run() {
        switch(taskType) {
            case 1: {
                Activity activity = (FriendInfoFlutterActivity) firstArg;
                DataFromServer response = (DataFromServer) secondArg;
                String friendUid = (String) thirdArg;
                String remark = (String) fourthArg;
                MethodChannel.Result result = (MethodChannel.Result) fifthArg;
                int defaultCode = FriendInfoFlutterActivity.DEFAULT_CODE;
                // On success the friend's alarm and roster entry are dropped before the result is
                // answered and the activity closes; on failure only false is returned and the
                // activity stays open.
                if(response.isSuccess()) {
                    ChatClient client = MyApplication.sInstance.imManager;
                    ComponentHolder holder = client.heartbeatManager;
                    // With no holder, the local cleanup is skipped, but the call still reports
                    // success and finishes the activity.
                    if(holder != null) {
                        // A negative index means no alarm matches this friend, so removal is
                        // skipped.
                        int alarmIndex = client.notificationHelper.indexOfAlarm(4, friendUid);
                        if(alarmIndex >= 0) {
                            MyApplication.sInstance.imManager.notificationHelper.removeAlarm(activity, alarmIndex, true, true, true);
                        }
                        int listIndex = holder.indexOfKey(friendUid);
                        holder.rosterData.removeAt(listIndex, true);
                        holder.friendsMap.remove(friendUid);
                        // The follow-up job starts on its own thread, and only when both strings
                        // are non-null.
                        if(friendUid != null && remark != null) {
                            new Thread(new DappOpener(holder, 5, friendUid, remark)).start();
                        }
                    }

                    result.success(true);
                    activity.setResult(-1);
                    activity.finish();
                }
                else {
                    result.success(false);
                }
                return;
            }
            case 2: {
                FriendInfoFlutterActivity activity = (FriendInfoFlutterActivity) firstArg;
                String friendUid = (String) secondArg;
                String remark = (String) thirdArg;
                String description = (String) fourthArg;
                MethodChannel.Result result = (MethodChannel.Result) fifthArg;
                Handler handler = activity.mainHandler;
                try {
                    // This is a blocking call on the worker thread; afterwards the outcome goes to
                    // the activity's main handler, either as the response wrapper or, on any
                    // exception, as a failure reply.
                    DataFromServer response = HttpApi.saveRemark(friendUid, remark, description,
                            MyApplication.sInstance.imManager.currentUser.getUser_uid(), activity.friendId);
                    handler.post(new ChatActionRunnable(activity, response, friendUid, remark, description, result));
                }
                catch(Exception e) {
                    Log.e("FriendInfoFlutterAct", "saveRemark 失败", e);
                    handler.post(new ReplyRunnable2(7, result));
                }
                return;
            }
            case 3: {
                MeetingManager meetingManager = (MeetingManager) firstArg;
                String roomId = (String) secondArg;
                String userId = (String) thirdArg;
                String nickname = (String) fourthArg;
                String avatar = (String) fifthArg;
                try {
                    JsonObject request = new JsonObject();
                    request.addProperty("room_id", roomId);
                    request.addProperty("user_id", userId);
                    request.addProperty("nickname", nickname);
                    request.addProperty("avatar", avatar);
                    // The join request is sent synchronously; a network failure, or a missing or
                    // non-boolean success field, throws into the catch below, so the caller gets
                    // no callback in those cases.
                    JsonObject response = JsonParser.parseString(MeetingManager.postJson("https://meetings.example/api/participants/join", request.toString())).getAsJsonObject();
                    MeetingInfo meetingInfo = meetingManager.findByRoomId(roomId);
                    if(response.get("success").getAsBoolean() && meetingInfo != null) {
                        Iterator<MeetingInfo.Participant> participants = meetingInfo.getParticipants().iterator();
                        // Scanning by user id keeps the local list free of duplicates when the
                        // server reports success for someone already listed.
                        boolean alreadyJoined = false;
                        while(participants.hasNext()) {
                            if(participants.next().getUserId().equals(userId)) {
                                alreadyJoined = true;
                                break;
                            }
                        }
                        if(!alreadyJoined) {
                            meetingInfo.getParticipants().add(new MeetingInfo.Participant(userId, nickname, avatar, false));
                        }
                        // Listeners are notified on the main thread only after the list is
                        // updated; a failed join or an unknown room posts nothing.
                        meetingManager.mainHandler.post(new DispatchRunnable10(meetingManager, 2));
                    }
                }
                catch(Exception e) {
                    Log.e("MeetingManager", "Failed to join meeting", e);
                }
                return;
            }
            case 4: {
                AtomicBoolean done = (AtomicBoolean) firstArg;
                Handler handler = (Handler) thirdArg;
                ParticipantsTimeoutRunnable timeoutTask = (ParticipantsTimeoutRunnable) secondArg;
                MethodChannel.Result result = (MethodChannel.Result) fourthArg;
                ArrayList items = (ArrayList) fifthArg;
                boolean pendingFlag = MineImagePickerFragment.sPendingFlag;
                // Only the first path to flip done from false to true answers result, so it is
                // never answered twice; this path also removes the still-queued timeout from the
                // handler.
                if(done.compareAndSet(false, true)) {
                    handler.removeCallbacks(timeoutTask);
                    result.success(items);
                }
                return;
            }
            case 5: {
                ResizableBottomSheetFragment sheet = (ResizableBottomSheetFragment) firstArg;
                String amount = (String) secondArg;
                String clientRequestId = (String) thirdArg;
                String payPassword = (String) fourthArg;
                String note = (String) fifthArg;
                Handler handler = sheet.mainHandler;
                // Stays empty unless a candidate id is found below.
                String tradeNo = "";
                HttpURLConnection urlConnection = null;
                try {
                    Context context = sheet.getContext();
                    String token = CacheCleaner.getPaymentToken(context);
                    // Without a stored payment token nothing is sent, and this localized message
                    // becomes the error text posted by the catch.
                    if(TextUtils.isEmpty(token)) {
                        throw new IllegalStateException(sheet.getLocalizedString("chat_transfer_wallet_login"));
                    }

                    // The note is not part of the request body; it only goes into the local
                    // transfer message built afterwards.
                    JSONObject request = new JSONObject();
                    request.put("to_email", sheet.toEmail);
                    request.put("currency", sheet.currency);
                    request.put("amount", amount);
                    request.put("client_request_id", clientRequestId);
                    request.put("pay_password", payPassword);
                    urlConnection = (HttpURLConnection)new URL("https://wallet.example/api/coin/transfer").openConnection();
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setRequestProperty("Authorization", "Bearer " + token);
                    urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    urlConnection.setRequestProperty("Accept", "application/json");
                    // It allows 15 s to connect and 20 s to read, so a stalled server surfaces as
                    // an exception in the catch.
                    urlConnection.setConnectTimeout(15000);
                    urlConnection.setReadTimeout(20000);
                    urlConnection.setDoOutput(true);
                    // Try-with-resources closes the stream after the UTF-8 body is written, before
                    // the response is read.
                    try(OutputStream outputStream = urlConnection.getOutputStream()) {
                        outputStream.write(request.toString().getBytes(StandardCharsets.UTF_8));
                    }

                    JSONObject response = ResizableBottomSheetFragment.parseJsonResponse(urlConnection);
                    if(!ResizableBottomSheetFragment.isSuccessResponse(response, urlConnection.getResponseCode())) {
                        // The error text prefers msg, then message, then the generic localized
                        // failure string.
                        throw new IllegalStateException(response.optString("msg", response.optString("message", sheet.getLocalizedString("chat_transfer_failed"))));
                    }

                    JSONObject data = response.optJSONObject("data");
                    // Example: data with an empty trade_no and transaction_id T9 gives T9; with
                    // data absent both are empty and clientRequestId is used.
                    String[] tradeNoCandidates = new String[]{data != null ? data.optString("trade_no") : "", data != null ? data.optString("transaction_id") : "", clientRequestId};
                    // First non-empty id wins.
                    for(int i = 0; i < tradeNoCandidates.length; ++i) {
                        String candidate = tradeNoCandidates[i];
                        if(!TextUtils.isEmpty(candidate)) {
                            tradeNo = candidate;
                            break;
                        }
                    }

                    JSONObject transferMessage = new JSONObject();
                    transferMessage.put("message_kind", "transfer");
                    // packet_id is the trade number prefixed with transfer:, so messages for the
                    // same trade share one packet id.
                    transferMessage.put("packet_id", "transfer:" + tradeNo);
                    transferMessage.put("transfer_id", tradeNo);
                    transferMessage.put("amount", amount);
                    transferMessage.put("currency", sheet.currency);
                    transferMessage.put("message", TextUtils.isEmpty(note) ? sheet.getLocalizedString("chat_transfer_default_note") : note);
                    transferMessage.put("sender_uid", LoginInfoStore.getCurrentUserId());
                    transferMessage.put("receiver_uid", sheet.receiverUid);
                    transferMessage.put("receiver_email", sheet.toEmail);
                    transferMessage.put("status", 1);
                    transferMessage.put("created_at", System.currentTimeMillis());
                    // The built message goes to the sheet on the main thread under code 16;
                    // failures use code 17 and carry a string instead.
                    handler.post(new TaskRunnable3(16, sheet, transferMessage));
                }
                catch(Exception e) {
                    Log.e("TransferSendSheet", "", e);
                    // An exception without a message falls back to the generic localized failure
                    // text.
                    String errorMessage = TextUtils.isEmpty(e.getMessage()) ? sheet.getLocalizedString("chat_transfer_failed") : e.getMessage();
                    handler.post(new TaskRunnable3(17, sheet, errorMessage));
                }
                finally {
                    // Disconnect runs after success and failure alike; null means no connection
                    // was opened, e.g. when the token check failed.
                    if(urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
                return;
            }
            case 6: {
                AtomicBoolean done = (AtomicBoolean) firstArg;
                Handler handler = (Handler) thirdArg;
                ParticipantsTimeoutRunnable timeoutTask = (ParticipantsTimeoutRunnable) secondArg;
                MethodChannel.Result result = (MethodChannel.Result) fourthArg;
                ArrayList items = (ArrayList) fifthArg;
                VoiceRoomFlutterActivity instance = VoiceRoomFlutterActivity.sInstance;
                // This is the same first-wins reply as case 4.
                if(done.compareAndSet(false, true)) {
                    handler.removeCallbacks(timeoutTask);
                    result.success(items);
                }
                return;
            }
        }
    }
}
