package unnamed;

import android.view.View;
import android.view.ViewParent;

/**
 * 直接调用 {@link ViewParent} 嵌套滚动方法的辅助工具类。
 */
public abstract class ViewParentCompat {

    /**
     * 启动嵌套滚动。这个方法应该在嵌套滚动开始时由子 View 调用。
     *
     * @param parent 父视图，用于控制滚动行为。
     * @param child 包含 target 的子视图。
     * @param target 发起嵌套滚动的视图。
     * @param nestedScrollAxes 滚动轴，表示支持的滚动方向（水平、垂直或两者都有）。
     * @return 返回是否成功启动嵌套滚动。
     */
    public static boolean startNestedScroll(ViewParent parent, View child, View target, int nestedScrollAxes) {
        // There is no null check or version guard, so a null parent throws NullPointerException.
        return parent.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    /**
     * 停止嵌套滚动。这个方法应该在嵌套滚动结束时由子 View 调用。
     *
     * @param parent 父视图，原先控制滚动的视图。
     * @param child 滚动的子视图。
     */
    public static void stopNestedScroll(ViewParent parent, View child) {
        parent.onStopNestedScroll(child);
    }

    /**
     * 接受嵌套滚动。
     *
     * @param parent 父视图，控制滚动的视图。
     * @param child 包含 target 的子视图。
     * @param target 发起嵌套滚动的视图。
     * @param axes 滚动轴，表示支持的滚动方向。
     */
    public static void nestedScrollAccepted(ViewParent parent, View child, View target, int axes) {
        parent.onNestedScrollAccepted(child, target, axes);
    }

    /**
     * 执行预滚动操作。当滚动事件发生时，父视图可以决定是否对滚动进行预处理。
     *
     * @param parent 父视图，原先控制滚动的视图。
     * @param target 滚动的子视图。
     * @param dx 水平滚动的位移量。
     * @param dy 垂直滚动的位移量。
     * @param consumed 一个输出参数，用于返回父视图消耗的滚动量。
     */
    public static void nestedPreScroll(ViewParent parent, View target, int dx, int dy, int[] consumed) {
        // The parent writes what it consumed into consumed, x then y, so callers pass an array of
        // at least two elements.
        parent.onNestedPreScroll(target, dx, dy, consumed);
    }

    /**
     * 执行滚动事件。当滚动发生时，父视图可以决定是否对滚动进行调整。
     *
     * @param parent 父视图，控制滚动的视图。
     * @param target 滚动的子视图。
     * @param dxConsumed 子视图消耗的水平滚动量。
     * @param dyConsumed 子视图消耗的垂直滚动量。
     * @param dxUnconsumed 未被子视图消耗的水平滚动量。
     * @param dyUnconsumed 未被子视图消耗的垂直滚动量。
     */
    public static void nestedScroll(ViewParent parent, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // The unconsumed deltas are what remains for the parent after the target scrolled.
        parent.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    /**
     * 执行预 Fling 操作。当滚动通过惯性滑动时，父视图可以决定是否对其进行预处理。
     *
     * @param parent 父视图，控制滚动的视图。
     * @param target 滚动的子视图。
     * @param velocityX 水平滚动的速度。
     * @param velocityY 垂直滚动的速度。
     * @return 返回是否处理了 Fling 事件。
     */
    public static boolean nestedPreFling(ViewParent parent, View target, float velocityX, float velocityY) {
        // A true result means the parent takes the fling and the target should not fling itself.
        return parent.onNestedPreFling(target, velocityX, velocityY);
    }

    /**
     * 执行 Fling 事件。当滚动通过惯性滑动时，父视图可以决定是否对其进行调整。
     *
     * @param parent 父视图，控制滚动的视图。
     * @param target 滚动的子视图。
     * @param velocityX 水平滚动的速度。
     * @param velocityY 垂直滚动的速度。
     * @param consumed 一个标记，表示子视图是否消耗了 Fling 事件。
     * @return 返回是否处理了 Fling 事件。
     */
    public static boolean nestedFling(ViewParent parent, View target, float velocityX, float velocityY, boolean consumed) {
        // consumed tells the parent whether the target already flung, so the parent can decide
        // whether to react.
        return parent.onNestedFling(target, velocityX, velocityY, consumed);
    }
}
