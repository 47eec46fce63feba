/*
 * Holds one transition's settings for the owning androidx.constraintlayout.motion.widget.c. An
 * instance is filled in one of three ways: parsed from an XML transition element, copied in part
 * from another instance, or set up in code with a given end id. Parsing walks the styled
 * attributes by index. For layout resources it stores newly built
 * androidx.constraintlayout.widget.d objects in the owner's g map; xml resources are resolved
 * through the owner's j method.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;
import android.util.TypedValue;
import android.util.Xml;

import java.util.ArrayList;

import life.dp.app.R;

public final class TransitionConstraints {
    public int startId = -1;
    public boolean hasStartId = false;
    public int endId = -1;
    public int layoutId = -1;
    public int duration = 0;
    public String tag = null;
    public int pathMotionArc = -1;
    /**
     * Every constructor overwrites this 400 with owner.j, so 400 is never the value left after
     * construction.
     */
    public int staggered = 400;
    public float progress = 0;
    public ArrayList keyFrames = new ArrayList<>();
    public androidx.constraintlayout.motion.widget.d motionConstraint = null;
    public final ArrayList keyFrameList = new ArrayList<>();
    public int interpolator = 0;
    public boolean flagDisabled = false;
    public int priority = -1;
    public int lastInterpolator = 0;
    public int flags = 0;
    public final androidx.constraintlayout.motion.widget.c owner;

    public TransitionConstraints(androidx.constraintlayout.motion.widget.c view, Context context, XmlResourceParser parser) {
        this.owner = view;
        this.lastInterpolator = this.owner.k;
        this.staggered = this.owner.j;
        SparseArray mConstraintSetMap = this.owner.g;

        // Attributes come from the parser's current element, so the parser must be positioned on
        // the transition tag.
        TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), MotionStyleables.TRANSITION);

        int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            if (attr == 2) {
                // The value must be a resource reference: otherwise the id stays -1 and
                // getResourceTypeName throws Resources.NotFoundException. For a layout resource, a
                // new d is built through m and stored under its id; for an xml resource, endId is
                // replaced by what the owner's j returns.
                this.endId = a.getResourceId(attr, -1);
                String type = context.getResources().getResourceTypeName(endId);
                if ("layout".equals(type)) {
                    androidx.constraintlayout.widget.d cs = new androidx.constraintlayout.widget.d();
                    cs.m(context, endId);
                    mConstraintSetMap.append(endId, cs);
                } else if ("xml".equals(type)) {
                    endId = view.j(context, endId);
                }
            } else if (attr == 3) {
                // Handled like the end id above, except that layoutId keeps its previous value as
                // the default.
                this.layoutId = a.getResourceId(attr, this.layoutId);
                String type = context.getResources().getResourceTypeName(layoutId);
                if ("layout".equals(type)) {
                    androidx.constraintlayout.widget.d cs = new androidx.constraintlayout.widget.d();
                    cs.m(context, layoutId);
                    mConstraintSetMap.append(layoutId, cs);
                } else if ("xml".equals(type)) {
                    layoutId = view.j(context, layoutId);
                }
            } else if (attr == 6) {
                // The value's type decides its meaning. A reference is stored in pathMotionArc and
                // sets duration to -2 when an id was found. A string is kept in tag and sets
                // duration to -2 if it has a slash after the first character, else to -1, so "a/b"
                // gives -2 while "ab" and "/ab" give -1. Any other type is read as an integer
                // duration.
                int type = a.peekValue(attr).type;
                if (type == TypedValue.TYPE_REFERENCE) {
                    this.pathMotionArc = a.getResourceId(attr, -1);
                    if (this.pathMotionArc != -1) {
                        this.duration = -2;
                    }
                } else if (type == TypedValue.TYPE_STRING) {
                    this.tag = a.getString(attr);
                    if (this.tag != null) {
                        if (this.tag.indexOf("/") > 0) {
                            this.pathMotionArc = a.getResourceId(attr, -1);
                            this.duration = -2;
                        } else {
                            this.duration = -1;
                        }
                    }
                } else {
                    this.duration = a.getInteger(attr, this.duration);
                }
            } else if (attr == 4) {
                this.staggered = a.getInt(attr, this.staggered);
                // Values below 8 are raised to 8, so 3 becomes 8.
                if (this.staggered < 8) {
                    this.staggered = 8;
                }
            } else if (attr == 8) {
                this.progress = a.getFloat(attr, this.progress);
            } else if (attr == 1) {
                this.interpolator = a.getInteger(attr, this.interpolator);
            } else if (attr == 0) {
                this.startId = a.getResourceId(attr, this.startId);
            } else if (attr == 9) {
                this.flagDisabled = a.getBoolean(attr, this.flagDisabled);
            } else if (attr == 7) {
                this.priority = a.getInteger(attr, -1);
            } else if (attr == 5) {
                this.lastInterpolator = a.getInteger(attr, 0);
            } else if (attr == 10) {
                this.flags = a.getInteger(attr, 0);
            }
        }
        // hasStartId ends true only when parsing left layoutId at -1.
        if (layoutId == -1) {
            this.hasStartId = true;
        }

        a.recycle();
    }

    /**
     * Copies only priority, duration, tag, pathMotionArc, staggered, keyFrames, progress and
     * lastInterpolator, and keyFrames becomes the same list object, so changes show in both
     * instances. Ids and all other fields keep their defaults; a null source leaves only
     * staggered, taken from owner.j.
     */
    public TransitionConstraints(androidx.constraintlayout.motion.widget.c view, TransitionConstraints transition) {
        this.owner = view;
        this.staggered = this.owner.j;
        if (transition != null) {
            this.priority = transition.priority;
            this.duration = transition.duration;
            this.tag = transition.tag;
            this.pathMotionArc = transition.pathMotionArc;
            this.staggered = transition.staggered;
            this.keyFrames = transition.keyFrames;
            this.progress = transition.progress;
            this.lastInterpolator = transition.lastInterpolator;
        }
    }

    /**
     * layoutId is set here, so hasStartId stays false.
     */
    public TransitionConstraints(androidx.constraintlayout.motion.widget.c view, int MOTION_SPLINE_ID) {
        this.owner = view;
        this.layoutId = R.id.view_transition;
        this.endId = MOTION_SPLINE_ID;
        this.staggered = this.owner.j;
        this.lastInterpolator = this.owner.k;
    }
}
