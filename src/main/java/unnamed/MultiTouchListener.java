/*
 * Serves as one touch listener for three screens, with type deciding how target is cast and
 * handled. Type 0 dismisses a BottomPopup when a touch is released above its content, and it
 * consumes every event. Type 4 hides the keyboard, face panel and toolbox of TempChattingActivity
 * on down, up or move, then returns false so the view still gets the touch. Any other type passes
 * the event to VideoActivityNew.handleTouch. target must match its type, or the cast throws
 * ClassCastException.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.selsatec.chat.logic.chat_friend.vv.VideoActivityNew;
import com.selsatec.chat.logic.chat_guest.TempChattingActivity;
import com.google.android.material.search.SearchView;

public final class MultiTouchListener implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public MultiTouchListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 0: {
                // Dismiss the popup when the touch is released above its content
                BottomPopup bottomPopup = (BottomPopup) this.target;
                // The top of the child found by selectedIndex, compared with the touch y below.
                // For example, with top 400, a release at y 250 dismisses the popup and one at y
                // 500 leaves it open.
                int top = bottomPopup.contentView.findViewById(bottomPopup.selectedIndex).getTop();
                int y = (int) motionEvent.getY();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && y < top) {
                    bottomPopup.dismiss();
                }
                // Returns true for every action, so the touch is consumed even when the popup
                // stays open.
                return true;
            }
            case 4: {
                TempChattingActivity tempChattingActivity = (TempChattingActivity) this.target;
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {
                    AppUtilsKt.hideKeyboard(tempChattingActivity, tempChattingActivity.msgEdit);
                    tempChattingActivity.faceBoardController.hidePanel();
                    tempChattingActivity.faceBoardView.hideToolbox();
                }
                // false lets the touched view handle the event after the panels are hidden.
                return false;
            }
            default: {
                return VideoActivityNew.handleTouch((VideoActivityNew) this.target, view, motionEvent);
            }
        }
    }
}
