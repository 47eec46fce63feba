/*
 * Reads "packet_id" and "group_id" in onCreate, binds the views and the claim list in
 * onCreateView, then starts load(0), whose result reaches onDetailLoaded. The records list is
 * shared with RedPacketRecordAdapter, which is built with this fragment; onDetailLoaded clears and
 * refills it before each refresh. In a group with at least one claim it starts load(1) next. The
 * callback hears only when the current user is among the claimers.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import life.dp.app.R;

/**
 * A red packet's details as a bottom sheet over a chat: the sender, the message, the amount and
 * status, and who claimed how much. Arguments: "packet_id", and "group_id" for a group chat (whose
 * claimers are named by their group nickname). The detail and records are loaded by
 * GroupMemberLoader 0 and come back through onDetailLoaded.
 */
public class RedPacketDetailSheet extends BottomSheetDialogFragment {
    /**
     * Set from outside and may stay null; onDetailLoaded checks it before calling onClaimed.
     */
    public RedPacketSheetCallback callback;
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String redPacketId;
    public String groupId;
    /**
     * Changed only when the detail carries a non-null "currency"; otherwise the default stays.
     */
    public String currencyUnit = "USDT";
    /**
     * Cleared and refilled by each onDetailLoaded call, so repeated loads never stack duplicate
     * rows.
     */
    public final ArrayList<RedPacketRecord> records = new ArrayList<>();
    public RedPacketRecordAdapter listAdapter;

    public ImageView senderAvatar;
    public TextView senderName;
    public TextView messageText;
    public TextView amountText;
    public TextView currencyText;
    public TextView statusText;
    public TextView claimListTitle;
    public TextView emptyHint;
    public RecyclerView claimRecords;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, both ids stay null; a null groupId means the group nickname pass
        // (load(1)) never runs.
        Bundle args = getArguments();
        if (args != null) {
            redPacketId = args.getString("packet_id");
            groupId = args.getString("group_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_red_packet_detail, container, false);
        senderAvatar = root.findViewById(R.id.iv_sender_avatar);
        senderName = root.findViewById(R.id.tv_sender_name);
        messageText = root.findViewById(R.id.tv_message);
        amountText = root.findViewById(R.id.tv_amount);
        currencyText = root.findViewById(R.id.tv_currency);
        statusText = root.findViewById(R.id.tv_status);
        claimListTitle = root.findViewById(R.id.tv_claim_list_title);
        emptyHint = root.findViewById(R.id.tv_empty_hint);
        claimRecords = root.findViewById(R.id.rv_claim_records);
        root.findViewById(R.id.btn_back).setOnClickListener(v -> dismiss());
        // Runs after every view is inflated and bound, so the static labels in the layout get
        // their localized text.
        LocaleStrings.translateView(getContext(), root);
        claimRecords.setLayoutManager(new LinearLayoutManager(getContext()));
        listAdapter = new RedPacketRecordAdapter(this);
        claimRecords.setAdapter(listAdapter);
        // Started last, once every view field is assigned, because onDetailLoaded writes to those
        // views.
        load(0);
        return root;
    }

    /** Runs GroupMemberLoader taskType off the main thread. */
    public final void load(int taskType) {
        // A new single-thread executor is made per call; shutdown() still lets the already queued
        // task run, and the thread then ends instead of lingering.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new GroupMemberLoader(this, taskType));
        executor.shutdown();
    }

    /**
     * Shows the packet (detail) and its claims (records, {"records": [[id, uid, amount, time],
     * ...]}). In a group the claimers are then named from the group's member list.
     */
    public final void onDetailLoaded(DataFromServer detail, DataFromServer recordsResult) {
        Context context = getContext();
        // A null context means the fragment is no longer attached when the result arrives;
        // returning here avoids touching its views.
        if (context == null) {
            return;
        }
        if (detail == null || !detail.isSuccess() || detail.getReturnValue() == null) {
            ImageUtils.showToast(context, getFormattedStringByKey("red_packet_network_failed_format",
                    detail == null ? "" : String.valueOf(detail.getReturnValue())), 0, com.selsatec.android.widget.WidgetUtils.ToastType.WARN);
            return;
        }
        JSONObject packet = JSON.parseObject(detail.getReturnValue().toString());
        String senderUid = packet.getString("sender_uid");
        String message = packet.getString("message");
        BigDecimal amount = packet.getBigDecimal("amount");
        if (packet.getString("currency") != null) {
            currencyUnit = packet.getString("currency");
        }
        // Only type 2 is checked below, to pick the best-luck record.
        int type = packet.getIntValue("type");
        int count = packet.getIntValue("count");
        senderName.setText(getFormattedStringByKey("red_packet_sender_title", senderUid));
        messageText.setText(message != null && !message.isEmpty() ? message : getStringByKey("red_packet_default_message"));
        // Rounded to two places with HALF_UP, e.g. 1.005 shows "1.01" and 3 shows "3.00"; a
        // missing amount shows "0.00".
        amountText.setText(amount != null ? amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString() : "0.00");
        currencyText.setText(currencyUnit);
        if (senderUid != null) {
            GroupAvatarLoader.loadImageWithContext(context, senderUid, null, senderAvatar, 25,
                    com.selsatec.chat.R.drawable.default_avatar_yuan_50_3x, false);
        }

        records.clear();
        RedPacketRecord best = null;
        boolean claimedByMe = false;
        String myUid = LoginInfoStore.getCurrentUserId();
        UserEntity localUser = MyApplication.sInstance.imManager.currentUser;
        // Null when the records call failed or lacked a return value, which leaves the list empty
        // and shows the empty hint.
        JSONArray rows = recordsResult != null && recordsResult.isSuccess() && recordsResult.getReturnValue() != null
                ? JSON.parseObject(recordsResult.getReturnValue().toString()).getJSONArray("records") : null;
        if (rows != null) {
            for (int i = 0; i < rows.size(); i++) {
                JSONArray row = rows.getJSONArray(i);
                // Rows with fewer than four entries are skipped; index 0 is not read here.
                if (row == null || row.size() < 4) {
                    continue;
                }
                RedPacketRecord record = new RedPacketRecord();
                record.uid = row.getString(1);
                record.amount = new BigDecimal(row.getString(2));
                record.timeMillis = row.getLongValue(3);
                record.senderName = resolveDisplayName(localUser, record.uid);
                records.add(record);
                // The strict comparison keeps the first of equal maxima, e.g. amounts 1.20, 3.50,
                // 3.50 mark the second record.
                if (type == 2 && (best == null || record.amount.compareTo(best.amount) > 0)) {
                    best = record;
                }
                if (record.uid != null && record.uid.equals(myUid)) {
                    claimedByMe = true;
                }
            }
        }
        if (best != null) {
            best.bestLuck = true;
        }
        // Claimed count against total, e.g. three records with count 5 gives "3" and "5" as the
        // format arguments.
        statusText.setText(getFormattedStringByKey("red_packet_claimed_status_format", records.size(), count));
        claimListTitle.setText(getStringByKey("red_packet_claim_list_title"));
        claimRecords.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
        emptyHint.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        listAdapter.refresh();
        // Only after the list is shown, so the claimers first appear under friend names or uids.
        if (groupId != null && !records.isEmpty()) {
            load(1);
        }
        // Reported after the views are updated, and only when some record's uid equals the
        // logged-in user's id.
        if (claimedByMe && callback != null) {
            callback.onClaimed(redPacketId);
        }
    }

    /** The current user's own nickname, a friend's remark or nickname, else the uid itself. */
    public final String resolveDisplayName(UserEntity localUser, String uid) {
        // A null uid yields a null name instead of throwing on equals.
        if (uid == null) {
            return null;
        }
        // The user's own uid is matched before the friend lookup, so one's own row shows one's own
        // nickname.
        if (localUser != null && uid.equals(localUser.getUser_uid())) {
            return localUser.getNickname();
        }
        UserEntity friend = MyApplication.sInstance.imManager.heartbeatManager.getFriend(uid);
        if (friend != null) {
            String remark = friend.getFriendRemark();
            // An empty remark falls back to the friend's nickname.
            return remark != null && !remark.isEmpty() ? remark : friend.getNickname();
        }
        return uid;
    }

    public final String getStringByKey(String key) {
        return LocaleStrings.translate(getContext(), key);
    }

    public final String getFormattedStringByKey(String key, Object... args) {
        return LocaleStrings.formatText(getContext(), key, args);
    }

    /**
     * Adds 0.5 before truncating, which rounds to the nearest pixel, e.g. 10dp at density 2.625
     * gives 26.25 + 0.5 = 26.75, so 26.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
