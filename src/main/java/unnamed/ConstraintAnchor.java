/*
 * Models one anchor of a layout widget and its link to a target anchor. Together the anchors form
 * a graph: each one knows its target and keeps a back-set of the anchors that point at it.
 * connectWithMargins checks the types through isValidConnection, records the target and margins,
 * and registers this anchor in the target's dependents; reset undoes that link. getMarginValue
 * picks the normal or the gone margin from the visibility of both owners. resolve and
 * ensureSolverVariable hold the numeric result and the solver variable used later in layout.
 */
package unnamed;

import androidx.constraintlayout.core.SolverVariable$Type;
import androidx.constraintlayout.core.widgets.ConstraintAnchor$Type;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * 约束的指向关系，构成了整个UI的约束网络
 */
public final class ConstraintAnchor  {
    public final ConstraintWidget owner;
    public final ConstraintAnchor$Type type;
    /**
     * Holds the anchors whose target is this one. It is created on the first connect, and reset
     * sets it back to null when its last member leaves.
     */
    public HashSet<ConstraintAnchor> dependents = null;
    public ConstraintAnchor target;
    public int margin = 0;
    /**
     * Integer.MIN_VALUE means no gone margin is set, so getMarginValue falls back to margin.
     */
    public int goneMargin = Integer.MIN_VALUE;
    public int resolvedValue;
    public SolverVariable solverVariable;
    public boolean resolved;

    public ConstraintAnchor(final ConstraintWidget owner, final ConstraintAnchor$Type type) {
        this.owner = owner;
        this.type = type;
    }

    /**
     * Connects with no gone margin and without forcing, so an incompatible target leaves the
     * anchor unchanged and the false result is dropped.
     */
    public final void connect(final ConstraintAnchor target, final int margin) {
        this.connectWithMargins(target, margin, Integer.MIN_VALUE, false);
    }

    /**
     * Returns false only when force is false and the types are incompatible. A null target resets
     * the anchor and still returns true.
     */
    public final boolean connectWithMargins(ConstraintAnchor target, int margin, int goneMargin, boolean force) {

        if (target == null) {
            this.reset();
            return true;
        }
        if (!force && !this.isValidConnection(target)) {
            return false;
        }
        this.target = target;
        if (target.dependents == null) {
            target.dependents = new HashSet<ConstraintAnchor>();
        }
        final HashSet<ConstraintAnchor> dependents = this.target.dependents;
        if (dependents != null) {
            dependents.add(this);
        }
        this.margin = margin;
        this.goneMargin = goneMargin;
        return true;
    }

    /**
     * Passes the owner widget of each dependent anchor to DependencyFinder.findDependents, with
     * the same orientation, group and container.
     */
    public final void addDependents(final  int orientation, final  WidgetGroup touchGroup,final ArrayList<WidgetGroup> container) {
        final HashSet<ConstraintAnchor> dependents = this.dependents;
        if (dependents != null) {
            Iterator<ConstraintAnchor> iterator = dependents.iterator();
            while (iterator.hasNext()) {
                DependencyFinder.findDependents(iterator.next().owner, orientation, container, touchGroup);
            }
        }
    }


    /**
     * Returns 0 until resolve has been called, and again after reset.
     */
    public final int getResolvedValue() {
        if (!this.resolved) {
            return 0;
        }
        return this.resolvedValue;
    }

    /**
     * Example: with margin 16 and goneMargin 4, the result is 4 when the target's owner is gone
     * and 16 when it is not. It is 0 whenever this anchor's own owner is gone.
     */
    public final int getMarginValue() {
        // 8: 控件不可见（GONE）
        if (this.owner.visibility == 8) {
            return 0;
        }
        final int goneMargin = this.goneMargin;
        if (goneMargin != Integer.MIN_VALUE) {
            final ConstraintAnchor target = this.target;
            if (target != null && target.owner.visibility == 8) {
                return goneMargin;
            }
        }
        return this.margin;
    }

    /**
     * Maps this anchor's type through the generated ordinal table. Entries 2 to 5 return one of
     * the owner's side anchors, entries 1 and 6 to 9 return null, and any other entry throws
     * AssertionError with the type name.
     */
    public final ConstraintAnchor getOwnerAnchor() {
        switch (AnchorTypeSwitchMap.$SwitchMap$androidx$constraintlayout$core$widgets$ConstraintAnchor$Type[this.type.ordinal()]) {
            default: {
                throw new AssertionError((Object) this.type.name());
            }
            case 9:
            case 8:
            case 7:
            case 6:
            case 1: {
                return null;
            }
            case 5: {
                return this.owner.topAnchor;
            }
            case 4: {
                return this.owner.bottomAnchor;
            }
            case 3: {
                return this.owner.leftAnchor;
            }
            case 2: {
                return this.owner.rightAnchor;
            }
        }
    }

    /**
     * True as soon as one dependent's owner anchor, as given by getOwnerAnchor, has a target.
     * False when there are no dependents.
     */
    public final boolean hasResolvedDependents() {
        final HashSet<ConstraintAnchor> dependents = this.dependents;
        if (dependents == null) {
            return false;
        }
        for (final ConstraintAnchor constraintAnchor : dependents) {
            if (constraintAnchor.getOwnerAnchor().isConnected()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isConnected() {
        return this.target != null;
    }

    /**
     * A null anchor is rejected. Same types match, except BASELINE, which needs a baseline on both
     * owners. Across types: CENTER accepts anything but BASELINE, CENTER_X and CENTER_Y. LEFT and
     * RIGHT accept LEFT or RIGHT, or CENTER_X on a GuidelineWidget. TOP and BOTTOM work likewise
     * with CENTER_Y. BASELINE rejects only LEFT and RIGHT. CENTER_X, CENTER_Y and NONE reject
     * every other type. Example: LEFT to a guideline's CENTER_X is valid, LEFT to TOP is not.
     */
    public final boolean isValidConnection(final ConstraintAnchor constraintAnchor) {
        if (constraintAnchor == null) {
            return false;
        }
        final ConstraintWidget owner = constraintAnchor.owner;
        final ConstraintAnchor$Type type = constraintAnchor.type;
        final ConstraintAnchor$Type type2 = this.type;
        boolean b = false;
        boolean b2 = false;
        if (type == type2) {
            if (type2 == ConstraintAnchor$Type.BASELINE) {
                b = b2;
                if (!owner.hasBaseline) {
                    return b;
                }
                b = b2;
                if (!this.owner.hasBaseline) {
                    return b;
                }
            }
            return true;
        }
        switch (type2) {
            default: {
                throw new AssertionError((Object) this.type.name());
            }
            case CENTER_X:
            case CENTER_Y:
            case NONE: {
                return false;
            }
            case CENTER: {
                if (type == ConstraintAnchor$Type.BASELINE || type == ConstraintAnchor$Type.CENTER_X || type == ConstraintAnchor$Type.CENTER_Y) {
                    b = false;
                } else {
                    b = true;
                }
                return b;
            }
            case LEFT:
            case RIGHT: {
                final boolean b3 = type == ConstraintAnchor$Type.LEFT || type == ConstraintAnchor$Type.RIGHT;
                b = b3;
                if (owner instanceof GuidelineWidget) {
                    if (!b3) {
                        if (type != ConstraintAnchor$Type.CENTER_X) {
                            return b;
                        }
                        b = true;
                    }
                }
                return b;
            }
            case BASELINE: {
                return type != ConstraintAnchor$Type.LEFT && type != ConstraintAnchor$Type.RIGHT;
            }
            case TOP:
            case BOTTOM: {
                final boolean b4 = type == ConstraintAnchor$Type.TOP || type == ConstraintAnchor$Type.BOTTOM;
                b = b4;
                if (owner instanceof GuidelineWidget) {
                    if (!b4) {
                        if (type != ConstraintAnchor$Type.CENTER_Y) {
                            return b;
                        }
                        b = true;
                    }
                }
                return b;
            }
        }
    }

    /**
     * Detaches from the target, dropping the target's dependents set when this anchor was its last
     * member. Then it clears this anchor's own dependents reference, margins and resolved value.
     */
    public final void reset() {
        final ConstraintAnchor target = this.target;
        if (target != null) {
            final HashSet<ConstraintAnchor> dependents = target.dependents;
            if (dependents != null) {
                dependents.remove(this);
                if (this.target.dependents.size() == 0) {
                    this.target.dependents = null;
                }
            }
        }
        this.dependents = null;
        this.target = null;
        this.margin = 0;
        this.goneMargin = Integer.MIN_VALUE;
        this.resolved = false;
        this.resolvedValue = 0;
    }

    public final void resolve(final int resolvedValue) {
        this.resolvedValue = resolvedValue;
        this.resolved = true;
    }

    @Override
    public final String toString() {
        return this.owner.debugName + ":" + this.type.toString();
    }

  /**
   * Resets and reuses an existing variable rather than allocating; only the first call creates an
   * UNRESTRICTED one.
   */
  public final void ensureSolverVariable () {
    final SolverVariable solverVariable = this.solverVariable;
    if (solverVariable == null) {
      this.solverVariable = new SolverVariable(SolverVariable$Type.UNRESTRICTED);
    } else {
      solverVariable.reset();
    }
  }
}
