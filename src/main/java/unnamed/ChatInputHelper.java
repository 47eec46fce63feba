/*
 * Keeps one floating count badge over the bottom end of the activity's content frame.
 * setBadgeCount stores the count and builds the badge lazily the first time a nonzero count
 * arrives, then only updates its text and visibility. The badge's tap handler scrolls the
 * activity's chat adapter to the bottom and resets the count through the same method.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;

/**
 * The chatting page's "new messages" badge over the bottom of the list: setBadgeCount shows how
 * many arrived below the part the user is reading (0 hides it); a tap on it goes to the newest
 * message.
 */
public final class ChatInputHelper {
    public final Activity context;
    public final AbstractChattingActivity activity;
    public TextView badgeView;
    public int counter;

    public ChatInputHelper(Activity context, AbstractChattingActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void setBadgeCount(int count) {
        // Negative counts clamp to 0, so they hide the badge just as 0 does.
        counter = Math.max(0, count);
        if (counter == 0) {
            if (badgeView != null) {
                badgeView.setVisibility(View.GONE);
            }
            return;
        }
        // The badge is made once. If the content frame is not there yet, nothing shows, but the
        // count stays stored in counter.
        if (badgeView == null) {
            ViewGroup content = context.findViewById(android.R.id.content);
            if (content == null) {
                return;
            }
            badgeView = new TextView(context);
            badgeView.setTextColor(0xFFFFFFFF);
            int pad = ImageUtils.dpToPx(context, 8);
            badgeView.setPadding(pad * 2, pad, pad * 2, pad);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xCC2E7D32);
            background.setCornerRadius(pad * 2);
            badgeView.setBackground(background);
            badgeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.getChatAdapter().scrollToBottom();
                    // Going through setBadgeCount(0) both zeroes counter and hides the badge.
                    setBadgeCount(0);
                }
            });
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.END);
            // The 72 dp bottom margin lifts the badge that far above the content frame's bottom
            // edge.
            params.setMargins(pad * 2, pad * 2, pad * 2, ImageUtils.dpToPx(context, 72));
            content.addView(badgeView, params);
        }
        // Counts above 99 are capped in the text: 150 shows "99+ ↓", while 7 shows "7 ↓".
        badgeView.setText(counter > 99 ? "99+ \u2193" : counter + " \u2193");
        badgeView.setVisibility(View.VISIBLE);
    }
}
