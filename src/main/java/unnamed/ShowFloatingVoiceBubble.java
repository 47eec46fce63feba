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

/**
 * Shows the voice-room indicator. With overlay permission, the keep-alive service shows its
 * floating window. Otherwise a draggable bubble is added to this activity's decor view.
 */
public final class ShowFloatingVoiceBubble implements Runnable {
    public final MainActivity activity;
    public final String title;
    public final boolean listening;
    public final boolean linked;
    public final boolean live;
    public final String avatarUrl;


    public ShowFloatingVoiceBubble(MainActivity mainActivity, String str, boolean z, boolean z2, boolean z3, String str2) {
        this.activity = mainActivity;
        this.title = str;
        this.listening = z;
        this.linked = z2;
        this.live = z3;
        this.avatarUrl = str2;
    }


    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.activity;
        String str = this.title;
        boolean z = this.listening;
        boolean z2 = this.linked;
        boolean z3 = this.live;
        String str2 = this.avatarUrl;
        int i = MainActivity.STABLE;
        RoomInfo roomInfo = VoiceRoomKeepAliveService.roomInfo;
        // With overlay permission the keep-alive service shows the floating window; otherwise an in-app bubble is added
        if (Settings.canDrawOverlays(mainActivity.getApplicationContext())) {
            // Both paths remove the current banner first, so indicators never stack.
            mainActivity.removeMeetingBanner();
            // A null title falls back to a fixed default, and a null avatar becomes "" before
            // being handed to the service.
            String str3 = str != null ? str : "\u8bed\u97f3\u623f\u95f4";
            if (str2 == null) {
                str2 = "";
            }
            VoiceRoomKeepAliveService.startKeepAlive(mainActivity.getApplicationContext(), str3, z, z2, z3, str2, true);
            return;
        }
        mainActivity.removeMeetingBanner();
        // The bubble is animated (pulsing ring and bars) when linked, or when listening to a live
        // stream. Otherwise it is static.
        boolean z4 = z2 || (z && z3);
        LinearLayout linearLayout = new LinearLayout(mainActivity);
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        linearLayout.setPadding(mainActivity.dpToPx(10.0f), mainActivity.dpToPx(10.0f), mainActivity.dpToPx(16.0f), mainActivity.dpToPx(10.0f));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(-434891736);
        gradientDrawable.setCornerRadius(mainActivity.dpToPx(16.0f));
        gradientDrawable.setStroke(mainActivity.dpToPx(1.0f), -13618102);
        linearLayout.setBackground(gradientDrawable);
        linearLayout.setElevation(mainActivity.dpToPx(12.0f));
        int dpToPx = mainActivity.dpToPx(40.0f);
        FrameLayout frameLayout = new FrameLayout(mainActivity);
        // The ring box is 8dp larger than the 40dp avatar, leaving a 4dp ring on each side.
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(mainActivity.dpToPx(8.0f) + dpToPx, mainActivity.dpToPx(8.0f) + dpToPx));
        View view = new View(mainActivity);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setShape(1);
        gradientDrawable2.setColor(0);
        gradientDrawable2.setStroke(mainActivity.dpToPx(2.0f), -1499508);
        view.setBackground(gradientDrawable2);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mainActivity.dpToPx(8.0f) + dpToPx, mainActivity.dpToPx(8.0f) + dpToPx);
        layoutParams.gravity = 17;
        frameLayout.addView(view, layoutParams);
        // Repeat settings go on each animator because AnimatorSet has none of its own. Each one
        // reverses forever between scale 0.85 and 1.15 and alpha 1 to 0.3, over 800ms.
        if (z4) {
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "scaleX", 0.85f, 1.15f);
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view, "scaleY", 0.85f, 1.15f);
            ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.3f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(ofFloat, ofFloat2, ofFloat3);
            animatorSet.setDuration(800L);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            ofFloat.setRepeatCount(-1);
            ofFloat.setRepeatMode(2);
            ofFloat2.setRepeatCount(-1);
            ofFloat2.setRepeatMode(2);
            ofFloat3.setRepeatCount(-1);
            ofFloat3.setRepeatMode(2);
            animatorSet.start();
            ChatActionRunnable.cancelOnDetach(view, animatorSet);
        } else {
            // A hidden ring keeps the bubble the same size as the animated one.
            view.setAlpha(0.0f);
        }
        ImageView imageView = new ImageView(mainActivity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(dpToPx, dpToPx);
        layoutParams2.gravity = 17;
        frameLayout.addView(imageView, layoutParams2);
        imageView.setClipToOutline(true);
        imageView.setOutlineProvider(new RoundOutlineProvider(0));
        // Failures, whether thrown while building the request or during loading, fall back to the
        // gallery icon.
        if (str2 != null && !str2.isEmpty()) {
            try {
                com.bumptech.glide.Glide.with(mainActivity).load(str2).transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                        .error(android.R.drawable.ic_menu_gallery).into(imageView);
            } catch (Exception e) {
                imageView.setImageResource(android.R.drawable.ic_menu_gallery);
            }
        } else {
            imageView.setImageResource(android.R.drawable.ic_menu_gallery);
        }
        linearLayout.addView(frameLayout);
        LinearLayout linearLayout2 = new LinearLayout(mainActivity);
        linearLayout2.setOrientation(1);
        // Width 0 with weight 1 gives the text column the remaining width, so a long title
        // ellipsizes instead of pushing the bars out.
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, -2, 1.0f);
        layoutParams3.setMarginStart(mainActivity.dpToPx(10.0f));
        linearLayout2.setLayoutParams(layoutParams3);
        TextView textView = new TextView(mainActivity);
        textView.setText(str);
        textView.setTextColor(-1);
        textView.setTextSize(2, 13.0f);
        textView.setTypeface(null, 1);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        linearLayout2.addView(textView);
        TextView textView2 = new TextView(mainActivity);
        // Status priority: listening to live first, then linked, then plain keep-alive.
        textView2.setText(z && z3 ? "\u6b63\u5728\u6536\u542c\u76f4\u64ad" : z2 ? "\u8fde\u9ea6\u4fdd\u6301\u4e2d" : "\u8bed\u97f3\u623f\u4fdd\u6d3b\u4e2d");
        textView2.setTextColor(-7035976);
        textView2.setTextSize(2, 11.0f);
        linearLayout2.addView(textView2);
        linearLayout.addView(linearLayout2);
        if (z4) {
            FrameLayout frameLayout2 = new FrameLayout(mainActivity);
            int barsWidth = mainActivity.dpToPx(24.0f);
            int barsHeight = mainActivity.dpToPx(24.0f);
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(barsWidth, barsHeight);
            layoutParams4.gravity = 16;
            layoutParams4.setMarginStart(mainActivity.dpToPx(4.0f));
            frameLayout2.setLayoutParams(layoutParams4);
            int barWidth = mainActivity.dpToPx(3.0f);
            int barGap = mainActivity.dpToPx(3.0f);
            // Centres four 3dp bars with three 3dp gaps in 24dp. For example, at density 1 the
            // bars take 21px, so the offset is (24 - 21) / 2 = 1px.
            int startOffset = (barsWidth - ((barGap * 3) + (barWidth * 4))) / 2;
            // Per-bar starting fraction and start delay keep the bars from moving in step.
            float[] fArr = {0.4f, 0.8f, 0.55f, 0.7f};
            long[] jArr = {0, 150, 300, 450};
            for (int i3 = 0; i3 < 4; i3++) {
                // Bar height keyframes: start, full, minimum, 60%, back to start
                int[] heights = new int[5];
                float fullHeight = barsHeight;
                int barHeight = (int) (fArr[i3] * fullHeight);
                int minHeight = mainActivity.dpToPx(4.0f);
                heights[0] = barHeight;
                heights[1] = barsHeight;
                heights[2] = minHeight;
                View view2 = new View(mainActivity);
                GradientDrawable gradientDrawable3 = new GradientDrawable();
                gradientDrawable3.setColor(-1499508);
                gradientDrawable3.setCornerRadius(barWidth / 2.0f);
                view2.setBackground(gradientDrawable3);
                // Bars are bottom-aligned: the top margin is the full height minus the bar's
                // height.
                FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(barWidth, barHeight);
                layoutParams5.leftMargin = ((barWidth + barGap) * i3) + startOffset;
                layoutParams5.topMargin = barsHeight - barHeight;
                frameLayout2.addView(view2, layoutParams5);
                heights[3] = (int) (fullHeight * 0.6f);
                heights[4] = barHeight;
                ValueAnimator ofInt = ValueAnimator.ofInt(heights);
                // Durations are 1000, 1100, 1200 and 1300ms. Because the keyframes end at the
                // starting height, each restart is seamless.
                ofInt.setDuration(i3 * 100 + 1000);
                ofInt.setRepeatCount(-1);
                ofInt.setStartDelay(jArr[i3]);
                ofInt.setInterpolator(new AccelerateDecelerateInterpolator());
                ofInt.addUpdateListener(new HeightAnimatorListener(view2, barsHeight, 0));
                ofInt.start();
                ChatActionRunnable.cancelOnDetach(view2, ofInt);
            }
            linearLayout.addView(frameLayout2);
        }
        float[] fArr2 = {0.0f, 0.0f};
        int[] iArr = {0, 0};
        boolean[] zArr = {false};
        linearLayout.setOnTouchListener(new DragTouchListener(mainActivity, zArr, fArr2, iArr, 0));
        mainActivity.meetingBanner = linearLayout;
        FrameLayout frameLayout3 = (FrameLayout) mainActivity.getWindow().getDecorView();
        FrameLayout.LayoutParams layoutParams6 = new FrameLayout.LayoutParams(-2, -2);
        // Top-start gravity; the margins place the bubble 16dp from the start edge and 160dp from
        // the top.
        layoutParams6.gravity = 8388659;
        layoutParams6.leftMargin = mainActivity.dpToPx(16.0f);
        layoutParams6.topMargin = mainActivity.dpToPx(160.0f);
        frameLayout3.addView(linearLayout, layoutParams6);
    }
}
