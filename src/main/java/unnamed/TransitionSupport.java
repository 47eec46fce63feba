/*
 * Carries out the untyped TransitionImpl operations on androidx.transition objects, casting each
 * Object argument to Transition or TransitionSet. addTargets and setTargetsRecursive walk
 * TransitionSet children in y. They change only leaf transitions: addTargets those whose e and f
 * are empty, setTargetsRecursive those whose e is empty and whose f matches the old targets.
 * Merging and wrapping build new TransitionSet objects. runWhenReady ties a transition to a shared
 * CancelSignal and then attaches a completion listener.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import java.util.ArrayList;

public class TransitionSupport extends TransitionImpl {

    @Override
    public final void addTarget(View view, Object transition) {
        ((Transition) transition).b(view);
    }

    @Override
    public final void addTargets(Object transitionObject, ArrayList views) {
        Transition transition = (Transition) transitionObject;
        // A null transition is skipped, which also ends the recursion on a missing child.
        if (transition != null) {
            int i = 0;
            if (transition instanceof TransitionSet) {
                TransitionSet transitionSet = (TransitionSet) transition;
                int size = transitionSet.y.size();
                while (i < size) {
                    // An out-of-range index yields null, and the null check on entry then skips
                    // it.
                    Transition child = i >= 0 && i < transitionSet.y.size() ? (Transition) transitionSet.y.get(i) : null;
                    addTargets(child, views);
                    i++;
                }
            } else if (TransitionImpl.isNullOrEmpty(transition.e) && TransitionImpl.isNullOrEmpty(transition.f)) {
                // Only a transition without targets of its own receives the views.
                int viewCount = views.size();
                while (i < viewCount) {
                    transition.b((View) views.get(i));
                    i++;
                }
            }
        }
    }

    @Override
    public final void beginDelayedTransition(ViewGroup sceneRoot, Object transition) {
        // Passes the scene root and the cast transition to
        // ConnectionSpecBuilder.beginDelayedTransition.
        ConnectionSpecBuilder.beginDelayedTransition(sceneRoot, (Transition) transition);
    }

    @Override
    public final Object cloneTransition(Object transition) {
        if (transition == null) {
            return null;
        }
        return ((Transition) transition).clone();
    }

    @Override
    public final boolean isTransition(Object obj) {
        return obj instanceof Transition;
    }

    @Override
    public final Object mergeTransitions(Object firstObject, Object secondObject, Object thirdObject) {
        Transition merged;
        Transition first = (Transition) firstObject;
        Transition second = (Transition) secondObject;
        Transition third = (Transition) thirdObject;
        // When both first and second are present, they go into a new set with L(1) applied. When
        // only one is present, that one is used unchanged; when neither is, null. For example
        // first=A, second=null, third=C gives a set holding A then C, and all three null returns
        // null.
        if (first == null || second == null) {
            merged = first != null ? first : second != null ? second : null;
        } else {
            TransitionSet sequence = new TransitionSet();
            sequence.I(first);
            sequence.I(second);
            sequence.L(1);
            merged = sequence;
        }
        if (third == null) {
            return merged;
        }
        // With a third transition, the result is always a new set holding merged, when not null,
        // followed by third.
        TransitionSet together = new TransitionSet();
        if (merged != null) {
            together.I(merged);
        }
        together.I(third);
        return together;
    }

    @Override
    public final Object combineInSet(Object first, Object second) {
        // first is optional and second is always added, so the set holds one or two children.
        TransitionSet transitionSet = new TransitionSet();
        if (first != null) {
            transitionSet.I((Transition) first);
        }
        transitionSet.I((Transition) second);
        return transitionSet;
    }

    @Override
    public final void attachViewListener(Object transition, View view, ArrayList views) {
        ((Transition) transition).a(new ViewListTransitionListener(view, views));
    }

    @Override
    public final void attachTargetsListener(Object transition, Object firstTransition, ArrayList firstTargets, Object secondTransition, ArrayList secondTargets) {
        ((Transition) transition).a(new TransitionEndListener(this, firstTransition, firstTargets, secondTransition, secondTargets));
    }

    @Override
    public final void setEpicenterView(View view, Object transitionObject) {
        // A null view leaves the transition unchanged. Otherwise the view's bounds are measured
        // into a new Rect and passed with the value 0, while setEpicenterRect below passes 1 with
        // the caller's rect.
        if (view != null) {
            Transition transition = (Transition) transitionObject;
            Rect rect = new Rect();
            TransitionImpl.getViewBounds(rect, view);
            transition.B(new EpicenterCallback(0, rect));
        }
    }

    @Override
    public final void setEpicenterRect(Object transition, Rect rect) {
        ((Transition) transition).B(new EpicenterCallback(1, rect));
    }

    @Override
    public final void runWhenReady(Object transitionObject, CancelSignal signal, UiTaskRunnable onComplete) {
        Transition transition = (Transition) transitionObject;
        MixedCallbackAdapter adapter = new MixedCallbackAdapter(transition);
        register:
        {
            synchronized (signal) {
                // Waits on the signal's monitor while busy is set; an interrupt does not end the
                // wait, and the loop simply checks busy again.
                while (signal.busy) {
                    try {
                        signal.wait();
                    } catch (InterruptedException ignored) {
                    }
                }
                if ((MixedCallbackAdapter) signal.current == adapter) {
                    break register;
                }
                // The signal now refers to this adapter; if the signal was already armed, d() runs
                // on the transition before any listener is attached.
                signal.current = adapter;
                if (!signal.armed) {
                    break register;
                }
            }
            // The signal is already set, so the transition is cancelled at once.
            ((Transition) adapter.target).d();
        }
        // The completion listener is attached in every case, including after d() has run.
        transition.a(new TaskTransitionListener(onComplete));
    }

    @Override
    public final void replaceTargets(Object transitionObject, View view, ArrayList views) {
        // The cast requires a TransitionSet; anything else throws ClassCastException.
        Transition transition = (TransitionSet) transitionObject;
        ArrayList targets = transition.f;
        targets.clear();
        int size = views.size();
        for (int i = 0; i < size; i++) {
            // f is rebuilt from scratch: each view in views is passed to captureViews along with
            // f, and view is appended last.
            TransitionImpl.captureViews((View) views.get(i), targets);
        }
        targets.add(view);
        // The caller's views list also gains view, and the whole list then goes to the set's
        // children through addTargets.
        views.add(view);
        addTargets(transition, views);
    }

    @Override
    public final void swapTargets(Object transitionObject, ArrayList oldTargets, ArrayList newTargets) {
        Transition transition = (TransitionSet) transitionObject;
        // A null transition is ignored; otherwise the set's own f becomes a copy of newTargets
        // before its children are retargeted.
        if (transition != null) {
            ArrayList targets = transition.f;
            targets.clear();
            targets.addAll(newTargets);
            setTargetsRecursive(transition, oldTargets, newTargets);
        }
    }

    @Override
    public final Object wrapInSet(Object transition) {
        if (transition == null) {
            return null;
        }
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.I((Transition) transition);
        return transitionSet;
    }

    public final void setTargetsRecursive(Object transitionObject, ArrayList oldTargets, ArrayList newTargets) {
        Transition transition = (Transition) transitionObject;
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int size = transitionSet.y.size();
            for (int i = 0; i < size; i++) {
                Transition child = i >= 0 && i < transitionSet.y.size() ? (Transition) transitionSet.y.get(i) : null;
                setTargetsRecursive(child, oldTargets, newTargets);
            }
        } else if (TransitionImpl.isNullOrEmpty(transition.e)) {
            // Only leaves with an empty e get here; a leaf with entries in e is left unchanged.
            ArrayList targets = transition.f;
            // Only retarget when the current targets are exactly the old ones.
            if (targets.size() == oldTargets.size() && targets.containsAll(oldTargets)) {
                // For example, with old [A, B], an f of [B, A] matches, while [A, A] fails
                // containsAll and [A, B, C] fails the size test.
                int i = 0;
                // A null newTargets counts as empty, so only the old targets are then passed to x.
                int newCount = newTargets == null ? 0 : newTargets.size();
                while (i < newCount) {
                    transition.b((View) newTargets.get(i));
                    i++;
                }
                // Old targets are passed to x from the last index down to the first.
                for (int index = oldTargets.size() - 1; index >= 0; index--) {
                    transition.x((View) oldTargets.get(index));
                }
            }
        }
    }
}
