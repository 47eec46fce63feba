/*
 * Undoes end-icon wiring on an EndIconLayout: kind 0 clears the layout's listener and the icon's
 * long-click handler, then refreshes its clickable state; any other kind does nothing.
 */
package unnamed;

import com.google.android.material.internal.CheckableImageButton;

public final class EndIconClearDelegate extends AlphaScaleTarget {
	private final int kind;

	public EndIconClearDelegate(EndIconLayout layout, int kind) {
		super(layout);
		this.kind = kind;
	}

	@Override
	public void detach() {
		switch (this.kind) {
		case 0:
			EndIconLayout layout = this.endLayout;
			layout.endIconListener = null;
			CheckableImageButton iconView = layout.endIconView;
			iconView.setOnLongClickListener(null);
			IconViewUtils.refreshClickable(iconView, null);
			return;
		default:
		}
	}
}
