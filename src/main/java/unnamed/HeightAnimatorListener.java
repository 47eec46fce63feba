/*
 * Animator update listener that grows or shrinks a view inside a FrameLayout while keeping its
 * bottom edge fixed. On each frame it sets the height to the animated integer and the top margin
 * to baseTop minus that height. All three kind branches apply the same layout update.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

import com.selsatec.chat.logic.main.MainActivity;
import com.selsatec.chat.logic.meeting.MeetingFlutterActivity;
import com.selsatec.chat.logic.meeting.VoiceRoomKeepAliveService;

public final class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final int baseTop;
    public final View view;

    public HeightAnimatorListener(View view, int baseTop, int kind) {
        this.kind = kind;
        this.view = view;
        this.baseTop = baseTop;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 0:
                int i2 = MainActivity.STABLE;
                // Requires an int-valued animator; any other value type throws ClassCastException.
                int intValue = ((Integer) animation.getAnimatedValue()).intValue();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams.height = intValue;
                // With baseTop 800 and a value of 200, the height becomes 200 and the margin 600,
                // so the bottom stays at 800.
                layoutParams.topMargin = baseTop - intValue;
                // Reassigning the params makes the view request a new layout, so the change shows
                // up on this frame.
                view.setLayoutParams(layoutParams);
                return;
            case 1:
                String str = MeetingFlutterActivity.pendingMeetingId;
                int intValue2 = ((Integer) animation.getAnimatedValue()).intValue();
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams2.height = intValue2;
                layoutParams2.topMargin = baseTop - intValue2;
                view.setLayoutParams(layoutParams2);
                return;
            // Any kind other than 0 or 1 lands here.
            default:
                RoomInfo roomInfo = VoiceRoomKeepAliveService.roomInfo;
                int intValue3 = ((Integer) animation.getAnimatedValue()).intValue();
                FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams3.height = intValue3;
                layoutParams3.topMargin = baseTop - intValue3;
                view.setLayoutParams(layoutParams3);
                return;
        }
    }
}
