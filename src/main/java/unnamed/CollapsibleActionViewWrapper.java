/*
 * Wraps a view that implements the platform CollapsibleActionView in a FrameLayout, adding it as
 * the child, so it can be used where the AppCompat interface is expected, and forwards expand and
 * collapse calls to it.
 */
package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

/** 包装实现了 CollapsibleActionView 的视图，并转发其展开、折叠回调 */
public final class CollapsibleActionViewWrapper extends FrameLayout implements androidx.appcompat.view.CollapsibleActionView {
	public final CollapsibleActionView actionView;
	public CollapsibleActionViewWrapper(View view) {
		super(view.getContext());
		// The cast throws ClassCastException if the view does not implement the platform
		// interface.
		this.actionView = (CollapsibleActionView) view;
		addView(view);
	}

	@Override
	public final void onActionViewCollapsed() {
		actionView.onActionViewCollapsed();
	}

	@Override
	public final void onActionViewExpanded() {
		actionView.onActionViewExpanded();
	}
}
