/*
 * Refreshes one red packet message bubble on its view holder from values captured at construction.
 * run first checks that the title view still carries the expected packet id tag, then resolves a
 * currency and its RedPacketTheme, and updates amount, status text, background gradient and coin
 * style in that order. Status 2 and 3 share one colour set and the dimmed coin style; every other
 * status uses the open look. Exceptions inside run are logged, not thrown.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;

import com.selsatec.chat.logic.chat_root.MessageContentBinder;

import life.dp.app.R;

public final class RedPacketUiUpdater implements Runnable {
    @Override
    public final void run() {
        try {
            // With no title view the recycle check is skipped and the update goes ahead.
            if (this.holder.titleText != null) {
                Object rpidTag = this.holder.titleText.getTag(R.id.tag_red_packet_id);
                // A missing tag, or one whose toString differs from expectedPacketId, means the
                // view now shows another message, so nothing is changed.
                if (rpidTag == null || !this.expectedPacketId.equals(rpidTag.toString())) {
                    Log.d("a", "【红包】视图已被回收复用，跳过UI更新: 期望=" + this.expectedPacketId + ", 当前=" + rpidTag);
                    return;
                }
            }

            // Falls back from currency to defaultCurrency to USDT, so both null gives USDT.
            String actualCurrency = this.currency;
            if (actualCurrency == null) {
                actualCurrency = this.defaultCurrency;
                if (actualCurrency == null) {
                    actualCurrency = "USDT";
                }
            }

            RedPacketTheme theme = RedPacketTheme.forCurrency(actualCurrency);

            // A null or empty amount skips this block; unparsable text is swallowed by the catch
            // below, leaving the previous amount and colour.
            if (this.holder.amountText != null && this.amountText != null && !this.amountText.isEmpty()) {
                try {
                    double amountValue = Double.parseDouble(this.amountText);
                    String formattedAmount;
                    // Whole values drop decimals, others round to two: 5.0 shows as 5 USDT, 5.256
                    // as 5.26 USDT; String.format follows the default locale's decimal separator.
                    if (amountValue == (long) amountValue) {
                        formattedAmount = String.format("%.0f", amountValue);
                    } else {
                        formattedAmount = String.format("%.2f", amountValue);
                    }
                    this.holder.amountText.setText(formattedAmount + " " + actualCurrency);
                    int textColor = (this.status == 2 || this.status == 3)
                            ? theme.activeTextColor : theme.inactiveTextColor;
                    this.holder.amountText.setTextColor((int) textColor);
                } catch (NumberFormatException e) {
                }
            }

            if (this.holder.descText != null) {
                String statusText;
                // Status 2 or 3 wins over packet type; otherwise types 2 and 3 get their own
                // labels and any other type shows the claim action.
                if (this.status == 2) {
                    statusText = LocaleStrings.translate(this.context, "red_packet_claimed_by_someone");
                } else if (this.status == 3) {
                    statusText = LocaleStrings.translate(this.context, "red_packet_expired");
                } else {
                    if (this.packetType == 2) {
                        statusText = LocaleStrings.translate(this.context, "red_packet_lucky_type");
                    } else if (this.packetType == 3) {
                        statusText = LocaleStrings.translate(this.context, "red_packet_exclusive_type");
                    } else {
                        statusText = LocaleStrings.translate(this.context, "red_packet_claim_action");
                    }
                }
                this.holder.descText.setText(statusText);
            }

            if (this.holder.bgView != null && this.holder.bgView.getContext() != null) {
                android.graphics.drawable.Drawable targetDrawable;

                // A 10dp corner radius in pixels from bgView's display metrics, e.g. 30 px at
                // density 3.
                float radiusPx = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 10,
                        this.holder.bgView.getContext().getResources().getDisplayMetrics());

                if (this.status == 2 || this.status == 3) {
                    android.graphics.drawable.GradientDrawable redrawable = new android.graphics.drawable.GradientDrawable(
                            android.graphics.drawable.GradientDrawable.Orientation.TL_BR,
                            new int[]{theme.activeStartColor, theme.activeEndColor});
                    redrawable.setCornerRadius((float) radiusPx);
                    targetDrawable = redrawable;
                } else {
                    android.graphics.drawable.GradientDrawable openDrawable = new android.graphics.drawable.GradientDrawable(
                            android.graphics.drawable.GradientDrawable.Orientation.TL_BR,
                            new int[]{theme.startColor, theme.endColor});
                    openDrawable.setCornerRadius((float) radiusPx);
                    targetDrawable = openDrawable;
                }

                // A failing setBackground is ignored so the coin style below still gets applied.
                try {
                    this.holder.bgView.setBackground(targetDrawable);
                } catch (Exception ignored2) {
                }
            }

            boolean isDimmed = this.status == 2 || this.status == 3;
            MessageContentBinder.applyRedPacketCoinStyle(this.holder, actualCurrency, isDimmed);

        } catch (Exception e) {
            // Any exception from the steps above ends the update here and is logged under tag a;
            // later steps are not applied.
            DebugLogger.logException(e, new StringBuilder("更新红包UI失败: "), "a");
        }
    }

    public RedPacketUiUpdater(RedPacketViewHolder holder, String expectedPacketId, String currency,
                   String defaultCurrency, String amountText, int status, Context context, int packetType) {
        this.holder = holder;
        this.expectedPacketId = expectedPacketId;
        this.currency = currency;
        this.defaultCurrency = defaultCurrency;
        this.amountText = amountText;
        this.status = status;
        this.context = context;
        this.packetType = packetType;
    }

    public final RedPacketViewHolder holder;
    public final String expectedPacketId;
    public final String currency;
    public final String defaultCurrency;
    public final String amountText;
    public final int status;
    public final Context context;
    /**
     * Read only when status is neither 2 nor 3.
     */
    public final int packetType;
}
