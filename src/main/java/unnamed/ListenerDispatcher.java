/*
 * Delivers a value in one of three ways chosen by kind: 0 forwards it to the Acceptor held in
 * target, 1 passes a typeface result to a ValueHolder2 target, and any other kind uses target as a
 * string key. For that key it removes the listener list from TypefaceLoader.fontLock and hands the
 * result to each listener.
 */
package unnamed;

import java.util.ArrayList;

public final class ListenerDispatcher implements Acceptor
{
    public final int kind;
    public Object target;

    /**
     * Uses kind 0 and leaves target null, so target has to be assigned before accept runs.
     */
    public ListenerDispatcher() {
        kind = 0;
    }

    @Override
    public final void accept(Object value)
    {
        switch (kind)
        {
            case 0 : {
                MaterialUtils.checkNotNullWithMessage((Acceptor) target, "Listener is not set.");
                ((Acceptor) target).accept(value);
                break;
            }
            case 1 : {
                TypefaceResult response = (TypefaceResult) value;
                // A null value is replaced with TypefaceResult(-3), so the target always receives
                // a non-null result.
                if (response == null) response = new TypefaceResult(-3);
                ((ValueHolder2) target).dispatchTypefaceResult(response);
                break;
            }
            default : {
                TypefaceResult response = (TypefaceResult) value;

                final Object lock = TypefaceLoader.loaderLock;
                ArrayList listeners;

                synchronized (lock) {
                    CompactArrayMap map = TypefaceLoader.fontLock;

                    // The lookup and the removal happen together under loaderLock, so a registered
                    // list is taken once; a later accept for the same key finds no list and
                    // returns, unless listeners were added again.
                    ArrayList list = (ArrayList) map.getOrDefault((String) target, null);
                    if (list == null) return;

                    map.remove((String) target);
                    listeners = list;
                }

                // Listeners are called after the lock is released, one by one in list order.
                for (int i = 0; i < listeners.size(); i++)
                {
                    ((Acceptor) listeners.get(i)).accept(response);
                }
                break;
            }
        }
    }

    public ListenerDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
