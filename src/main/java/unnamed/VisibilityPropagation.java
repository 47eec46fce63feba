/*
 * Pairs an abstract transition start-delay contract with helpers for undelivered-element handlers.
 * Subclasses compute the delay from captured start and end values. reportUndeliveredElement runs
 * the handler through invokeOnUndelivered and passes any resulting exception, with the context, to
 * ExceptionDispatch. getCenterPosition reads one coordinate of the stored center array.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.transition.Transition;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.internal.UndeliveredElementException;

public abstract class VisibilityPropagation {

    public static final String[] PROPAGATION_KEYS = {
            "android:visibilityPropagation:visibility",
            "android:visibilityPropagation:center"
    };

    public abstract long getStartDelay(
            ViewGroup sceneRoot,
            Transition transition,
            CapturedValues startValues,
            CapturedValues endValues);

    public static final void reportUndeliveredElement(
            Function1 $this$callUndeliveredElement,
            Object element,
            DispatchContext context) {
        // Null is passed as the prior exception, so any handler failure produces a fresh wrapping
        // exception.
        UndeliveredElementException ex = invokeOnUndelivered($this$callUndeliveredElement, element, null);
        if (ex != null) {
            ExceptionDispatch.handle(context, ex);
        }
    }

    public static final UndeliveredElementException invokeOnUndelivered(
            Function1 $this$callUndeliveredElementCatchingException,
            Object element,
            UndeliveredElementException undeliveredElementException) {
        try {
            $this$callUndeliveredElementCatchingException.invoke(element);
        } catch (Throwable ex) {
            // A new exception is created when none was passed, or when the given one already has
            // this throwable as its cause. Otherwise the throwable is attached to the given
            // exception as suppressed, and that exception is returned.
            if (undeliveredElementException == null || undeliveredElementException.getCause() == ex) {
                return new UndeliveredElementException(
                        MiscUtils2.concatObjectString(
                                element,
                                "Exception in undelivered element handler for "),
                        ex
                );
            } else {
                ThrowableUtils.addSuppressed(undeliveredElementException, ex);
            }
        }

        // Null when the handler succeeds and no exception was passed in.
        return undeliveredElementException;
    }

    public static int getCenterPosition(CapturedValues values, int position) {
        if (values != null) {
            int[] screenLoc = (int[])values.values.get("android:visibilityPropagation:center");
            if (screenLoc != null) {
                // position picks the index in the stored array. Missing values or a missing center
                // give -1.
                return screenLoc[position];
            }
        }

        return -1;
    }
}
