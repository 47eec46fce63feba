/*
 * Lifecycle observer whose step code chooses one of three reactions for its target. An activity
 * cancels pending input when it stops. An activity hands the owner and event to a static method. A
 * state holder tracks whether it is started.
 */
package unnamed;

import android.view.View;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle$Event;

public final class LifecycleDispatcher implements LifecycleEventListener {
    public final int step;
    public final Object target;

    public LifecycleDispatcher(Object target, int step) {
        this.step = step;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle$Event event) {
        int step = this.step;
        Object target = this.target;
        switch (step) {
            case 0: {
                ComponentActivity activity = (ComponentActivity) target;
                int i = ComponentActivity.a_3;
                // Only ON_STOP acts here. peekDecorView returns null when no decor view exists
                // yet; in that case nothing is cancelled and no view gets created.
                if (event == Lifecycle$Event.ON_STOP) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        View decor = window.peekDecorView();
                        if (decor != null) {
                            decor.cancelPendingInputEvents();
                        }
                    }
                }

                return;
            }
            case 1: {
                ComponentActivity.h((ComponentActivity) target, owner, event);
                return;
            }
            default: {
                StateHolder holder = (StateHolder) target;
                MaterialUtils.checkNotNullParameter(holder, "this$0");
                // started follows ON_START and ON_STOP only; every other event, including
                // ON_DESTROY, leaves it unchanged.
                if (event == Lifecycle$Event.ON_START) {
                    holder.started = true;
                    return;
                } else if (event == Lifecycle$Event.ON_STOP) {
                    holder.started = false;
                }

                return;
            }
        }
    }
}
