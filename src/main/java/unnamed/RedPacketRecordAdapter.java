/*
 * RecyclerView adapter that shows the fragment's records list, one row per record, with rows built
 * in code instead of inflated. onCreateViewHolder builds an avatar, a column with name and time,
 * and a trailing column with the amount and a hidden badge. It then stores those views in the
 * holder by id lookup. onBindViewHolder reads the record at the position and fills those views.
 * getItemCount reads the same list, so refresh must be called after the list changes.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsatec.chat.R;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class RedPacketRecordAdapter extends RecyclerView.Adapter {
    public final RedPacketDetailSheet fragment;

    /**
     * The sheet supplies the records, the localized strings, the currency unit, the context and
     * the dp conversion used below.
     */
    public RedPacketRecordAdapter(RedPacketDetailSheet redPacketDetailSheet) {
        this.fragment = redPacketDetailSheet;
    }

    /** Redraws every row after the sheet's records changed. */
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.fragment.records.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SearchResultViewHolder searchResultViewHolder = (SearchResultViewHolder) viewHolder;
        RedPacketDetailSheet redPacketDetailSheet = this.fragment;
        Object obj = redPacketDetailSheet.records.get(i);
        // Holder fields are reused under other names: categoryView shows the sender name,
        // subtitleView the time, titleView the amount and extraView the best-luck badge.
        TextView textView = searchResultViewHolder.categoryView;
        TextView textView2 = searchResultViewHolder.extraView;
        RedPacketRecord redPacketRecord = (RedPacketRecord) obj;
        String str = redPacketRecord.senderName;
        if (str == null) {
            // Records without a sender name fall back to the string stored under red_packet_user.
            str = redPacketDetailSheet.getStringByKey("red_packet_user");
        }
        textView.setText(str);
        TextView textView3 = searchResultViewHolder.subtitleView;
        long timeMillis = redPacketRecord.timeMillis;
        String str2 = "";
        // A timestamp of zero or less leaves the time text empty.
        if (timeMillis > 0) {
            Date date = new Date(timeMillis);
            Calendar calendar = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            calendar.setTime(date);
            Calendar yesterday = Calendar.getInstance();
            // A separate calendar is shifted back one day, and both year and day of year are
            // compared. This handles year boundaries: a record from the last day of the previous
            // year, viewed on the first day of this one, still matches yesterday.
            yesterday.add(Calendar.DAY_OF_YEAR, -1);
            // Fields 1 and 6 are Calendar.YEAR and Calendar.DAY_OF_YEAR, so a record from the
            // current calendar day shows only its time.
            if (calendar.get(1) == calendar2.get(1) && calendar.get(6) == calendar2.get(6)) {
                str2 = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
            } else if (calendar.get(1) == yesterday.get(1) && calendar.get(6) == yesterday.get(6)) {
                str2 = redPacketDetailSheet.getFormattedStringByKey("red_packet_yesterday_time_format", new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date));
            } else {
                // Older records show month, day and time but no year.
                str2 = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date);
            }
        }
        textView3.setText(str2);
        BigDecimal bigDecimal = redPacketRecord.amount;
        // A zero amount is replaced by a scale-0 zero so it prints as 0 whatever its scale. Other
        // amounts drop trailing zeros, and toPlainString avoids exponent form. For example, 10.00
        // strips to 1E+1 and still prints as 10, and 5.20 prints as 5.2.
        if (bigDecimal.signum() == 0) {
            bigDecimal = new BigDecimal(BigInteger.ZERO, 0);
        } else {
            bigDecimal = bigDecimal.stripTrailingZeros();
        }
        searchResultViewHolder.titleView.setText(new StringBuilder(bigDecimal.toPlainString()).append(" ").append(redPacketDetailSheet.currencyUnit).toString());
        if (redPacketRecord.bestLuck) {
            textView2.setText(redPacketDetailSheet.getStringByKey("red_packet_best_luck"));
            // Visibility 0 is VISIBLE and 8 is GONE, so rows without best luck give up the badge's
            // space.
            textView2.setVisibility(0);
        } else {
            textView2.setVisibility(8);
        }
        // Rows return here, with no change to the avatar, when the sheet has no context or the
        // record has no uid.
        if (redPacketDetailSheet.getContext() == null || redPacketRecord.uid == null) {
            return;
        }
        // The placeholder is set before loading so a reused row does not keep showing the previous
        // record's avatar while the new one loads.
        searchResultViewHolder.iconView.setImageResource(R.drawable.default_avatar_yuan_50_3x);
        GroupAvatarLoader.loadImageWithContext(redPacketDetailSheet.getContext(), redPacketRecord.uid, redPacketRecord.avatarUrl, searchResultViewHolder.iconView, 20, R.drawable.default_avatar_yuan_50_3x, false);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RedPacketDetailSheet redPacketDetailSheet = this.fragment;
        LinearLayout linearLayout = new LinearLayout(redPacketDetailSheet.getContext());
        // Orientation 0 is horizontal, gravity 16 centres the children vertically, and a width of
        // -1 matches the parent, giving a fixed 60 dp row.
        linearLayout.setOrientation(0);
        linearLayout.setPadding(redPacketDetailSheet.dpToPx(16), redPacketDetailSheet.dpToPx(10), redPacketDetailSheet.dpToPx(16), redPacketDetailSheet.dpToPx(10));
        linearLayout.setGravity(16);
        linearLayout.setLayoutParams(new RecyclerView.LayoutParams(-1, redPacketDetailSheet.dpToPx(60)));
        ImageView imageView = new ImageView(redPacketDetailSheet.getContext());
        imageView.setLayoutParams(new LinearLayout.LayoutParams(redPacketDetailSheet.dpToPx(40), redPacketDetailSheet.dpToPx(40)));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setId(life.dp.app.R.id.iv_sender_avatar);
        linearLayout.addView(imageView);
        LinearLayout linearLayout2 = new LinearLayout(redPacketDetailSheet.getContext());
        linearLayout2.setOrientation(1);
        // Zero width with weight 1 lets the middle column take all the space left between the
        // avatar and the trailing column.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        layoutParams.leftMargin = redPacketDetailSheet.dpToPx(12);
        linearLayout2.setLayoutParams(layoutParams);
        TextView textView = new TextView(redPacketDetailSheet.getContext());
        // Text and badge colors are packed ARGB ints.
        textView.setTextColor(-13421773);
        textView.setTextSize(14.0f);
        textView.setId(life.dp.app.R.id.tv_sender_name);
        linearLayout2.addView(textView);
        TextView textView2 = new TextView(redPacketDetailSheet.getContext());
        textView2.setTextColor(-6710887);
        textView2.setTextSize(11.0f);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams2.topMargin = redPacketDetailSheet.dpToPx(2);
        textView2.setLayoutParams(layoutParams2);
        textView2.setId(life.dp.app.R.id.tv_message);
        linearLayout2.addView(textView2);
        linearLayout.addView(linearLayout2);
        LinearLayout linearLayout3 = new LinearLayout(redPacketDetailSheet.getContext());
        linearLayout3.setOrientation(1);
        // 8388613 is Gravity.END, which aligns the amount and the badge to the trailing edge.
        linearLayout3.setGravity(8388613);
        TextView textView3 = new TextView(redPacketDetailSheet.getContext());
        textView3.setTextColor(-13421773);
        textView3.setTextSize(15.0f);
        // Style 1 is Typeface.BOLD.
        textView3.setTypeface(null, 1);
        textView3.setId(life.dp.app.R.id.tv_amount);
        linearLayout3.addView(textView3);
        TextView textView4 = new TextView(redPacketDetailSheet.getContext());
        textView4.setTextSize(9.0f);
        textView4.setTextColor(-1);
        textView4.setPadding(redPacketDetailSheet.dpToPx(6), redPacketDetailSheet.dpToPx(2), redPacketDetailSheet.dpToPx(6), redPacketDetailSheet.dpToPx(2));
        // The badge starts hidden; onBindViewHolder shows it only for best-luck records.
        textView4.setVisibility(8);
        textView4.setId(life.dp.app.R.id.tv_status);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(-881621);
        gradientDrawable.setCornerRadius(redPacketDetailSheet.dpToPx(7));
        textView4.setBackground(gradientDrawable);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams3.topMargin = redPacketDetailSheet.dpToPx(4);
        textView4.setLayoutParams(layoutParams3);
        linearLayout3.addView(textView4);
        linearLayout.addView(linearLayout3);
        SearchResultViewHolder searchResultViewHolder = new SearchResultViewHolder(linearLayout);
        // The ids set above let the holder fields be filled by lookup, so each id must stay unique
        // within the row.
        searchResultViewHolder.iconView = (ImageView) linearLayout.findViewById(life.dp.app.R.id.iv_sender_avatar);
        searchResultViewHolder.categoryView = (TextView) linearLayout.findViewById(life.dp.app.R.id.tv_sender_name);
        searchResultViewHolder.subtitleView = (TextView) linearLayout.findViewById(life.dp.app.R.id.tv_message);
        searchResultViewHolder.titleView = (TextView) linearLayout.findViewById(life.dp.app.R.id.tv_amount);
        searchResultViewHolder.extraView = (TextView) linearLayout.findViewById(life.dp.app.R.id.tv_status);
        return searchResultViewHolder;
    }
}
