/*
 * Broadcasts upload lifecycle events (start, progress, error, cancel, finish) to every entry in a
 * shared CopyOnWriteArrayList. Each entry pairs a handler with a listener token. Each notify
 * method wraps its event in a task and hands it to ArrayUtils.runOnHandler with that entry's
 * handler, passing this notifier along.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerNotifier {

    /**
     * Shared with whoever registers listeners. Because the list is copy-on-write, each loop walks
     * a snapshot, so entries added or removed during a notification neither break the loop nor are
     * seen by it.
     */
    public final CopyOnWriteArrayList listeners;

    public final int id;

    public final ErrorListener2 callback;

    public ListenerNotifier(CopyOnWriteArrayList listeners, int id, ErrorListener2 errorListener) {
        this.listeners = listeners;
        this.id = id;
        this.callback = errorListener;
    }

    public final void notifyFinished() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            // In every notify method each element must be a HandlerTokenHolder. Start, cancel and
            // finish also cast the token to UploadListener, so a token of another type throws
            // there.
            HandlerTokenHolder handlerTokenHolder = (HandlerTokenHolder) it.next();
            Object token = handlerTokenHolder.token;
            // NotifyTask kinds used here: 0 on start, 1 on cancel, 2 on finish.
            ArrayUtils.runOnHandler(handlerTokenHolder.handler, new NotifyTask(this, (UploadListener) token, 2));
        }
    }

    public final void notifyCancelled() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            HandlerTokenHolder handlerTokenHolder = (HandlerTokenHolder) it.next();
            Object token = handlerTokenHolder.token;
            ArrayUtils.runOnHandler(handlerTokenHolder.handler, new NotifyTask(this, (UploadListener) token, 1));
        }
    }

    public final void notifyProgress(int progress) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            HandlerTokenHolder handlerTokenHolder = (HandlerTokenHolder) it.next();
            Object token = handlerTokenHolder.token;
            ArrayUtils.runOnHandler(handlerTokenHolder.handler, new TaskRunnable4(this, token, progress, 6));
        }
    }

    public final void notifyError(Exception exc) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            HandlerTokenHolder handlerTokenHolder = (HandlerTokenHolder) it.next();
            Object token = handlerTokenHolder.token;
            ArrayUtils.runOnHandler(handlerTokenHolder.handler, new CallbackTask(this, 26, token, exc));
        }
    }

    public final void notifyStarted() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            HandlerTokenHolder handlerTokenHolder = (HandlerTokenHolder) it.next();
            Object token = handlerTokenHolder.token;
            ArrayUtils.runOnHandler(handlerTokenHolder.handler, new NotifyTask(this, (UploadListener) token, 0));
        }
    }
}
