/*
 * Runnable that performs one of several background jobs chosen by kind, keeping its inputs in
 * untyped fields that run() casts back for each case. Kind 0 searches the local chat message store
 * and posts a list of per-message maps through the search activity's main handler. Kind 2 forwards
 * the activity's static pending message and answers the Flutter result directly. Kind 3, built by
 * the second constructor, submits a group-join request for the current user and publishes the
 * server response on the helper's LiveData.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.main.ChatSearchFlutterActivity;
import com.selsatec.chat.logic.main.ForwardTargetFlutterActivity;
import com.selsatec.chat.logic.search.model.MsgDetailContentDTO;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

import io.flutter.plugin.common.MethodChannel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class DispatchTask4 implements Runnable {
    /**
     * Selects the branch in run(); only 0, 2 and 3 do any work.
     */
    public final int kind;
    public final Object target;
    public final Object label;
    public final Object extra;
    /**
     * Plain int argument: passed to the search in kind 0 and to the forward call in kind 2, and
     * used as the join-mode switch in kind 3.
     */
    public final int count;
    public final Object payload;

    /**
     * General constructor. The caller's kind must match the types run() casts to: 0 needs
     * ChatSearchFlutterActivity and MethodChannel.Result, 2 needs ForwardTargetFlutterActivity and
     * MethodChannel.Result, and any other unlisted kind does nothing.
     */
    public DispatchTask4(Object target, int count, String label, String extra, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.count = count;
        this.label = label;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * Fixes kind at 3 and stores the mode in count, the user id in extra and the reason in
     * payload, which is the layout case 3 casts back.
     */
    public DispatchTask4(GroupJoinHelper target, String label, int extras, String userId, String reason) {
        this.kind = 3;
        this.target = target;
        this.label = label;
        this.count = extras;
        this.extra = userId;
        this.payload = reason;
    }

    @Override
    public final void run() {
        String search;
        switch (this.kind) {
            case 0:
                // These casts run before the try, so a kind that does not match its argument types
                // throws ClassCastException out of run().
                ChatSearchFlutterActivity chatSearchFlutterActivity = (ChatSearchFlutterActivity) this.target;
                String keyword = (String) this.label;
                String query = (String) this.extra;
                MethodChannel.Result searchResult = (MethodChannel.Result) this.payload;
                int i = ChatSearchFlutterActivity.DEFAULT_CODE;
                ArrayList messages = new ArrayList();
                // Declared outside the try so finally can close it; it stays null if getInstance
                // throws, and then the close is skipped.
                ChatMessageDao database = null;
                try {
                    database = ChatMessageDao.getInstance(MyApplication.sInstance);
                    database.openDatabase();
                    // trim() is inside the try, so a null query throws here, is logged, and an
                    // empty list is still sent back.
                    ArrayList found = database.searchMessages(this.count, keyword, query.trim());
                    // Built once per run in the default locale; for example, 5 March at 14:07
                    // local time formats as "03-05 14:07".
                    DateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                    for (MsgDetailContentDTO dto : (ArrayList<MsgDetailContentDTO>) found) {
                        HashMap hashMap = new HashMap();
                        String fp = dto.getFp();
                        String timeStr = "";
                        // Each null string field becomes "", so every string value put in the map
                        // is non-null.
                        if (fp == null) {
                            fp = "";
                        }
                        hashMap.put("msgId", fp);
                        String senderId = dto.getSenderId();
                        if (senderId == null) {
                            senderId = "";
                        }
                        hashMap.put("senderId", senderId);
                        String senderDisplayName = dto.getSenderDisplayName();
                        if (senderDisplayName == null) {
                            senderDisplayName = "";
                        }
                        hashMap.put("senderName", senderDisplayName);
                        hashMap.put("senderAvatar", AvatarHelper.getAvatarUrl(dto.getSenderId()));
                        String text = dto.getText();
                        if (text == null) {
                            text = "";
                        }
                        hashMap.put("content", text);
                        hashMap.put("timestamp", dto.getDate());
                        // The raw timestamp is always stored, but timeStr is formatted only for
                        // positive values, so a date of 0 gives "".
                        if (dto.getDate() > 0L) {
                            timeStr = dateFormat.format(new Date(dto.getDate()));
                        }
                        hashMap.put("timeStr", timeStr);
                        messages.add(hashMap);
                    }
                } catch (Exception e) {
                    // Entries added before a failure stay in the list, so a partial result can be
                    // sent.
                    Log.e("ChatSearchFlutterAct", "searchMessages error", e);
                } finally {
                    if (database != null) {
                        try {
                            // A failing close is swallowed so that it cannot stop the reply below.
                            database.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
                // Posted on every path through the try, including errors, so the search call is
                // always handed a list.
                chatSearchFlutterActivity.mainHandler.post(new ResultReplyRunnable(searchResult, messages, 0));
                break;
            case 2:
                ForwardTargetFlutterActivity forwardTargetFlutterActivity = (ForwardTargetFlutterActivity) this.target;
                int i2 = this.count;
                String str = (String) this.label;
                String str2 = (String) this.extra;
                MethodChannel.Result result = (MethodChannel.Result) this.payload;
                Message message = ForwardTargetFlutterActivity.pendingMessage;
                forwardTargetFlutterActivity.getClass();
                try {
                    // Uses the static pendingMessage as read at the time this runs.
                    ForwardHelper.forward(forwardTargetFlutterActivity, true, i2, ForwardTargetFlutterActivity.pendingMessage, str, str2, null);
                    // Answered on whatever thread runs this task rather than posted to a handler;
                    // success carries null.
                    result.success(null);
                    break;
                } catch (Exception e) {
                    Log.e("ForwardTargetFlutterAct", "forwardTo failed", e);
                    // Error code "ERROR" with the exception's message, which may itself be null.
                    result.error("ERROR", e.getMessage(), null);
                    break;
                }
            case 3:
                GroupJoinHelper groupJoinHelper = (GroupJoinHelper) this.target;
                String str3 = (String) this.label;
                String str4 = (String) this.extra;
                String str5 = (String) this.payload;
                groupJoinHelper.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                // Decremented before the user check and the request, so each kind 3 run that gets
                // past the casts lowers the count once, whatever the outcome.
                groupJoinHelper.pendingCount.decrementAndGet();
                UserEntity user = MyApplication.sInstance.imManager.currentUser;
                if (user != null) {
                    // A single row of [label, user uid, nickname] wrapped in an outer list.
                    ArrayList arrayList = new ArrayList();
                    ArrayList arrayList2 = new ArrayList();
                    arrayList2.add(str3);
                    arrayList2.add(user.getUser_uid());
                    arrayList2.add(user.getNickname());
                    arrayList.add(arrayList2);
                    // count 0 sends "1"; any other value, negative included, sends "2".
                    if (this.count == 0) {
                        search = "1";
                    } else {
                        search = "2";
                    }
                    DataFromServer submitJoinGroup = HttpApi.addGroupMembers(search, str4, str5, str3, arrayList);
                    androidx.lifecycle.MutableLiveData resultCallback6 = groupJoinHelper.joinGroupResultData;
                    if (resultCallback6 != null) {
                        // postValue hands the response to observers on the main thread; the timing
                        // log is written only when the LiveData exists.
                        resultCallback6.postValue(submitJoinGroup);
                        Log.i("s83", "@@@@【s83】submitJoinGroup完成，耗时：" + (System.currentTimeMillis() - currentTimeMillis) + "ms");
                        break;
                    }
                } else {
                    // With no current user no request is made, and a default failure is published
                    // instead.
                    androidx.lifecycle.MutableLiveData resultCallback62 = groupJoinHelper.joinGroupResultData;
                    if (resultCallback62 != null) {
                        resultCallback62.postValue(DataFromServer.createDefaultFailed());
                        break;
                    }
                }
                break;
        }
    }
}
