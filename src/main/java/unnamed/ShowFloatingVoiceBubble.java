/*
 * Shows an indicator for the active voice room from the main activity. With overlay permission it
 * takes down the in-app banner and passes the title, state flags and avatar to
 * VoiceRoomKeepAliveService.startKeepAlive. Without that permission it builds a draggable bubble
 * in code, with a ring around a circular avatar, a title and status line and, while active, four
 * moving level bars. It then adds the bubble to the window's decor view as the activity's
 * meetingBanner. Because it creates and attaches views, it has to run on the UI thread.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsatec.chat.logic.main.MainActivity;
import com.selsatec.chat.logic.meeting.VoiceRoomKeepAliveService;

public final class ShowFloatingVoiceBubble implements Runnable {
    public final MainActivity activity;
    public final String title;
    public final boolean listening;
    public final boolean linked;
    public final boolean live;
    public final String avatarUrl;


    public ShowFloatingVoiceBubble(MainActivity activity, String title, boolean listening, boolean linked, boolean live, String avatarUrl) {
        this.activity = activity;
        this.title = title;
        this.listening = listening;
        this.linked = linked;
        this.live = live;
        this.avatarUrl = avatarUrl;
    }


    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.activity;
        String avatar = this.avatarUrl;
        int i = MainActivity.STABLE;
        RoomInfo roomInfo = VoiceRoomKeepAliveService.roomInfo;
        // With overlay permission the keep-alive service shows the floating window; otherwise an in-app bubble is added
        if (Settings.canDrawOverlays(mainActivity.getApplicationContext())) {
            mainActivity.removeMeetingBanner();
            // The service gets a fixed default title for a null title and an empty string for a
            // null avatar.
            String shownTitle = title != null ? title : "\u8bed\u97f3\u623f\u95f4";
            if (avatar == null) {
                avatar = "";
            }
            VoiceRoomKeepAliveService.startKeepAlive(mainActivity.getApplicationContext(), shownTitle, listening, linked, live, avatar, true);
            return;
        }
        // Any earlier banner is removed before the new bubble is stored in meetingBanner.
        mainActivity.removeMeetingBanner();
        // Motion is shown when linked, or when listening to a live room; listening alone, with
        // live and linked both false, leaves the ring still and adds no bars.
        boolean animated = linked || (listening && live);
        LinearLayout bubble = new LinearLayout(mainActivity);
        bubble.setOrientation(LinearLayout.HORIZONTAL);
        bubble.setGravity(16);
        bubble.setPadding(mainActivity.dpToPx(10.0f), mainActivity.dpToPx(10.0f), mainActivity.dpToPx(16.0f), mainActivity.dpToPx(10.0f));
        GradientDrawable bubbleBackground = new GradientDrawable();
        bubbleBackground.setColor(-434891736);
        bubbleBackground.setCornerRadius(mainActivity.dpToPx(16.0f));
        bubbleBackground.setStroke(mainActivity.dpToPx(1.0f), -13618102);
        bubble.setBackground(bubbleBackground);
        bubble.setElevation(mainActivity.dpToPx(12.0f));
        int avatarSize = mainActivity.dpToPx(40.0f);
        FrameLayout avatarBox = new FrameLayout(mainActivity);
        // The box is 8 dp wider and taller than the avatar, so the ring of the same size leaves
        // about 4 dp on each side; with a 40 dp avatar the box is 48 dp.
        avatarBox.setLayoutParams(new LinearLayout.LayoutParams(mainActivity.dpToPx(8.0f) + avatarSize, mainActivity.dpToPx(8.0f) + avatarSize));
        View ring = new View(mainActivity);
        GradientDrawable ringBackground = new GradientDrawable();
        ringBackground.setShape(GradientDrawable.OVAL);
        ringBackground.setColor(0);
        ringBackground.setStroke(mainActivity.dpToPx(2.0f), -1499508);
        ring.setBackground(ringBackground);
        FrameLayout.LayoutParams ringParams = new FrameLayout.LayoutParams(mainActivity.dpToPx(8.0f) + avatarSize, mainActivity.dpToPx(8.0f) + avatarSize);
        ringParams.gravity = 17;
        avatarBox.addView(ring, ringParams);
        if (animated) {
            // The ring grows from 0.85 to 1.15 times its size while fading from full to 0.3
            // opacity over 800 ms.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(ring, "scaleX", 0.85f, 1.15f);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(ring, "scaleY", 0.85f, 1.15f);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(ring, "alpha", 1.0f, 0.3f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);
            animatorSet.setDuration(800L);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            // Repeat count and mode are set on each child animator, so each one plays back and
            // forth endlessly rather than the set running once.
            scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
            scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
            alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ValueAnimator.REVERSE);
            animatorSet.start();
            ChatActionRunnable.cancelOnDetach(ring, animatorSet);
        } else {
            // Without motion the ring is made fully transparent but keeps its place, so the layout
            // size stays the same.
            ring.setAlpha(0.0f);
        }
        ImageView avatarView = new ImageView(mainActivity);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams avatarParams = new FrameLayout.LayoutParams(avatarSize, avatarSize);
        avatarParams.gravity = 17;
        avatarBox.addView(avatarView, avatarParams);
        // Clipping to the outline from RoundOutlineProvider also applies to the placeholder icon,
        // which Glide's circle crop does not touch.
        avatarView.setClipToOutline(true);
        avatarView.setOutlineProvider(new RoundOutlineProvider(0));
        // The gallery icon stands in when there is no URL, when Glide fails to load the image, and
        // when starting the load throws.
        if (avatar != null && !avatar.isEmpty()) {
            try {
                com.bumptech.glide.Glide.with(mainActivity).load(avatar).transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                        .error(android.R.drawable.ic_menu_gallery).into(avatarView);
            } catch (Exception e) {
                avatarView.setImageResource(android.R.drawable.ic_menu_gallery);
            }
        } else {
            avatarView.setImageResource(android.R.drawable.ic_menu_gallery);
        }
        bubble.addView(avatarBox);
        LinearLayout textColumn = new LinearLayout(mainActivity);
        textColumn.setOrientation(LinearLayout.VERTICAL);
        // Zero width with weight 1 lets the text column take the space left between the avatar and
        // the bars, and the title stays on one ellipsized line.
        LinearLayout.LayoutParams textColumnParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        textColumnParams.setMarginStart(mainActivity.dpToPx(10.0f));
        textColumn.setLayoutParams(textColumnParams);
        TextView titleView = new TextView(mainActivity);
        titleView.setText(title);
        titleView.setTextColor(-1);
        titleView.setTextSize(2, 13.0f);
        titleView.setTypeface(null, 1);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        textColumn.addView(titleView);
        TextView statusView = new TextView(mainActivity);
        // Listening to a live room takes priority over linked; a bubble that is linked but not
        // listening live gets the second text, and every other case gets the third.
        statusView.setText(listening && live ? "\u6b63\u5728\u6536\u542c\u76f4\u64ad" : linked ? "\u8fde\u9ea6\u4fdd\u6301\u4e2d" : "\u8bed\u97f3\u623f\u4fdd\u6d3b\u4e2d");
        statusView.setTextColor(-7035976);
        statusView.setTextSize(2, 11.0f);
        textColumn.addView(statusView);
        bubble.addView(textColumn);
        if (animated) {
            FrameLayout bars = new FrameLayout(mainActivity);
            int barsWidth = mainActivity.dpToPx(24.0f);
            int barsHeight = mainActivity.dpToPx(24.0f);
            LinearLayout.LayoutParams barsParams = new LinearLayout.LayoutParams(barsWidth, barsHeight);
            barsParams.gravity = 16;
            barsParams.setMarginStart(mainActivity.dpToPx(4.0f));
            bars.setLayoutParams(barsParams);
            int barWidth = mainActivity.dpToPx(3.0f);
            int barGap = mainActivity.dpToPx(3.0f);
            // Centers four bars and three gaps in the box; if dpToPx doubles values, the box is 48
            // px and the row is 4*6 + 3*6 = 42 px, so the offset is 3 px.
            int startOffset = (barsWidth - ((barGap * 3) + (barWidth * 4))) / 2;
            float[] startFractions = {0.4f, 0.8f, 0.55f, 0.7f};
            long[] startDelays = {0, 150, 300, 450};
            for (int barIndex = 0; barIndex < 4; barIndex++) {
                // Bar height keyframes: start, full, minimum, 60%, back to start
                int[] heights = new int[5];
                float fullHeight = barsHeight;
                // Each bar starts at its own fraction of the box height, truncated; in a 48 px box
                // the first bar starts at 19 px.
                int barHeight = (int) (startFractions[barIndex] * fullHeight);
                int minHeight = mainActivity.dpToPx(4.0f);
                heights[0] = barHeight;
                heights[1] = barsHeight;
                heights[2] = minHeight;
                View barView = new View(mainActivity);
                GradientDrawable barBackground = new GradientDrawable();
                barBackground.setColor(-1499508);
                barBackground.setCornerRadius(barWidth / 2.0f);
                barView.setBackground(barBackground);
                FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(barWidth, barHeight);
                // Bars are placed left to right by index, and the top margin puts each bar's
                // bottom on the box's bottom edge.
                barParams.leftMargin = ((barWidth + barGap) * barIndex) + startOffset;
                barParams.topMargin = barsHeight - barHeight;
                bars.addView(barView, barParams);
                // In a 48 px box the first bar cycles through 19, 48, the minimum, 28 and back to
                // 19, so each repeat starts where the last one ended.
                heights[3] = (int) (fullHeight * 0.6f);
                heights[4] = barHeight;
                ValueAnimator heightAnimator = ValueAnimator.ofInt(heights);
                // Durations of 1000 to 1300 ms and start delays of up to 450 ms keep the four bars
                // out of step.
                heightAnimator.setDuration(barIndex * 100 + 1000);
                heightAnimator.setRepeatCount(ValueAnimator.INFINITE);
                heightAnimator.setStartDelay(startDelays[barIndex]);
                heightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                heightAnimator.addUpdateListener(new HeightAnimatorListener(barView, barsHeight, 0));
                heightAnimator.start();
                ChatActionRunnable.cancelOnDetach(barView, heightAnimator);
            }
            bubble.addView(bars);
        }
        // One-element arrays are handed to DragTouchListener as mutable holders it can change
        // between touch events.
        float[] downPos = {0.0f, 0.0f};
        int[] startMargin = {0, 0};
        boolean[] moved = {false};
        bubble.setOnTouchListener(new DragTouchListener(mainActivity, moved, downPos, startMargin, 0));
        mainActivity.meetingBanner = bubble;
        FrameLayout decorView = (FrameLayout) mainActivity.getWindow().getDecorView();
        FrameLayout.LayoutParams bubbleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The bubble starts with a 16 dp left margin and a 160 dp top margin in the decor view.
        bubbleParams.gravity = 8388659;
        bubbleParams.leftMargin = mainActivity.dpToPx(16.0f);
        bubbleParams.topMargin = mainActivity.dpToPx(160.0f);
        decorView.addView(bubble, bubbleParams);
    }
}
