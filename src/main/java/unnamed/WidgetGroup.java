/*
 * A group of constraint widgets that share a horizontal or vertical group index. resolveAnchors
 * merges this group's members into the group whose groupIndex equals anchorId, and removes this
 * group from the list when it has no members. moveTo performs that merge and re-tags each widget
 * with the target index. measure solves the members together with the first member's parent in a
 * LinearSystem and returns the parent's extent along the given orientation.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class WidgetGroup {
	public static int nextId;
	public ArrayList widgets;
	public int groupIndex;
	public int orientation;
	public ArrayList results;
	public int anchorId;

	/**
	 * The field widgets holds this group's members, while the parameter widgets is the list of
	 * groups; size is read from the members before any merge.
	 */
	public final void resolveAnchors(final ArrayList widgets) {
		final int size = this.widgets.size();
		// Merging is skipped when anchorId is -1 or the group has no members.
		if (this.anchorId != -1 && size > 0) {
			for (int i = 0; i < widgets.size(); ++i) {
				final WidgetGroup widgetGroup = (WidgetGroup)widgets.get(i);
				if (this.anchorId == widgetGroup.groupIndex) {
					this.moveTo(this.orientation, widgetGroup);
				}
			}
		}
		// Only a group that had no members on entry is removed; a group whose members were just
		// moved away stays in the list.
		if (size == 0) {
			widgets.remove(this);
		}
	}

	public final int measure(final LinearSystem linearSystem, final int orientation) {
		final ArrayList widgets = this.widgets;
		// An empty group measures 0 without touching the solver.
		if (widgets.size() == 0) {
			return 0;
		}
		// The first member's parent is measured with the members, and its chain counts decide
		// whether chain constraints are applied.
		final HelperWidget helperWidget = (HelperWidget)((ConstraintWidget)widgets.get(0)).parent;
		linearSystem.reset();
		helperWidget.measure(linearSystem, false);
		for (int i = 0; i < widgets.size(); ++i) {
			((ConstraintWidget)widgets.get(i)).measure(linearSystem, false);
		}
		if (orientation == 0 && helperWidget.horizontalChainCount > 0) {
			ChainSolver.applyChainConstraints(helperWidget, linearSystem, widgets, 0);
		}
		if (orientation == 1 && helperWidget.verticalChainCount > 0) {
			ChainSolver.applyChainConstraints(helperWidget, linearSystem, widgets, 1);
		}
		// A solver failure is printed, and measuring continues with whatever values the variables
		// then hold.
		try {
			linearSystem.minimize();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		this.results = new ArrayList();
		for (int j = 0; j < widgets.size(); ++j) {
			final ConstraintWidget w = (ConstraintWidget)widgets.get(j);
			final ConfigImpl result = new ConfigImpl(28);
			new WeakReference<>(w);
			LinearSystem.getVariable(w.left);
			LinearSystem.getVariable(w.top);
			LinearSystem.getVariable(w.right);
			LinearSystem.getVariable(w.bottom);
			LinearSystem.getVariable(w.baseline);
			this.results.add(result);
		}
		int n2;
		int n3;
		// For orientation 0 the result is the parent's right minus its left, otherwise bottom
		// minus top; for example, left 10 and right 250 give 240. The solver is reset before
		// returning.
		if (orientation == 0) {
			n2 = LinearSystem.getVariable(helperWidget.left);
			n3 = LinearSystem.getVariable(helperWidget.right);
			linearSystem.reset();
		}
		else {
			n2 = LinearSystem.getVariable(helperWidget.top);
			n3 = LinearSystem.getVariable(helperWidget.bottom);
			linearSystem.reset();
		}
		return n3 - n2;
	}

	public final void moveTo(final int orientation, final WidgetGroup widgetGroup) {
		final int groupIndex = widgetGroup.groupIndex;
		for (final ConstraintWidget widget : (ArrayList<ConstraintWidget>)this.widgets) {
			final ArrayList targetWidgets = widgetGroup.widgets;
			// A widget already in the target is not added twice, but every widget still receives
			// the target's index.
			if (!targetWidgets.contains(widget)) {
				targetWidgets.add(widget);
			}
			if (orientation == 0) {
				widget.horizontalGroup = groupIndex;
			}
			else {
				widget.verticalGroup = groupIndex;
			}
		}
		// After the move, anchorId points at the target group, so a later resolveAnchors call
		// looks for that group.
		this.anchorId = groupIndex;
	}

	@Override
    public final String toString() {
        // Orientation 0, 1 and 2 print as Horizontal, Vertical and Both, and any other value as
        // Unknown; the group index and each member's debugName follow.
        final StringBuilder append = new StringBuilder().append(((orientation == 0) ? "Horizontal" : ((orientation == 1) ? "Vertical" : ((orientation == 2) ? "Both" : "Unknown"))));
        append.append(" [");
        String s = MiscUtils2.appendIntAndString(append, groupIndex, "] <");
        for (final ConstraintWidget widget : (ArrayList<ConstraintWidget>)widgets) {

            s = MiscUtils2.newBuilderStrings(s, " ").append(widget.debugName).toString();
        }
        return DebugLogger.withSuffix(s, " >");
    }
}
