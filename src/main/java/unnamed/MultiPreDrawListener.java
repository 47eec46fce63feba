/*
 * One-shot listener that, on the scene root's next pre-draw, runs the work for the transition
 * queued on that root, and tears that work down instead if the root detaches first. onPreDraw
 * unregisters itself, claims the root from the pending set ui6.c, adds the transition to the
 * root's list in the map from ui6.b(), pairs captured start and end values into the transition's
 * lists k and l, cancels conflicting animators in the same window, and then calls m and z on the
 * transition. Both fields are read without null checks, so they must be set before the listener is
 * registered.
 */
package unnamed;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowId;

import androidx.transition.Transition;

import java.util.ArrayList;

public final class MultiPreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public Transition transition;
    public ViewGroup sceneRoot;

    @Override
    public final boolean onPreDraw() {
        Transition transition = this.transition;
        ViewGroup viewGroup = this.sceneRoot;
        // Removing both registrations first makes this fire only once, and every path returns
        // true, so the frame still draws.
        viewGroup.getViewTreeObserver().removeOnPreDrawListener(this);
        viewGroup.removeOnAttachStateChangeListener(this);
        // ui6.c holds the roots still waiting; if the root is no longer there, for example because
        // the detach handler already removed it, there is nothing to run and drawing just
        // proceeds.
        if (!ui6.c.remove(viewGroup)) {
            return true;
        }
        wp runningTransitions = ui6.b();
        ArrayList currentTransitions = (ArrayList) runningTransitions.getOrDefault(viewGroup, null);
        // previousTransitions is a copy taken before the new transition is added, so the loop
        // further down calls y only on transitions already running on this root, never on the new
        // one.
        ArrayList previousTransitions;
        if (currentTransitions == null) {
            currentTransitions = new ArrayList<>();
            // A missing list is created and stored, so later transitions on the same root see this
            // one as running.
            runningTransitions.put(viewGroup, currentTransitions);
            previousTransitions = null;
        } else if (currentTransitions.size() > 0) {
            previousTransitions = new ArrayList<>(currentTransitions);
        } else {
            previousTransitions = null;
        }
        currentTransitions.add(transition);
        transition.a(new pl0(this, runningTransitions));
        transition.i(viewGroup, false);
        if (previousTransitions != null) {
            for (Transition runningTransition : (ArrayList<Transition>) previousTransitions) {
                runningTransition.y(viewGroup);
            }
        }
        // k and l are rebuilt on each pass; entry n of k and entry n of l always form one
        // start/end pair, with null standing for a missing side.
        transition.k = new ArrayList<>();
        transition.l = new ArrayList<>();
        eh4 startValues = transition.g;
        eh4 endValues = transition.h;
        // Working copies of the start and end view maps: matched views are removed from them so
        // that no view is paired twice and whatever is left afterwards counts as unmatched.
        vx5 unmatchedStart = new wp((wp) startValues.a);
        vx5 unmatchedEnd = new wp((wp) endValues.a);
        int i = 0;
        while (true) {
            // transition.j lists match codes in priority order; codes 1 to 4 are handled below and
            // any other code is skipped without effect.
            int[] matchOrder = transition.j;
            if (i >= matchOrder.length) {
                break;
            }
            int match = matchOrder[i];
            if (match != 1) {
                if (match != 2) {
                    if (match != 3) {
                        if (match == 4) {
                            // match views stored under the same long key
                            xm3 startItems = (xm3) startValues.c;
                            xm3 endItems = (xm3) endValues.c;
                            int size = startItems.e();
                            for (int i2 = 0; i2 < size; i2++) {
                                View startView = (View) startItems.f(i2);
                                if (startView != null && transition.t(startView)) {
                                    if (startItems.a) {
                                        startItems.b();
                                    }
                                    View endView = (View) endItems.c(null, startItems.b[i2]);
                                    if (endView != null && transition.t(endView)) {
                                        xi6 start = (xi6) unmatchedStart.getOrDefault(startView, null);
                                        xi6 end = (xi6) unmatchedEnd.getOrDefault(endView, null);
                                        // A pair is recorded only when both views still have
                                        // entries in the working copies, i.e. neither was claimed
                                        // by an earlier strategy; both views must also pass t.
                                        if (start != null && end != null) {
                                            transition.k.add(start);
                                            transition.l.add(end);
                                            unmatchedStart.remove(startView);
                                            unmatchedEnd.remove(endView);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // match views stored under the same int key
                        SparseArray startIds = (SparseArray) startValues.b;
                        SparseArray endIds = (SparseArray) endValues.b;
                        int size = startIds.size();
                        for (int i2 = 0; i2 < size; i2++) {
                            View startView = (View) startIds.valueAt(i2);
                            if (startView != null && transition.t(startView)) {
                                View endView = (View) endIds.get(startIds.keyAt(i2));
                                if (endView != null && transition.t(endView)) {
                                    xi6 start = (xi6) unmatchedStart.getOrDefault(startView, null);
                                    xi6 end = (xi6) unmatchedEnd.getOrDefault(endView, null);
                                    if (start != null && end != null) {
                                        transition.k.add(start);
                                        transition.l.add(end);
                                        unmatchedStart.remove(startView);
                                        unmatchedEnd.remove(endView);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // match views stored under the same map key
                    vx5 startNames = (wp) startValues.d;
                    vx5 endNames = (wp) endValues.d;
                    int size = startNames.c;
                    for (int i2 = 0; i2 < size; i2++) {
                        View startView = (View) startNames.l(i2);
                        if (startView != null && transition.t(startView)) {
                            View endView = (View) endNames.getOrDefault(startNames.h(i2), null);
                            if (endView != null && transition.t(endView)) {
                                xi6 start = (xi6) unmatchedStart.getOrDefault(startView, null);
                                xi6 end = (xi6) unmatchedEnd.getOrDefault(endView, null);
                                if (start != null && end != null) {
                                    transition.k.add(start);
                                    transition.l.add(end);
                                    unmatchedStart.remove(startView);
                                    unmatchedEnd.remove(endView);
                                }
                            }
                        }
                    }
                }
            } else {
                // match by the same view instance
                for (int i2 = unmatchedStart.c - 1; i2 >= 0; i2--) {
                    View view = (View) unmatchedStart.h(i2);
                    if (view != null && transition.t(view)) {
                        xi6 end = (xi6) unmatchedEnd.remove(view);
                        if (end != null && transition.t(end.b)) {
                            xi6 start = (xi6) unmatchedStart.j(i2);
                            transition.k.add(start);
                            transition.l.add(end);
                        }
                    }
                }
            }
            i++;
        }
        // Start values no strategy claimed are kept with a null end, but only if t returns true
        // for their view field b.
        for (int i1 = 0; i1 < unmatchedStart.c; i1++) {
            xi6 start = (xi6) unmatchedStart.l(i1);
            if (transition.t(start.b)) {
                transition.k.add(start);
                transition.l.add(null);
            }
        }
        // Unclaimed end values likewise get a null start, which keeps k and l the same length.
        for (int i1 = 0; i1 < unmatchedEnd.c; i1++) {
            xi6 end = (xi6) unmatchedEnd.l(i1);
            if (transition.t(end.b)) {
                transition.l.add(end);
                transition.k.add(null);
            }
        }
        // Animators are walked from the last index down because entries may be removed from the
        // map inside the loop.
        vx5 runningAnimators = Transition.p();
        int count = runningAnimators.c;
        WindowId windowId = viewGroup.getWindowId();
        for (int i1 = count - 1; i1 >= 0; i1--) {
            Animator animator = (Animator) runningAnimators.h(i1);
            if (animator != null) {
                oi6 animationInfo = (oi6) runningAnimators.getOrDefault(animator, null);
                if (animationInfo != null) {
                    View view = animationInfo.a;
                    // Only animators whose info has a view and whose d.a equals this root's
                    // WindowId are checked; animators in other windows are left alone.
                    if (view != null && animationInfo.d.a.equals(windowId)) {
                        xi6 oldValues = animationInfo.c;
                        xi6 startValue = transition.r(view, true);
                        xi6 endValue = transition.o(view, true);
                        // When r and o both return null for the view, the end value falls back to
                        // the entry for the view in the captured end map h.
                        if (startValue == null && endValue == null) {
                            endValue = (xi6) ((wp) transition.h.a).getOrDefault(view, null);
                        }
                        // When the old animator's e.s returns true for its old values against the
                        // new end values, an animator that has neither started nor is running is
                        // just dropped from the map, and any other is cancelled.
                        if ((startValue != null || endValue != null) && animationInfo.e.s(oldValues, endValue)) {
                            if (!animator.isRunning() && !animator.isStarted()) {
                                runningAnimators.remove(animator);
                            } else {
                                animator.cancel();
                            }
                        }
                    }
                }
            }
        }
        // m gets both captured value sets and the aligned k and l lists, and only after every
        // conflicting animator has been handled; z is called last.
        transition.m(viewGroup, transition.g, transition.h, transition.k, transition.l);
        transition.z();
        return true;
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        ViewGroup viewGroup = this.sceneRoot;
        viewGroup.getViewTreeObserver().removeOnPreDrawListener(this);
        viewGroup.removeOnAttachStateChangeListener(this);
        ui6.c.remove(viewGroup);
        ArrayList arrayList = (ArrayList) ui6.b().getOrDefault(viewGroup, null);
        if (arrayList != null && arrayList.size() > 0) {
            for (Transition runningTransition : (ArrayList<Transition>) arrayList) {
                runningTransition.y(viewGroup);
            }
        }
        this.transition.j(true);
    }

    /**
     * Attaching needs no action; only detaching changes state.
     */
    @Override
    public final void onViewAttachedToWindow(View view) {
    }
}
