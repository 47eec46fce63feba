/*
 * Adapts the detail screen's live claim list into rows, so refresh must be called whenever that
 * list or the currency changes. onCreateViewHolder builds each row's view tree in code and hands
 * the five views to a RowHolder. onBindViewHolder then fills those views from one ClaimRecord,
 * looking up the friend for the name and loading the avatar by uid.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsatec.chat.logic.redpacket.RedPacketDetailActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The claims (and refund) of a red packet, read live from the detail screen's claims. Per row:
 * the user's avatar and name (a friend's name, else the uid), the time, the amount with the
 * packet's currency, and "best luck" or, for the refund row, "expired". Rows are built in code.
 */
public final class ClaimRecordAdapter extends RecyclerView.Adapter<ClaimRecordAdapter.RowHolder> {
    public final RedPacketDetailActivity activity;

    public ClaimRecordAdapter(RedPacketDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Redraws every row; there is no per-item diff.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Read from the activity on each call, so a list changed without refresh disagrees with
        // the rows already on screen.
        return activity.claims.size();
    }

    private int dp(int value) {
        // Scales by screen density and truncates. For example, at density 2.75, 16 gives 44 and 60
        // gives 165.
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(android.view.Gravity.CENTER_VERTICAL);
        row.setPadding(dp(16), dp(10), dp(16), dp(10));
        // Each row has a fixed height of 60dp, enough for the 40dp avatar plus 10dp padding above
        // and below.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(60)));
        ImageView avatar = new ImageView(activity);
        avatar.setLayoutParams(new LinearLayout.LayoutParams(dp(40), dp(40)));
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(avatar);
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(dp(12), 0, 0, 0);
        // A width of 0 with weight 1 lets the text column take the remaining space, which pushes
        // the amount column to the row's right end.
        texts.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView name = new TextView(activity);
        TextView time = new TextView(activity);
        texts.addView(name);
        texts.addView(time);
        row.addView(texts);
        LinearLayout right = new LinearLayout(activity);
        right.setOrientation(LinearLayout.VERTICAL);
        right.setGravity(android.view.Gravity.END);
        TextView amount = new TextView(activity);
        TextView extra = new TextView(activity);
        right.addView(amount);
        right.addView(extra);
        row.addView(right);
        return new RowHolder(row, avatar, name, time, amount, extra);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        ClaimRecord record = activity.claims.get(position);
        // Looked up on every bind. When the uid is not a friend, the raw uid is shown instead.
        UserEntity friend = com.selsatec.chat.MyApplication.sInstance.imManager.heartbeatManager.getFriend(record.uid);
        holder.nameView.setText(friend != null ? friend.getNickNameWithRemark() : record.uid);
        // A claimTime of 0 or less shows no time. Otherwise it is formatted in the device's locale
        // and time zone.
        holder.timeView.setText(record.claimTime > 0
                ? new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(record.claimTime)) : "");
        // Rounds half up to two places, so 1.005 shows as 1.01. A null amount shows as 0, and a
        // null currency leaves only a trailing space.
        BigDecimal amount = record.amount == null ? BigDecimal.ZERO : record.amount.setScale(2, java.math.RoundingMode.HALF_UP);
        holder.amountView.setText(amount.toPlainString() + " " + (activity.currency != null ? activity.currency : ""));
        // The refund check comes first, so a refund row never shows the best-luck label.
        if (record.type == 1) {
            holder.extraView.setText(LocaleStrings.translate(activity, "red_packet_expired"));
            holder.extraView.setVisibility(android.view.View.VISIBLE);
        } else if (record.isBest) {
            holder.extraView.setText(LocaleStrings.translate(activity, "red_packet_best_luck"));
            holder.extraView.setVisibility(android.view.View.VISIBLE);
        } else {
            // Hiding is needed because holders are recycled; otherwise a row could keep a label
            // from an earlier record.
            holder.extraView.setVisibility(android.view.View.GONE);
        }
        // The default is set first so a recycled row never keeps the previous user's image. With a
        // null uid, the default stays.
        holder.avatarView.setImageResource(com.selsatec.chat.R.drawable.default_avatar_yuan_50_3x);
        if (record.uid != null) {
            GroupAvatarLoader.loadImageWithContext(activity, record.uid, null, holder.avatarView, 20,
                    com.selsatec.chat.R.drawable.default_avatar_yuan_50_3x, false);
        }
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final ImageView avatarView;
        public final TextView nameView;
        public final TextView timeView;
        public final TextView amountView;
        public final TextView extraView;

        public RowHolder(LinearLayout row, ImageView avatarView, TextView nameView, TextView timeView, TextView amountView, TextView extraView) {
            super(row);
            this.avatarView = avatarView;
            this.nameView = nameView;
            this.timeView = timeView;
            this.amountView = amountView;
            this.extraView = extraView;
        }
    }
}
