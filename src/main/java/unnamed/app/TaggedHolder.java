/*
 * Bundles an int tag with two untyped object slots so that one class can act as the callback for
 * several unrelated features. Each method casts primary and secondary to the types its own feature
 * expects. The red packet callbacks read a message and a chat adapter, the download callbacks read
 * a download manager and a file viewer, and the drag release handler reads an image page and a
 * pager adapter. The meeting callbacks read a Flutter MethodChannel, or a String together with a
 * meeting helper. The database methods share state: openDatabase stores the writable database in
 * secondary, so it must run before deleteHistory.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.chat_root.MessageContentBinder;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.sendfile.BigFileViewerActivity;
import com.selsatec.chat.logic.chat_root.sendimg.ChatImageBrowserActivity;
import com.selsatec.chat.network.http.bigfile.BigFileDownloadManager;
import com.selvanor.chat.http.logic.dto.UserEntity;

import io.flutter.plugin.common.MethodChannel;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * Implements four callback interfaces; which of its methods work for a given instance depends on
 * what the constructor put in the two slots.
 */
public final class TaggedHolder implements DismissDragListener, MeetingDeleteCallback, MeetingRequestCallback, ConferenceSink {

    /**
     * Lazily created by getInstance with double-checked locking; volatile lets threads that skip
     * the lock see a fully built object.
     */
    public static volatile TaggedHolder instance;
    /**
     * Fixed at construction; the dedicated constructors use 9 for the database holder and 5 for
     * the download holder.
     */
    public final int kind;
    /**
     * Untyped slots: callers must store exactly the types that the invoked method casts to, or a
     * ClassCastException follows.
     */
    public Object primary;
    public Object secondary;

    public TaggedHolder(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Returns the shared instance, built with kind 0 and both slots null; the second null check
     * inside the lock stops two racing threads from each creating one.
     */
    public static TaggedHolder getInstance() {
        if (instance == null) {
            synchronized (TaggedHolder.class) {
                if (instance == null) {
                    instance = new TaggedHolder(0, false);
                }
            }
        }
        return instance;
    }

    /**
     * 红包领取成功：更新本地红包消息，发送领取通知，再刷新红包状态
     */
    public void onRedPacketClaimed(String packetId, BigDecimal packetAmount, String coinType) {
        // Expects primary to hold the claimed red packet message, and secondary a chatting adapter
        // whose activity is a group chat screen.
        Message redPacketMsg = (Message) primary;
        GroupChattingActivity activity = (GroupChattingActivity) ((ChattingModeAdapter) secondary).activity;

        Log.i("GroupChat", "领取红包成功: packetId=" + packetId +
                ", amount=" + packetAmount);

        if (redPacketMsg != null) {
            // Writes the claimed amount into the message's JSON text and redraws the list; a parse
            // failure is only logged, so the notice below is still sent.
            try {
                JSONObject packetJson = JSON.parseObject(redPacketMsg.getText());
                packetJson.put("claimed_amount", packetAmount);
                redPacketMsg.setText(packetJson.toJSONString());

                BaseAdapter adapter = activity.chatAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                Log.e("GroupChat", "更新红包消息状态失败: " + e.getMessage());
            }
        }

        try {
            // Falls back to a localized generic user name when there is no current user or the
            // user has no nickname.
            UserEntity senderUserEntity = MyApplication.sInstance.imManager.currentUser;
            String senderName;
            if (senderUserEntity != null && senderUserEntity.getNickname() != null) {
                senderName = senderUserEntity.getNickname();
            } else {
                senderName = LocaleStrings.translate(activity, "red_packet_user");
            }

            // Trims the amount for display: 5.2500 becomes 5.25, and 100.00 becomes 1E+2, which
            // toPlainString prints as 100; any zero, whatever its scale, becomes a plain 0.
            BigDecimal displayAmount = packetAmount.signum() == 0
                    ? new BigDecimal(BigInteger.ZERO, 0)
                    : packetAmount.stripTrailingZeros();

            // Format arguments, in order: sender name, amount, coin type (USDT when null) and
            // packet id.
            Object[] noticeArgs = {senderName,
                    displayAmount.toPlainString(),
                    coinType != null ? coinType : "USDT",
                    packetId};
            String claimNotice = LocaleStrings.formatText(activity, "red_packet_claim_notice_format", noticeArgs);

            String forId = activity.forId;
            String chatName = activity.chatName;
            // A fresh fingerprint identifies this send and is also handed to the send observer.
            String fingerPrint = Protocal.genFingerPrint();
            ShareHelper.sendMessage(activity, 2, 90, forId, chatName,
                    claimNotice, fingerPrint, null, null,
                    new MessageSendObserver(2, activity, claimNotice, fingerPrint, forId));

        } catch (Exception e) {
            Log.e("GroupChat", "发送红包领取通知失败: " + e.getMessage());
        }

        // Runs even if either step above failed.
        GroupChattingActivity.runGroupTask(activity, packetId);
    }

    /**
     * 打开红包时查询到最终状态后，更新本地红包消息的状态
     */
    public void updateRedPacketStatus(int status, String packetId) {
        Log.i("GroupChat", "【红包】打开红包时查询到最终状态: packetId=" + packetId + ", status=" + status);

        GroupChattingActivity activity = (GroupChattingActivity) ((ChattingModeAdapter) secondary).activity;

        // Does nothing when the activity has no group session.
        ObservableList session = activity.groupSession;
        if (session != null) {
            ArrayList items = session.items;
            for (int k = 0; k < items.size(); k++) {
                Message msg = (Message) items.get(k);
                // Only type 10 messages are parsed; the first whose packet_id equals packetId gets
                // the new status in its JSON, is saved, and the list is refreshed on the UI
                // thread, then the scan stops.
                if (msg.getMsgType() == 10) {
                    try {
                        JSONObject json = JSON.parseObject(msg.getText());
                        if (packetId.equals(json.getString("packet_id"))) {
                            json.put("status", Integer.valueOf(status));
                            msg.setText(json.toJSONString());

                            MessageContentBinder.saveRedPacketStatus(activity, msg, status, 2);

                            activity.runOnUiThread(new DispatchRunnable4(this, 8));
                            Log.i("GroupChat", "【红包】已更新本地红包状态: packetId=" + packetId + ", status=" + status);
                            return;
                        }
                    } catch (Exception e) {
                        // A message whose text fails to parse is logged and skipped; the scan
                        // continues.
                        Log.e("GroupChat", "解析红包消息失败", e);
                    }
                }
            }
        }
    }

    public void onDownloadFailed(Exception e) {
        // Expects the holder built by the viewer constructor: the shared download manager in
        // primary and the viewer in secondary.
        BigFileDownloadManager thisTask = (BigFileDownloadManager) primary;
        BigFileViewerActivity activity = (BigFileViewerActivity) secondary;

        // Only a failure for the file this viewer shows, matched by its MD5, updates the screen;
        // any other failure is only logged.
        if (thisTask.isCurrentTask(activity.fileMd5)) {
            Log.d("BigFileViewerActivity",
                    "[观察者实现类中-当前任务] onPostExecute_onException被调用了！");

            // Updates the button from the task's file status before choosing which hint to show.
            refreshDownloadStatus();
            if (activity.isDownloadComplete()) {
                activity.showHint(LocaleStrings.translate(activity, "file_download_error"));
            } else {
                activity.showHint(LocaleStrings.translate(activity, "file_download_incomplete"));
            }

            Log.d("BigFileViewerActivity", "【文件查看】文件下载停止了，原因是：" +
                    e.getMessage());
            return;
        }
        Log.d("BigFileViewerActivity",
                "[观察者实现类中-非当前任务] onPostExecute_onException被调用了！");
    }

    /**
     * 释放手指之后，判断是回弹复原还是关闭页面
     */
    @Override
    public void onRelease(float dy) {
        View pageView = ((ImagePageHolder) primary).pageView;
        ChatImageBrowserActivity browserActivity = ((ImagePagerAdapter) secondary).activity;
        // Acts only while a dismiss drag is in progress and no animation has taken over yet.
        if (!browserActivity.dragBlocked && browserActivity.dismissing) {
            // Upward drags clamp to 0, and the threshold is 22% of the pager height (at least 1 px
            // as a base): a 2000 px pager gives 440, so dy 300 springs back and dy 500 dismisses.
            float nowY = Math.max(0.0F, dy);
            float moveRegion = Math.max(1.0F, browserActivity.pager.getHeight()) * 0.22F;
            boolean isMoveTooBig = nowY >= moveRegion;

            Log.d("ChatImageBrowserTrace",
                    "onRelease dy=" + nowY
                            + ", threshold=" + moveRegion
                            + ", willDismiss=" + isMoveTooBig);
            // 滑动距离不够，回弹复原
            if (!isMoveTooBig) {
                // Set before animating, so that later release events are ignored while the spring
                // back runs.
                browserActivity.dragBlocked = true;
                Log.d("ChatImageBrowserTrace",
                        "animateRestore start, targetTransY="
                                + pageView.getTranslationY()
                                + ", targetScaleY=" + pageView.getScaleY());

                pageView.animate()
                        .translationY(0.0F)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(180)
                        .withEndAction(new DispatchTask3(24, browserActivity, pageView))
                        .start();
                return;
            }
            // 滑动距离超标，下拉关闭
            if (!browserActivity.dragBlocked) {
                // Blocks further drags for the rest of the dismiss animation.
                browserActivity.dragBlocked = true;
                Log.d("ChatImageBrowserTrace",
                        "animateDismiss start, targetTransY="
                                + pageView.getTranslationY()
                                + ", targetScaleY=" + pageView.getScaleY());

                browserActivity.endDismissDrag(pageView);
                // 将背景渐渐淡化消失
                View backgroundView = browserActivity.backgroundView;
                // With a background view, finishing waits until its 120 ms fade ends; without one,
                // the activity finishes at once.
                if (backgroundView != null) {
                    backgroundView.animate()
                            .alpha(0f)
                            .setDuration(120)
                            .withEndAction(new ActivityTask2(browserActivity, 15))
                            .start();
                    return;
                }
                browserActivity.finish();
            }
        }
    }

    public void openDatabase() {
        // Caches the writable database in secondary for deleteHistory; the full table query only
        // drives the non-empty log, and its cursor is closed right after.
        SQLiteDatabase writableDatabase = ((AppDatabaseHelper) primary).getWritableDatabase();
        secondary = writableDatabase;
        Cursor cursor = writableDatabase.query("token_rechange_history", null, null, null, null, null, null);
        if (cursor.getCount() != 0) {
            Log.v("数据库不为空", "读取数据");
        }
        cursor.close();
    }

    public void postEvent(HashMap<String, Object> event) {
        MethodChannel mediaChannel = (MethodChannel) primary;
        // Without a channel the event is dropped.
        if (mediaChannel == null) {
            return;
        }

        // Flutter requires MethodChannel calls on the platform main thread, so delivery is posted
        // to the main looper rather than run on the caller's thread.
        new Handler(Looper.getMainLooper()).post(new TaskRunnable6(24, mediaChannel, event));
    }

    @Override
    public void onDominantSpeakerChanged(String userId) {
        HashMap<String, Object> eventData = LogUtils.mapOf("type", "dominantSpeakerChanged");
        // A null id becomes an empty string, so the map sent over the channel holds no null for
        // this key.
        eventData.put("userId", userId == null ? "" : userId);
        postEvent(eventData);
    }

    @Override
    public void onParticipantLeft(String participantId) {
        HashMap<String, Object> eventData = LogUtils.mapOf("type", "participantLeft");
        eventData.put("participantId", participantId == null ? "" : participantId);
        postEvent(eventData);
    }

    @Override
    public void onMuteChanged(boolean nowMuted) {
        HashMap<String, Object> eventData = LogUtils.mapOf("type", "muteChanged");
        eventData.put("muted", nowMuted);
        postEvent(eventData);
    }

    @Override
    public void onAudioLevelsChanged(String levels) {
        HashMap<String, Object> eventData = LogUtils.mapOf("type", "audioLevelsChanged");
        // Missing levels are sent as the string of an empty JSON array.
        eventData.put("levels", levels == null ? "[]" : levels);
        postEvent(eventData);
    }

    @Override
    public void onParticipantJoined(String participantId, String jwtId, String email, String displayName, boolean audioMuted) {
        HashMap<String, Object> eventData = LogUtils.mapOf("type", "participantJoined");
        // Each string field falls back to an empty string, so Dart receives no null for these
        // keys.
        eventData.put("participantId", participantId == null ? "" : participantId);
        eventData.put("jwtId", jwtId == null ? "" : jwtId);
        eventData.put("email", email == null ? "" : email);
        eventData.put("displayName", displayName == null ? "" : displayName);
        eventData.put("audioMuted", audioMuted);
        postEvent(eventData);
    }

    @Override
    public void onFailure2(String message) {
        // A delete failure is only logged; nothing is shown to the user.
        Log.e("MeetingHelper", "Failed to delete meeting: " + message);
    }

    @Override
    public void onConferenceJoined() {
        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put("type", "conferenceJoined");
        postEvent(eventData);
    }

    @Override
    public void onSuccess(Object result) {
        // Kind 12 (a CameraX surface output) is in TaggedHolderLibraryKinds. Here every kind is treated as
        // a finished meeting delete, which needs primary to be a non-null String for concat.
        switch (kind) {
            default: {
                Log.d("MeetingHelper", "Meeting deleted successfully: ".concat((String) primary));
                // Secondary must be a MeetingHelper whose context is an Activity; the follow-up
                // task runs on that activity's UI thread.
                Activity activity = (Activity) ((MeetingHelper) secondary).context;
                activity.runOnUiThread(new ActivityRunnable(activity, 3));
                return;
            }
        }
    }

    @Override
    public void onConferenceTerminated() {
        Handler handler = new Handler(Looper.getMainLooper());
        MethodChannel channel = (MethodChannel) primary;
        // Posts a task carrying this holder and its channel to the main looper instead of calling
        // the channel directly.
        handler.post(new TaskRunnable6(23, this, channel));
    }

    public void refreshDownloadStatus() {
        BigFileDownloadManager thisTask = (BigFileDownloadManager) primary;
        BigFileViewerActivity activity = (BigFileViewerActivity) secondary;
        // Ignores the update when the manager's current task is for another file.
        if (thisTask.isCurrentTask(activity.fileMd5)) {
            activity.updateButtonState(thisTask.fileStatus);
        }
    }

    /**
     * Closes the helper held in primary; deleteHistory uses the database cached by openDatabase,
     * so its calls belong between openDatabase and this one.
     */
    public void closeDatabase() {
        ((AppDatabaseHelper) this.primary).close();
    }

    /**
     * Deletes the rows whose key_id matches, and needs openDatabase first, because secondary is
     * set only there; a null keyId is bound as the text "null" by String.valueOf.
     */
    public void deleteHistory(String keyId) {
        ((SQLiteDatabase) secondary).delete("token_rechange_history", "key_id=?", new String[]{String.valueOf(keyId)});
    }

    /**
     * Leaves both slots null; the boolean only tells this overload apart from the others.
     */
    public TaggedHolder(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Sets only primary; secondary stays null.
     */
    public TaggedHolder(Object primary, int kind) {
        this.kind = kind;
        this.primary = primary;
    }

    /**
     * The first argument goes to secondary and the third to primary; the boolean only selects this
     * overload.
     */
    public TaggedHolder(Object secondary, int kind, Object primary, boolean swapped) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Database holder: primary is a helper for the rb_pro_mall.db file, and secondary stays null
     * until openDatabase runs.
     */
    public TaggedHolder(Application application) {
        this.kind = 9;
        this.primary = new AppDatabaseHelper(application, "rb_pro_mall.db", null, 2, 0);
    }

    /**
     * Download holder that pairs the viewer with the application-wide big file download manager.
     */
    public TaggedHolder(BigFileViewerActivity activity) {
        this.kind = 5;
        this.secondary = activity;
        this.primary = MyApplication.sInstance.imManager.bigFileDownloadManager;
    }
}
