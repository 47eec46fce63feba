/*
 * Starts a delayed transition on a scene root. A clone of the given transition, or of the shared
 * AutoTransition, is attached as a pre-draw and attach-state listener. Roots that are already
 * pending or not yet laid out are skipped, so each root has at most one delayed transition at a
 * time. Running transitions are looked up in a per-thread map held behind a WeakReference and
 * rebuilt once it has been collected.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.transition.AutoTransition;
import androidx.transition.Transition;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import life.dp.app.R;

public abstract class SceneTransitions {

    public static final AutoTransition defaultTransition = new AutoTransition();
    public static final ThreadLocal<WeakReference<CopyableArrayMap>> runningTransitions =
            new ThreadLocal<>();
    public static final ArrayList<ViewGroup> pendingScenes = new ArrayList<>();

    public static void beginDelayedTransition(final ViewGroup sceneRoot, Transition transition) {
        // A root that is already pending or not yet laid out returns with nothing changed.
        if (pendingScenes.contains(sceneRoot) || !sceneRoot.isLaidOut()) {
            return;
        }
        pendingScenes.add(sceneRoot);
        if (transition == null) {
            transition = defaultTransition;
        }
        // Cloning leaves the shared default instance untouched, so each call works on its own
        // copy.
        final Transition transitionClone = transition.clone();

        final ArrayList<Transition> runningTransitions = (ArrayList<Transition>) getRunningTransitions()
                .getOrDefault(sceneRoot, null);
        if (runningTransitions != null
                && !runningTransitions.isEmpty()) {
            // Every transition already running on this root is called with the root before the new
            // clone is started.
            for (Transition runningTransition : runningTransitions) {
                runningTransition.v(sceneRoot);
            }
        }

        if (transitionClone != null) {
            transitionClone.i(sceneRoot, true /* start transitions */);
        }
        // The scene root must not already hold a current scene; it is cleared here
        if (sceneRoot.getTag(R.id.transition_current_scene) != null) {
            throw new ClassCastException();
        }
        sceneRoot.setTag(R.id.transition_current_scene, null);

        if (transitionClone != null) {
            MultiPreDrawListener multiPreDrawListener = new MultiPreDrawListener();
            multiPreDrawListener.transition = transitionClone;
            multiPreDrawListener.sceneRoot = sceneRoot;
            // Registering the same listener for both attach state and pre-draw means it is told
            // whether the root draws next or is detached.
            sceneRoot.addOnAttachStateChangeListener(multiPreDrawListener);
            sceneRoot.getViewTreeObserver().addOnPreDrawListener(multiPreDrawListener);
        }
    }

    public static CopyableArrayMap getRunningTransitions() {
        // The map is kept per thread and held weakly, and a new empty map replaces it once the
        // garbage collector has cleared it.
        WeakReference<CopyableArrayMap> reference = runningTransitions.get();
        if (reference != null) {
            CopyableArrayMap rts = reference.get();
            if (rts != null) {
                return rts;
            }
        }
        CopyableArrayMap runningTransitions2;
        runningTransitions2 = new CopyableArrayMap();
        runningTransitions.set(new WeakReference<>(runningTransitions2));
        return runningTransitions2;
    }
}
