/*
 * Builds a small red rounded TextView badge whose sizes are given in dp and converted with the
 * display density, and it starts hidden. setBadgeNumber turns a count into text with
 * formatBadgeCount and shows the badge only when that text is not empty.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The unread badge on a bottom navigation item: badgeView is added to the item; a count of 0
 * hides it, above 99 it shows "99+".
 */
public final class BroadcastRecord {
    public final View item;
    public final TextView badgeView;

    public BroadcastRecord(Activity activity, View item) {
        this.item = item;
        TextView badge = new TextView(activity);
        // Converts dp to pixels; at density 2.0 the padding is 8px, the corner radius 16px, the
        // height 32px and the left margin 24px.
        float density = activity.getResources().getDisplayMetrics().density;
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        int padding = (int) (4 * density);
        badge.setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(8 * density);
        badge.setBackground(background);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (int) (16 * density),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.leftMargin = (int) (12 * density);
        badge.setLayoutParams(params);
        // Starts GONE, so nothing shows until a positive count is set.
        badge.setVisibility(View.GONE);
        this.badgeView = badge;
    }

    public void setBadgeNumber(int count) {
        String text = formatBadgeCount(count);
        badgeView.setText(text);
        // Visibility follows the text, so counts of 0 or below hide the badge; 150 shows "99+" and
        // 7 shows "7".
        badgeView.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** "" for 0 or less, the count up to 99, else "99+". */
    public static String formatBadgeCount(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }
}
