/*
 * Drags a floating view with one finger and treats a touch that never passes a small distance as a
 * tap. Each instance serves one role fixed by kind: 0 and 1 move a view in an activity's
 * FrameLayout by changing its margins, 3 moves a view by its X and Y inside a container, and 2 (or
 * any other kind) moves an overlay window through the service's WindowManager. State between
 * events lives in caller-supplied arrays, so ACTION_DOWN must arrive first to record the start
 * position and clear the moved flag before any MOVE or UP reads them.
 */
package unnamed;

import android.app.Activity;
import android.content.ContextWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.selsatec.chat.logic.main.MainActivity;
import com.selsatec.chat.logic.meeting.MeetingFlutterActivity;
import com.selsatec.chat.logic.meeting.VoiceRoomFlutterActivity;
import com.selsatec.chat.logic.meeting.VoiceRoomKeepAliveService;

public final class DragTouchListener implements View.OnTouchListener {
    /**
     * Selects the branch in onTouch; 0 and 1 require host to be a MainActivity or
     * MeetingFlutterActivity because it is cast there, and every kind other than 0, 1 and 3 takes
     * the service branch.
     */
    public final int kind;
    /**
     * The activity or service that owns the dragged view; null for kind 3.
     */
    public final ContextWrapper host;
    /**
     * One-element flag, set once the finger passes the drag threshold and cleared on each
     * ACTION_DOWN.
     */
    public final boolean[] moved;
    /**
     * Raw screen X and Y at ACTION_DOWN in indices 0 and 1; every move delta is measured from
     * these.
     */
    public final float[] downPos;
    /**
     * Left and top margins (kinds 0 and 1) or window x and y (service kind) captured at
     * ACTION_DOWN; null for kind 3.
     */
    public final int[] startMargin;

    /**
     * Service role: kind is fixed at 2, so onTouch takes the default branch and moves the overlay
     * window.
     */
    public DragTouchListener(VoiceRoomKeepAliveService service, float[] downPos, int[] startMargin, boolean[] moved) {
        this.kind = 2;
        this.host = service;
        this.window = null;
        this.viewStart = null;
        this.container = null;
        this.downPos = downPos;
        this.startMargin = startMargin;
        this.moved = moved;
    }

    /** Kind 3: the floating call window inside the activity's content view. */
    public final FloatingCallWindow window;
    /**
     * View X and Y at ACTION_DOWN for kind 3; each new position is this start plus the raw finger
     * delta.
     */
    public final float[] viewStart;
    /**
     * Parent whose width and height bound the kind-3 drag.
     */
    public final View container;

    /**
     * Floating-call role: there is no host, positions come from the view itself and are clamped to
     * container.
     */
    public DragTouchListener(FloatingCallWindow window, float[] downPos, float[] viewStart, boolean[] moved, View container) {
        this.kind = 3;
        this.host = null;
        this.window = window;
        this.downPos = downPos;
        this.viewStart = viewStart;
        this.moved = moved;
        this.container = container;
        this.startMargin = null;
    }

    /**
     * Activity role: index becomes kind, so pass 0 with a MainActivity and 1 with a
     * MeetingFlutterActivity, or the cast in onTouch throws ClassCastException.
     */
    public DragTouchListener(Activity activity, boolean[] moved, float[] downPos, int[] startMargin, int index) {
        this.kind = index;
        this.host = activity;
        this.window = null;
        this.viewStart = null;
        this.container = null;
        this.moved = moved;
        this.downPos = downPos;
        this.startMargin = startMargin;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity)this.host;
                boolean[] moved = this.moved;
                float[] downPos = this.downPos;
                int[] startMargin = this.startMargin;
                int defaultCode = MainActivity.STABLE;
                // Masked actions used below: 0 is down, 1 up, 2 move and 3 cancel.
                int action = motionEvent.getActionMasked();
                if (action == 0) {
                    moved[0] = false;
                    downPos[0] = motionEvent.getRawX();
                    downPos[1] = motionEvent.getRawY();
                    View banner = mainActivity.meetingBanner;
                    // Margins are read only when the banner exists; if it is null, startMargin
                    // keeps the values from an earlier gesture.
                    if (banner != null) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)banner.getLayoutParams();
                        startMargin[0] = layoutParams.leftMargin;
                        startMargin[1] = layoutParams.topMargin;
                    }
                    // Returning true on DOWN keeps the later MOVE and UP events coming to this
                    // listener.
                    return true;
                }
                // Up and cancel both end the gesture; with no drag the refresh is posted instead
                // of run inline, and the return value reports whether the gesture was consumed as
                // a drag.
                if (action == 1 || action == 3) {
                    boolean wasMoved = moved[0];
                    moved[0] = false;
                    if (!wasMoved) {
                        view.post(new MainRefreshRunnable(mainActivity, 4));
                    }
                    return wasMoved;
                }
                if (action != 2) {
                    return false;
                }
                float dx = motionEvent.getRawX() - downPos[0];
                float dy = motionEvent.getRawY() - downPos[1];
                // The drag starts only after the finger passes 5 dp on either axis, and once
                // started it continues even if the finger comes back inside that range.
                if (moved[0] || Math.abs(dx) > mainActivity.dpToPx(5.0f) || Math.abs(dy) > mainActivity.dpToPx(5.0f)) {
                    moved[0] = true;
                    View banner = mainActivity.meetingBanner;
                    if (banner != null) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)banner.getLayoutParams();
                        // The margin follows the finger from its start value: a start of 100 px
                        // with dx 37.8 gives 137, because the delta is truncated to int.
                        layoutParams.leftMargin = startMargin[0] + (int)dx;
                        layoutParams.topMargin = startMargin[1] + (int)dy;
                        mainActivity.meetingBanner.setLayoutParams(layoutParams);
                    }
                    return true;
                }
                // Movement below the threshold is left unconsumed.
                return false;
            }
            case 1: {
                // Same flow as kind 0, applied to the activity's overlayView, with a
                // MeetingActivityTask posted on a tap.
                MeetingFlutterActivity meetingFlutterActivity = (MeetingFlutterActivity)this.host;
                boolean[] moved = this.moved;
                float[] downPos = this.downPos;
                int[] startMargin = this.startMargin;
                String string = MeetingFlutterActivity.pendingMeetingId;
                int action = motionEvent.getActionMasked();
                if (action == 0) {
                    moved[0] = false;
                    downPos[0] = motionEvent.getRawX();
                    downPos[1] = motionEvent.getRawY();
                    View overlay = meetingFlutterActivity.overlayView;
                    if (overlay != null) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)overlay.getLayoutParams();
                        startMargin[0] = layoutParams.leftMargin;
                        startMargin[1] = layoutParams.topMargin;
                    }
                    return true;
                }
                if (action == 1 || action == 3) {
                    boolean wasMoved = moved[0];
                    moved[0] = false;
                    if (!wasMoved) {
                        MeetingActivityTask meetingActivityTask = new MeetingActivityTask(meetingFlutterActivity, 0);
                        view.post(meetingActivityTask);
                    }
                    return wasMoved;
                }
                if (action != 2) {
                    return false;
                }
                float dx = motionEvent.getRawX() - downPos[0];
                float dy = motionEvent.getRawY() - downPos[1];
                if (moved[0] || Math.abs(dx) > meetingFlutterActivity.dpToPx(5.0f) || Math.abs(dy) > meetingFlutterActivity.dpToPx(5.0f)) {
                    moved[0] = true;
                    View overlay = meetingFlutterActivity.overlayView;
                    if (overlay != null) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)overlay.getLayoutParams();
                        layoutParams.leftMargin = startMargin[0] + (int)dx;
                        layoutParams.topMargin = startMargin[1] + (int)dy;
                        meetingFlutterActivity.overlayView.setLayoutParams(layoutParams);
                    }
                    return true;
                }
                return false;
            }
            case 3: {
                int action = motionEvent.getActionMasked();
                // 4 dp in pixels; at density 2.75 the threshold is 11 px.
                float threshold = 4.0f * view.getResources().getDisplayMetrics().density;
                if (action == MotionEvent.ACTION_DOWN) {
                    downPos[0] = motionEvent.getRawX();
                    downPos[1] = motionEvent.getRawY();
                    // The start is the view's own position rather than margins, so new positions
                    // are written back with setX and setY.
                    viewStart[0] = view.getX();
                    viewStart[1] = view.getY();
                    moved[0] = false;
                    return true;
                }
                if (action == MotionEvent.ACTION_MOVE) {
                    float dx = motionEvent.getRawX() - downPos[0];
                    float dy = motionEvent.getRawY() - downPos[1];
                    // Unlike kinds 0 and 1 the move is consumed even below the threshold, but the
                    // view does not follow until moved is set.
                    if (Math.abs(dx) > threshold || Math.abs(dy) > threshold) {
                        moved[0] = true;
                    }
                    if (moved[0]) {
                        // The window stays inside the content view.
                        float maxX = Math.max(0, container.getWidth() - view.getWidth());
                        float maxY = Math.max(0, container.getHeight() - view.getHeight());
                        // Clamped to the range 0 to max: a container 1080 wide and a view 300 wide
                        // give maxX 780, so a start of 700 plus dx 150 lands at 780; the max(0,
                        // ...) keeps a view wider than its container at 0.
                        view.setX(Math.max(0, Math.min(maxX, viewStart[0] + dx)));
                        view.setY(Math.max(0, Math.min(maxY, viewStart[1] + dy)));
                    }
                    return true;
                }
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // A tap brings the call screen back.
                    if (!moved[0] && action == MotionEvent.ACTION_UP) {
                        // Only ACTION_UP counts as a tap here; a cancelled gesture ends without
                        // the click or dismissAction.
                        view.performClick();
                        // dismissAction may be null, and then the tap only performs the click.
                        Runnable restore = window.dismissAction;
                        if (restore != null) {
                            restore.run();
                        }
                    }
                    return true;
                }
                return false;
            }
            default: {
                // Service role: the dragged view is an overlay added through windowManager, so its
                // position is the window's layoutParams x and y.
                VoiceRoomKeepAliveService voiceRoomKeepAliveService = (VoiceRoomKeepAliveService)this.host;
                float[] downPos = this.downPos;
                int[] startMargin = this.startMargin;
                boolean[] moved = this.moved;
                RoomInfo roomInfo = VoiceRoomKeepAliveService.roomInfo;
                int action = motionEvent.getActionMasked();
                if (action == 0) {
                    downPos[0] = motionEvent.getRawX();
                    downPos[1] = motionEvent.getRawY();
                    WindowManager.LayoutParams layoutParams = voiceRoomKeepAliveService.layoutParams;
                    // Without layoutParams the start falls back to 16 dp for x and 128 dp for y.
                    startMargin[0] = layoutParams == null ? voiceRoomKeepAliveService.dpToPx(16.0f) : layoutParams.x;
                    WindowManager.LayoutParams layoutParams2 = voiceRoomKeepAliveService.layoutParams;
                    startMargin[1] = layoutParams2 == null ? voiceRoomKeepAliveService.dpToPx(128.0f) : layoutParams2.y;
                    moved[0] = false;
                    return true;
                }
                if (action == 2) {
                    float dx = motionEvent.getRawX() - downPos[0];
                    float dy = motionEvent.getRawY() - downPos[1];
                    // This threshold only decides whether UP counts as a tap; the window follows
                    // the finger from the first move.
                    if (Math.abs(dx) > voiceRoomKeepAliveService.dpToPx(4.0f) || Math.abs(dy) > voiceRoomKeepAliveService.dpToPx(4.0f)) {
                        moved[0] = true;
                    }
                    WindowManager.LayoutParams layoutParams = voiceRoomKeepAliveService.layoutParams;
                    // Nothing moves until the service holds both the window params and the
                    // WindowManager.
                    if (layoutParams != null && voiceRoomKeepAliveService.windowManager != null) {
                        int x = startMargin[0] + (int)dx;
                        // x stays within 8 dp and the screen width minus 64 dp; at density 3 on a
                        // 1080 px screen that is 24 to 888, so a start of 48 with dx -60 gives -12
                        // and clamps to 24. Math.max is applied last, so the lower bound wins if
                        // the range inverts.
                        layoutParams.x = Math.max(voiceRoomKeepAliveService.dpToPx(8.0f), Math.min(voiceRoomKeepAliveService.getResources().getDisplayMetrics().widthPixels - voiceRoomKeepAliveService.dpToPx(64.0f), x));
                        WindowManager.LayoutParams layoutParams2 = voiceRoomKeepAliveService.layoutParams;
                        int y = startMargin[1] + (int)dy;
                        // y follows the same scheme with bounds of 24 dp and the screen height
                        // minus 96 dp.
                        layoutParams2.y = Math.max(voiceRoomKeepAliveService.dpToPx(24.0f), Math.min(voiceRoomKeepAliveService.getResources().getDisplayMetrics().heightPixels - voiceRoomKeepAliveService.dpToPx(96.0f), y));
                        voiceRoomKeepAliveService.windowManager.updateViewLayout(view, voiceRoomKeepAliveService.layoutParams);
                    }
                    return true;
                }
                // Actions other than down, move, up and cancel are still consumed.
                if (action != 1 && action != 3) {
                    return true;
                }
                // Unlike kind 3, a cancel with no drag also counts as a tap: it clears showMini,
                // removes the float view and calls VoiceRoomFlutterActivity.bringToFront with the
                // application context.
                if (!moved[0]) {
                    view.performClick();
                    VoiceRoomKeepAliveService.showMini = false;
                    voiceRoomKeepAliveService.removeFloatView();
                    VoiceRoomFlutterActivity.bringToFront(voiceRoomKeepAliveService.getApplicationContext());
                }
                return true;
            }
        }
    }
}
