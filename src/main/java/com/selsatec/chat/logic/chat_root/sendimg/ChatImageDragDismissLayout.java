/*
 * Turns a single-finger drag that is mostly vertical and downward, made while the current image is
 * at base scale, into a pull-to-dismiss gesture. onInterceptTouchEvent spots the start of the drag
 * past the touch slop and takes over the event stream. onTouchEvent then follows the drag: on the
 * first move it disables pager swiping, suppresses pager layout and puts the page on a hardware
 * layer through ChatImageBrowserActivity, and on each move it translates and shrinks the page view
 * and fades the backdrop. On release or a second finger, the total drag distance goes to the
 * listener. The two hooks are cast to MultiDispatchAdapter and TaggedHolder, so they must be those
 * types.
 */
package com.selsatec.chat.logic.chat_root.sendimg;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.DismissDragListener;
import unnamed.DragStateProvider;
import unnamed.ImagePageHolder;
import unnamed.ImagePagerAdapter;
import unnamed.LogUtils;
import unnamed.MultiDispatchAdapter;
import unnamed.TaggedHolder;

/**
 * 拦截向下拖动手势以支持下拉关闭图片
 * 1. 图片放大时不拦截，交给图片自身处理
 * 2. 未放大时处理垂直向下拖动关闭手势
 * 3. 多指操作时取消拖动
 * 4. 水平滑动不拦截，交给ViewPager2处理
 */
public class ChatImageDragDismissLayout extends FrameLayout {
    public float downRawX;
    public float downRawY;
    public float downX;
    public float downY;
    /**
     * Shared by both touch methods; once true, interception keeps returning true, so every later
     * event reaches onTouchEvent.
     */
    public boolean dragging;
    /**
     * Platform distance in pixels that a finger must travel before motion counts as a drag.
     */
    public final int touchSlop;
    /**
     * Downward distance in screen pixels since DOWN, never negative.
     */
    public float totalDragDy;
    public DragStateProvider dragStateProvider;
    public DismissDragListener dismissDragListener;

    /**
     * Being clickable makes super.onTouchEvent claim the gesture on paths that fall through to it.
     */
    public ChatImageDragDismissLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public ChatImageDragDismissLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    /**
     * While dragging, ancestors are asked not to intercept; the request is lifted when the drag
     * ends. Any throwable is ignored.
     */
    public void setParentDisallowIntercept(boolean disallow) {
        try {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(disallow);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Lets events through while the image is zoomed, meaning scale above 1.0001, which allows for
     * float rounding around 1.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 图片已放大：不拦截，交给图片自身处理
        if (dragStateProvider != null
                && !(((ImagePageHolder) ((MultiDispatchAdapter) dragStateProvider).target).imageView.getCurrentScale() <= 1.0001F)) {
            return super.onInterceptTouchEvent(ev);
        }

        // 未放大状态：拦截触摸事件进行拖动关闭
        if (dragging) {
            Log.d("ChatImageDragLayoutTrace", "onInterceptTouchEvent keepIntercept action=" + actionName(ev.getActionMasked()) + ", totalDy=" + totalDragDy);
            // Once a drag has started, every event is taken.
            return true;
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                totalDragDy = 0f;
                downX = ev.getX();
                downY = ev.getY();
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A second finger stops drag detection for this move.
                if (ev.getPointerCount() > 1) {
                    dragging = false;
                    break;
                }
                // Raw screen coordinates are used. For example, with touchSlop 8, dx 3 and dy 12
                // start a drag, dx 20 and dy 12 are left to the pager, and any upward dy never
                // starts one.
                float dx = ev.getRawX() - downRawX;
                float dy = ev.getRawY() - downRawY;
                if (dy > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    dragging = true;
                    setParentDisallowIntercept(true);
                    LogUtils.logWithValue(new StringBuilder("onInterceptTouchEvent startDrag dx=").append(dx).append(", dy=").append(dy).append(", touchSlop="), touchSlop, "ChatImageDragLayoutTrace");
                    return true;

                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resets the drag flag when a gesture ends without a drag.
                dragging = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Applies the pull-down drag only when the image is not zoomed and a dismiss listener is set;
     * otherwise the default view handling runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 图片已放大：不处理，交给图片自身处理
        if (dragStateProvider != null
                && !(((ImagePageHolder) ((MultiDispatchAdapter) dragStateProvider).target).imageView.getCurrentScale() <= 1.0001F)) {
            return super.onTouchEvent(event);
        }

        // 未放大状态：处理拖动关闭
        if (dismissDragListener == null) {
            return super.onTouchEvent(event);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                totalDragDy = 0f;
                downX = event.getX();
                downY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                Log.d("ChatImageDragLayoutTrace", "onTouchEvent DOWN x=" + downX + ", y=" + downY + ", rawX=" + downRawX + ", rawY=" + downRawY);
                // Taking DOWN keeps later MOVE and UP events coming here when no child claimed the
                // gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // If a drag is under way, the current distance is reported as a release and
                    // the drag ends. Without a drag, the event is declined.
                    if (dragging) {
                        ((TaggedHolder) dismissDragListener).onRelease(totalDragDy);
                        dragging = false;
                        totalDragDy = 0f;
                        setParentDisallowIntercept(false);
                        Log.d("ChatImageDragLayoutTrace", "onTouchEvent multiPointer cancelDrag");
                        return true;
                    }
                    return false;
                }
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging) {
                    // The same start test as interception, for gestures that reach here without
                    // being intercepted.
                    if (dy > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                        dragging = true;
                        setParentDisallowIntercept(true);
                        Log.d("ChatImageDragLayoutTrace", "onTouchEvent enterDrag dx=" + dx + ", dy=" + dy);
                    } else {
                        return false;
                    }
                }
                // Moving back above the start point holds the page at rest rather than pushing it
                // upward.
                totalDragDy = Math.max(0f, dy);
                Log.d("ChatImageDragLayoutTrace", "onTouchEvent drag totalDy=" + totalDragDy + ", rawDy=" + dy + ", dx=" + dx);

                TaggedHolder listener = (TaggedHolder) dismissDragListener;
                ImagePageHolder holder = (ImagePageHolder) listener.primary;
                ChatImageBrowserActivity activity = ((ImagePagerAdapter) listener.secondary).activity;
                // While blocked, the gesture is still consumed and tracked but nothing moves.
                if (activity.dragBlocked) {
                    return true;
                }
                View target = holder.pageView;
                // One-time setup per drag; endDismissDrag in the activity reverses all three
                // steps.
                if (!activity.dismissing) {
                    activity.dismissing = true;
                    Log.d("ChatImageBrowserTrace", "beginDismissDrag, currentItem=" + activity.pager.getCurrentItem());
                    try {
                        activity.pager.setUserInputEnabled(false);
                    } catch (Throwable ignored) {
                    }
                    try {
                        RecyclerView recyclerView = activity.recyclerView;
                        if (recyclerView != null) {
                            recyclerView.suppressLayout(true);
                        }
                    } catch (Throwable ignored) {
                    }
                    try {
                        target.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    } catch (Throwable ignored) {
                    }
                }
                // 拖动时平移并缩小图片，背景随之变淡
                float dragDy = Math.max(0f, totalDragDy);
                // The divisor is at least 1, so an unmeasured pager cannot divide by zero. For
                // example, with height 2000 and dy 500, percent is 0.25, sqrt gives 0.5, scale is
                // 0.9 and backdrop alpha is 101. Scale reaches its floor of 0.8 at percent 1.
                float percent = Math.min(1f, dragDy / Math.max(1f, activity.pager.getHeight()));
                float scale = Math.max(0.8f, 1f - (float) Math.sqrt(percent) * 0.2f);
                target.setTranslationY(dragDy);
                target.setScaleX(scale);
                target.setScaleY(scale);
                activity.updateBackgroundAlpha(percent);
                Log.d("ChatImageBrowserTrace", "onDrag dy=" + dragDy + ", percent=" + percent + ", targetScale=" + scale + ", currentItem=" + activity.pager.getCurrentItem());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reports the final distance, resets the drag state and lifts the parent block.
                if (dragging) {
                    ((TaggedHolder) dismissDragListener).onRelease(totalDragDy);
                    Log.d("ChatImageDragLayoutTrace", "onTouchEvent RELEASE action=" + actionName(event.getActionMasked()) + ", totalDy=" + totalDragDy);
                    dragging = false;
                    totalDragDy = 0f;
                    setParentDisallowIntercept(false);
                    return true;
                }
                // An up or cancel with no drag still lifts any earlier disallow request.
                setParentDisallowIntercept(false);
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Gives log labels for action codes; unlisted codes come back as their number.
     */
    public static String actionName(int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                return "DOWN";
            case MotionEvent.ACTION_POINTER_DOWN:
                return "POINTER_DOWN";
            case MotionEvent.ACTION_POINTER_UP:
                return "POINTER_UP";
            case MotionEvent.ACTION_MOVE:
                return "MOVE";
            case MotionEvent.ACTION_UP:
                return "UP";
            case MotionEvent.ACTION_CANCEL:
                return "CANCEL";
            default:
                return String.valueOf(action);
        }
    }

    /**
     * The provider is cast to MultiDispatchAdapter and its target to ImagePageHolder to read the
     * current image scale.
     */
    public void setDragStateProvider(DragStateProvider provider) {
        this.dragStateProvider = provider;
    }

    /**
     * The listener is cast to TaggedHolder, with primary used as the page holder and secondary as
     * the ImagePagerAdapter that holds the activity.
     */
    public void setOnDismissDragListener(DismissDragListener listener) {
        this.dismissDragListener = listener;
    }
}
