/*
 * Bundles several deferred actions that take an int into one Runnable. kind picks the branch that
 * run executes, target is the object acted on, and argument is the int passed along or tested. The
 * three extra constructors fix kind at 2, 0 and 7 for their callers. Any kind above 7 takes the
 * default branch.
 */
package unnamed;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public final class DispatchRunnable7 implements Runnable {
    public final int argument;
    /**
     * Branch selector for run; 0 to 7 have their own cases.
     */
    public final int kind;
    public final Object target;

    public DispatchRunnable7(Object target, int argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        int index = 0;
        int argument = this.argument;
        switch (kind) {
            case 0:
                AuthPromptViewModel viewModel = ((AuthPromptFragment) target).viewModel;
                // The StateMachine is created on first use, so apply is never called on a null
                // holder.
                if (viewModel.viewModelHolder == null) {
                    viewModel.viewModelHolder = new StateMachine();
                }
                viewModel.viewModelHolder.apply(argument);
                return;
            case 1:
                ResultListener resultListener = (ResultListener) ((CallbackReference) target).target;
                // The callback target may be null, in which case the result is dropped.
                if (resultListener != null) {
                    resultListener.onResult(argument);
                    return;
                }
                return;
            case 2:
                ArrayList arrayList = (ArrayList) target;
                int size = arrayList.size();
                // Argument 1 calls onStart on every callback, and any other value calls onStop. A
                // list given through the List constructor is a private copy, so its size cannot
                // change between constructor and run.
                if (argument == 1) {
                    while (index < size) {
                        ((StateCallback) arrayList.get(index)).onStart();
                        index++;
                    }
                    return;
                } else {
                    while (index < size) {
                        ((StateCallback) arrayList.get(index)).onStop();
                        index++;
                    }
                    return;
                }
            case 3:
                // Iterating a CopyOnWriteArraySet walks a snapshot, so listeners added or removed
                // during onEvent do not disturb this pass.
                Iterator it = ((CopyOnWriteArraySet) ((ListenerHolder) target).listeners).iterator();
                while (it.hasNext()) {
                    ((Listener) it.next()).onEvent(argument);
                }
                return;
            case 4:
                ((MaterialCalendar) target).j.l0(argument);
                return;
            case 5:
                ((MenuItemView2) target).update(argument);
                return;
            case 6:
                InstallReferrerHandler installReferrerHandler = (InstallReferrerHandler) target;
                // Argument 0 runs a kind-3 DispatchRunnable on the client's executor. Arguments 1
                // and 2 only log a state name, and any other value does nothing.
                if (argument != 0) {
                    if (argument != 1) {
                        if (argument == 2) {
                            Log.d("InstallReferrerState", "FEATURE_NOT_SUPPORTED");
                            return;
                        }
                        return;
                    }
                    Log.d("InstallReferrerState", "SERVICE_UNAVAILABLE");
                    return;
                }
                ((ReferrerConnection) installReferrerHandler.client).executor.execute(new DispatchRunnable(installReferrerHandler, 3));
                return;
            case 7:
                ((RecyclerView) target).l0(argument);
                return;
            // Taken for kind 8 and any other value above 7.
            default:
                ((ViewHolderHost) target).notifyChanged(argument);
                return;
        }
    }

    /**
     * The throwable is unused; the list is copied so later changes to the caller's list do not
     * change which callbacks run.
     */
    public DispatchRunnable7(List list, int argument, Throwable throwable) {
        this.kind = 2;
        Checks.checkNotNull(list, "initCallbacks cannot be null");
        this.target = new ArrayList(list);
        this.argument = argument;
    }

    /**
     * The message is unused; only the fragment and argument are kept.
     */
    public DispatchRunnable7(AuthPromptFragment fragment, int argument, CharSequence message) {
        this.kind = 0;
        this.target = fragment;
        this.argument = argument;
    }

    public DispatchRunnable7(int argument, RecyclerHost recyclerHost) {
        this.kind = 7;
        this.argument = argument;
        this.target = recyclerHost;
    }
}
